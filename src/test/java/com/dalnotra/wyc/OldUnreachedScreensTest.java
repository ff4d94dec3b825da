/*
 * Starts license-practice activities directly by class with the intent extras each reads, and
 * checks their lists, dialogs, sounds and the intents they launch. Its static helpers are shared
 * with OldPictureScreensTest: start builds and idles an activity, intent targets the test
 * application, next takes the next launched intent, findText walks a view tree and clicks matching
 * list rows, and tapInDialog clicks text in the latest dialog. Several tests first write answers
 * or lists through DataManager and then start the screen that reads them. The analysis test serves
 * the question bank from a local stub server and points the screen at it through a system
 * property.
 */
package com.dalnotra.wyc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dalnotra.mylibrary.util.FileUtils;
import com.dalnotra.wyc.bean.AppExam;
import com.dalnotra.wyc.config.AppConfig;
import com.dalnotra.wyc.db.DataManager;
import com.dalnotra.wyc.module.license.activity.AnalysisActivity;
import com.dalnotra.wyc.module.license.activity.LightVoiceListActivity;
import com.dalnotra.wyc.module.license.activity.NewExerciseActivity;
import com.dalnotra.wyc.module.license.activity.ProblemConquerActivity;
import com.dalnotra.wyc.module.license.activity.ProgressActivity;
import com.dalnotra.wyc.module.license.activity.StrengthenIndexActivity;
import com.dalnotra.wyc.module.license.model.AnswerComment;
import com.dalnotra.wyc.type.CarType;
import com.dalnotra.wyc.type.SubjectType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stub.analysis.AnalysisServer;

/** The old version's license screens that nothing opens, started by name with the extras they read. */
@RunWith(RobolectricTestRunner.class)
public class OldUnreachedScreensTest {

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup runs create, start and resume and makes the activity visible.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Runs main-looper tasks due within the next 300 ms, so whatever a screen posts or delays
        // within that span has happened before the test checks it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return activity;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static Intent next(Activity activity) {
        // Each call removes the returned intent from the shadow's queue, so repeated calls give
        // later launches and null once none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /** The view showing this text under root; a list row found is also clicked. */
    static View findText(View root, String text) {
        // contentEquals compares character content, so a Spanned text matches a plain string.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        // Rows come from the adapter through getView with no recycled view, so a row matches even
        // when the list has not laid it out.
        if (root instanceof ListView) {
            ListView list = (ListView) root;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                View row = list.getAdapter().getView(i, null, list);
                if (findText(row, text) != null) {
                    // Position is passed as both position and id to the list's item click
                    // listener.
                    list.performItemClick(row, i, i);
                    return row;
                }
            }
        }
        // A ListView is also a ViewGroup, so after its adapter rows miss, its laid-out children
        // are still searched, without clicking.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when nothing under root matches; tapInDialog would then fail on performClick.
        return null;
    }

    /** Taps the dialog entry (a row of an option list is tapped by findText itself). */
    static void tapInDialog(String text) {
        // The most recently shown dialog; the assertion fails early if it was already dismissed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Searching from the decor view covers the dialog's title, message, buttons and any option
        // list.
        findText(dialog.getWindow().getDecorView(), text).performClick();
    }

    @Test
    public void strengthenStartsFromAssetOrSavedListAndSurvivesMissingList() {
        StrengthenIndexActivity activity = start(StrengthenIndexActivity.class, intent(StrengthenIndexActivity.class));
        assertEquals("强化练习", text(activity, R.id.tv_title));
        activity.findViewById(R.id.btnKaoshi).performClick();
        Intent next = next(activity);
        assertEquals(NewExerciseActivity.class.getName(), next.getComponent().getClassName());
        // With default extras the start button launches exam type 6 with 62 ids.
        assertEquals(6, next.getIntExtra("exam_type", 0));
        assertEquals(62, next.getStringArrayListExtra("key_strengthen_id").size());

        // Builds {"ids":["0","1",...,"249"]}, 250 ids in all, so the 200-question choice has
        // enough to fill.
        StringBuilder ids = new StringBuilder("{\"ids\":[\"0\"");
        for (int i = 1; i < 250; i++) {
            ids.append(",\"").append(i).append('"');
        }
        DataManager.getInstance().saveStrengthenRecord(CarType.CERTIFICATE, SubjectType.CAR_HAILING, ids + "]}");
        // The saved list is read when this second screen starts.
        activity = start(StrengthenIndexActivity.class, intent(StrengthenIndexActivity.class));
        activity.findViewById(R.id.tvMore).performClick();
        // The menu entry sets how many ids are passed: 200 of the 250.
        tapInDialog("强化练习 200 题");
        next = next(activity);
        assertEquals(200, next.getStringArrayListExtra("key_strengthen_id").size());

        // no saved list and no asset for this bank: the screen opens and 开始 does nothing
        activity = start(StrengthenIndexActivity.class, intent(StrengthenIndexActivity.class)
                .putExtra("car", CarType.CAR).putExtra("subject", SubjectType.ONE));
        activity.findViewById(R.id.btnKaoshi).performClick();
        // Null means the start button launched nothing.
        assertNull(next(activity));
    }

    @Test
    public void problemConquerListsGroupsAndOpensOne() {
        ProblemConquerActivity activity = start(ProblemConquerActivity.class, intent(ProblemConquerActivity.class));
        ListView list = activity.findViewById(R.id.lvZxLx);
        // Six groups are listed.
        assertEquals(6, list.getAdapter().getCount());
        // findText clicks the row, launching the group's exercise.
        findText(list, "计价收费");
        Intent next = next(activity);
        assertEquals(4, next.getIntExtra("exam_type", 0));
        // The group is passed as exam type 4 with group id 202.
        assertEquals(202, next.getIntExtra("key_special_id", 0));
    }

    /**
     * The right answer goes in the explanation field and the given answer in the picture field,
     * the way DataManagerTest shows saveAnswer reading them.
     */
    static void answer(String baseId, String right, String given) {
        AppExam exam = new AppExam();
        exam.setExamId(baseId);
        exam.setExplanation(right);
        exam.setPicture(given);
        DataManager.getInstance().saveAnswer(exam);
    }

    @Test
    public void progressShowsStoredAnswersByQuestionAndClears() {
        // Question 1 answered right, question 2 wrong, question 3 unanswered.
        answer("1", "正确", "正确");
        answer("2", "错误", "正确");
        ProgressActivity activity = start(ProgressActivity.class, intent(ProgressActivity.class)
                .putExtra("exam_type", 2).putExtra("questions_status_key", new byte[]{0, 0, 1})
                .putExtra("questions_baseid_key", new String[]{"1", "2", "3"}));
        GridView grid = activity.findViewById(R.id.question_gridview);
        // Each grid item comes from the stored answers, not the status bytes: 1 right, -1 wrong, 0
        // unanswered; question 3's status byte is 1 yet it shows 0.
        assertEquals((byte) 1, grid.getAdapter().getItem(0));
        assertEquals((byte) -1, grid.getAdapter().getItem(1));
        assertEquals((byte) 0, grid.getAdapter().getItem(2));
        // One right answer is counted.
        assertEquals("1", text(activity, R.id.question_daDui));

        activity.findViewById(R.id.btn_delete).performClick();
        // The delete button asks first; confirming clears the stored answers.
        tapInDialog("确定");
        assertTrue(DataManager.getInstance().getAnswerRecords(AppConfig.RECORD_CAR_TYPE, AppConfig.RECORD_SUBJECT_TYPE).isEmpty());
        assertEquals("0", text(activity, R.id.question_daDui));
        // The counter and the grid both show the cleared state.
        assertEquals((byte) 0, grid.getAdapter().getItem(0));
    }

    @Test
    public void lightVoiceOpensOnTheLightPageAndSwitchesTabs() {
        // videoType 2 opens on the light tab at page 0.
        LightVoiceListActivity activity = start(LightVoiceListActivity.class,
                intent(LightVoiceListActivity.class).putExtra("videoType", 2));
        ViewPager pager = activity.findViewById(R.id.viewpager);
        TextView light = activity.findViewById(R.id.centerTextView1);
        TextView voice = activity.findViewById(R.id.centerTextView2);
        assertEquals(0, pager.getCurrentItem());
        // The selected tab is shown by disabling its label.
        assertFalse(light.isEnabled());
        activity.findViewById(R.id.clickLightIcon).performClick();
        // Unfolding switches the toggle text to the fold label.
        assertEquals("折叠", text(activity, R.id.isOpen));
        voice.performClick();
        // Switching tabs moves the pager to page 1 and swaps which label is disabled.
        assertEquals(1, pager.getCurrentItem());
        assertTrue(light.isEnabled());
        assertFalse(voice.isEnabled());
    }

    @Test
    public void lightVoiceIconsAndLightRowsPlayTheirSounds() {
        for (int sound : new int[] {R.raw.voice_4, R.raw.light_1}) {
            // Registers each raw sound with a 400 ms duration and no preparation delay so
            // ShadowMediaPlayer can play it.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                    + RuntimeEnvironment.getApplication().getPackageName() + "/" + sound),
                    new ShadowMediaPlayer.MediaInfo(400, 0));
        }
        List<MediaPlayer> players = new ArrayList<>();
        // Collects players in creation order, so index 0 is the first sound played.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        LightVoiceListActivity activity = start(LightVoiceListActivity.class,
                intent(LightVoiceListActivity.class).putExtra("videoType", 1));
        ImageView icon = activity.findViewById(R.id.voiceImg5);
        // The first tap plays voice_4 and shows the playing drawable on the icon.
        icon.performClick();
        assertEquals(R.raw.voice_4, shadowOf(players.get(0)).getSourceResId());
        assertTrue(players.get(0).isPlaying());
        assertEquals(R.drawable.ic_voice_playing, shadowOf(icon.getBackground()).getCreatedFromResId());
        // A second tap on the same icon pauses it and restores the icon's own drawable.
        icon.performClick();
        assertFalse(players.get(0).isPlaying());
        assertEquals(R.drawable.ic_voice_4, shadowOf(icon.getBackground()).getCreatedFromResId());

        // The light tab must be selected before its unfold control is shown.
        activity.findViewById(R.id.centerTextView1).performClick();
        View unfold = activity.findViewById(R.id.clickLightIcon);
        assertTrue(unfold.isShown());
        unfold.performClick();
        assertTrue(activity.findViewById(R.id.listViewLight).isShown());
        // Clicking a light row plays light_1 on a new player.
        findText(activity.findViewById(R.id.listViewLight), "请开启前照灯");
        assertEquals(R.raw.light_1, shadowOf(players.get(1)).getSourceResId());
        assertTrue(players.get(1).isPlaying());
        // the paused player is released once another sound has its own
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
    }

    @Test
    public void analysisIsFetchedFromTheLocalServerAndListed() throws Exception {
        // The stub server answers from the bundled bank asset.
        AnalysisServer server = new AnalysisServer(FileUtils.readAsset(RuntimeEnvironment.getApplication(), "db/wyc_bank.json"));
        // start(0) takes a free port and returns it; the screen reads its request address from
        // this property.
        System.setProperty("wyc.analysis.url", "http://127.0.0.1:" + server.start(0) + "/Post_#pars.htm");
        try {
            AnalysisActivity activity = start(AnalysisActivity.class, intent(AnalysisActivity.class).putExtra("baseId_key", "1"));
            assertEquals("答案解析", text(activity, R.id.header_title_tv));
            ListView list = activity.findViewById(R.id.analysis_lv);
            // The result arrives from another thread, so this polls up to 100 times 50 ms (5 s),
            // idling the main looper each time to apply the posted result.
            for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(1, list.getAdapter().getCount());
            // The one comment listed is the expected analysis text.
            assertTrue(((AnswerComment) list.getAdapter().getItem(0)).getContent().startsWith("驾驶员须经考核"));
        } finally {
            // Cleared and stopped in finally so a failing assertion does not leave the property or
            // the server behind.
            System.clearProperty("wyc.analysis.url");
            server.stop();
        }
    }
}
