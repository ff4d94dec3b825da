/*
 * Starts by class name the screens that nothing else in the app opens, plus the web page and
 * feedback screens, and checks what each shows and what its controls start. start builds an
 * activity and then runs half a second of main-looper time, so posted work lands before any
 * assertion. shows searches a view tree for text, and chosen unwraps a chooser intent. The tests
 * share static state through preferences, ExamConfig and AppConfig values and the DatabaseManager
 * singleton, and the city test sets the subject type back to 1 at its end. The bank tests drop the
 * question table on purpose so that each home screen offers a rebuild.
 */
package com.symezo.subjectwyc.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dalnotra.wyc.R;
import com.google.android.material.tabs.TabLayout;
import com.symezo.subjectwyc.config.AppConfig;
import com.symezo.subjectwyc.config.ExamConfig;
import com.symezo.subjectwyc.database.question.ExamQuestionsDao;
import com.symezo.subjectwyc.exam.DaoManager;
import com.symezo.subjectwyc.exam.DatabaseManager;
import com.symezo.subjectwyc.ui.activity.MainAllActivity;
import com.symezo.subjectwyc.ui.activity.ExamOfPreparationActivity;
import com.symezo.subjectwyc.ui.activity.FeedBackActivity;
import com.symezo.subjectwyc.ui.activity.MainOneFourActivity;
import com.symezo.subjectwyc.ui.activity.OnlineBookExamActivity;
import com.symezo.subjectwyc.ui.activity.QuestionBankTypeActivity;
import com.symezo.subjectwyc.ui.activity.SettingsActivity;
import com.symezo.subjectwyc.ui.activity.TestProcessActivity;
import com.symezo.subjectwyc.ui.activity.TrafficSignTypeListActivity;
import com.symezo.subjectwyc.ui.activity.VideoOfSubjectActivity;
import com.symezo.subjectwyc.ui.activity.WebPageActivity;
import com.symezo.subjectwyc.ui.fragment.MainTwoFragment;
import com.symezo.subjectwyc.util.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The screens nothing opens (started by name, as the start command does), the web page and the feedback screen.
 */
@RunWith(RobolectricTestRunner.class)
public class UnreachedScreensTest {

    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        // The half second of looper time lets delayed posts from onCreate run. Without it,
        // anything a screen sets after a delay would be missing from the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return activity;
    }

    private static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /**
     * Searches depth first and returns true when this view or any descendant is a TextView whose
     * text contains the given part. A view that is neither a TextView nor a ViewGroup ends that
     * branch.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static Intent chosen(Activity activity) {
        // Fails with a null pointer when nothing was started, and fails the action check when the
        // started intent is not a chooser.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void testProcessAndBookingShowTheirStepsAndTheMarketLink() {
        // The titles include the current year, so the expected text is built from the clock as the
        // year followed by 年.
        String year = Calendar.getInstance().get(Calendar.YEAR) + "年";
        TestProcessActivity process = start(TestProcessActivity.class);
        View root = process.getWindow().getDecorView();
        assertTrue(shows(root, year + "考驾照流程"));
        assertTrue(((TextView) process.findViewById(R.id.tv_text_7)).getText().toString().contains("领取驾照"));

        OnlineBookExamActivity booking = start(OnlineBookExamActivity.class);
        assertTrue(shows(booking.getWindow().getDecorView(), year + "考试预约流程"));
        booking.findViewById(R.id.tv_get_12123).performClick();
        assertEquals("market://details?id=com.tmri.app.main", chosen(booking).getData().toString());
    }

    @Test
    public void trafficSignsShowATabAndAPagePerGroup() {
        TrafficSignTypeListActivity activity = start(TrafficSignTypeListActivity.class);
        TabLayout tabs = activity.findViewById(R.id.tl_tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("禁令标志", tabs.getTabAt(1).getText().toString());
        // Selecting the second tab and then idling must move the pager to page 1.
        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = activity.findViewById(R.id.vp_traffic_sign);
        assertEquals(1, pager.getCurrentItem());
        // The pager's first attached child holds its WebView, which loads a local asset under
        // sign/.
        WebView page = pager.getChildAt(0).findViewById(R.id.wv_traffic_sign);
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("file:///android_asset/sign/"));
    }

    @Test
    public void lessonRowsOpenTheirLessonWhichPlaysItsVideoAndAsksBeforeLeaving() {
        // nothing hosts the lessons page: any of the program's screens will do (it opens screens through BaseActivity)
        TestProcessActivity host = start(TestProcessActivity.class);
        // The fragment is committed immediately so its rows exist before the click.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MainTwoFragment()).commitNow();
        host.findViewById(R.id.ly_cftc).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(VideoOfSubjectActivity.class.getName(), intent.getComponent().getClassName());
        // The lesson screen reads the video_code of 2 to pick its title, its page and its video.
        assertEquals(2, intent.getIntExtra("video_code", -1));

        DataSource video = DataSource.toDataSource(host,
                Uri.parse("android.resource://" + host.getPackageName() + "/" + R.raw.video_cftc));
        // The shadow player only plays sources it has media info for. The 3000 ms duration is what
        // makes the total label read 00:03.
        ShadowMediaPlayer.addMediaInfo(video, new ShadowMediaPlayer.MediaInfo(3000, 0));
        MediaPlayer[] player = new MediaPlayer[1];
        // Captures the player the screen creates so the test can check its source and playing
        // state.
        ShadowMediaPlayer.setCreateListener((created, shadow) -> player[0] = created);
        VideoOfSubjectActivity lesson = start(VideoOfSubjectActivity.class, intent);
        assertEquals("侧方位停车", ((TextView) lesson.findViewById(R.id.tv_title_top)).getText().toString());
        WebView page = lesson.findViewById(R.id.video_webView);
        assertEquals("file:///android_asset/two/cftc.html", shadowOf(page).getLastLoadedUrl());
        lesson.findViewById(R.id.iv_play_center).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(video, shadowOf(player[0]).getDataSource());
        assertTrue(player[0].isPlaying());
        assertEquals("00:03", ((TextView) lesson.findViewById(R.id.tv_total_time)).getText().toString());
        // Back does not finish the lesson; it opens a dialog asking whether to leave.
        lesson.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(shows(dialog.getWindow().getDecorView(), "您确定要退出视频播放吗？"));
        assertFalse(lesson.isFinishing());
    }

    @Test
    public void settingsCopyTheShownQqNumberAndOpenTheBankChoice() {
        SettingsActivity settings = start(SettingsActivity.class);
        assertEquals("100000001", ((TextView) settings.findViewById(R.id.tv_qq)).getText().toString());
        // Tapping the row copies the number shown in the row, as the clipboard check confirms, and
        // shows a toast.
        settings.findViewById(R.id.ly_qq).performClick();
        ClipboardManager clipboard = (ClipboardManager) settings.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("100000001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制~", ShadowToast.getTextOfLatestToast());
        settings.findViewById(R.id.ly_car_type).performClick();
        assertEquals(QuestionBankTypeActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mainOneFourShowsTheCityOpensSettingsAndItsCityPageOpensTheCityPaper() {
        // The main screen shows the city saved under city_name.
        PrefsUtils.putString(RuntimeEnvironment.getApplication(), "city_name", "上海");
        MainOneFourActivity main = start(MainOneFourActivity.class);
        assertTrue(shows(main.getWindow().getDecorView(), "上海"));
        main.findViewById(R.id.iv_right).performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Switching to this tab moves the pager to page 1 and stores subject type 6 in both the
        // static config and the preferences. The last line of the test sets it back to 1.
        main.findViewById(R.id.main_tab_km4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewPager) main.findViewById(R.id.vp_main)).getCurrentItem());
        assertEquals(6, ExamConfig.subjectType);
        assertEquals(6, PrefsUtils.getInt(main, "subject_type", 0));
        main.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.cp_exam).performClick();
        // Passing the started intent on gives the paper screen the same extras the city page sent.
        ExamOfPreparationActivity exam = start(ExamOfPreparationActivity.class, shadowOf(main).getNextStartedActivity());
        assertEquals("上海地方题", ((TextView) exam.findViewById(R.id.tv_subject_content)).getText().toString());
        assertEquals("35题", ((TextView) exam.findViewById(R.id.tv_exam_num_content)).getText().toString());
        AppConfig.setSubjectType(1);
    }

    /** Makes the question count fail, as a damaged bank does, so the screens ask to rebuild it. */
    private static void breakQuestionBank() {
        // The instance is taken first, and then the table is dropped through the question
        // session's own database.
        DatabaseManager.getInstance();
        DaoManager.getQuestionDaoSession(RuntimeEnvironment.getApplication()).getDatabase()
                .execSQL("DROP TABLE " + ExamQuestionsDao.TABLENAME);
    }

    /** Confirms 题库需要更新哦~ and waits, with the clock held, until the screen is built on the rebuilt bank. */
    private static void confirmUpdateAndWait(BooleanSupplier built) throws InterruptedException {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(shows(dialog.getWindow().getDecorView(), "题库需要更新哦~"));
        // btn_first is the button that confirms the update.
        dialog.findViewById(R.id.btn_first).performClick();
        // The rebuild finishes off the main thread and posts back. Up to 100 rounds of a 50 ms
        // sleep plus idling, about 5 s in all, wait for it, and the loop stops as soon as the
        // condition holds.
        for (int i = 0; i < 100 && !built.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(built.getAsBoolean());
    }

    @Test
    public void eachHomeWaitsForTheBankRebuildBeforeItBuildsItsPages() throws Exception {
        // Each home screen gets its own broken bank, because the previous rebuild restored the
        // table.
        breakQuestionBank();
        MainOneFourActivity main = start(MainOneFourActivity.class);
        ViewPager mainPages = main.findViewById(R.id.vp_main);
        confirmUpdateAndWait(() -> mainPages.getAdapter() != null);

        breakQuestionBank();
        QuestionBankTypeActivity banks = start(QuestionBankTypeActivity.class);
        TextView info = banks.findViewById(R.id.tv_question_bank_info_2);
        // The bank choice screen counts as built once its info line starts with 全国题库.
        confirmUpdateAndWait(() -> info.getText().toString().startsWith("全国题库"));

        breakQuestionBank();
        MainAllActivity home = start(MainAllActivity.class);
        // MainAllActivity hosts its pager inside its first fragment.
        View homePage = home.getSupportFragmentManager().getFragments().get(0).getView();
        confirmUpdateAndWait(() -> ((ViewPager) homePage.findViewById(R.id.vp_main)).getAdapter() != null);
    }

    @Test
    public void webPageLoadsItsUrlAndFeedbackNeedsBothFields() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebPageActivity.class)
                .putExtra("detail_url", "file:///android_asset/web/011310324062.html");
        WebPageActivity web = start(WebPageActivity.class, intent);
        WebView page = web.findViewById(R.id.weather_detail_web);
        assertEquals("file:///android_asset/web/011310324062.html", shadowOf(page).getLastLoadedUrl());
        // The page must refuse mixed content.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.getSettings().getMixedContentMode());

        FeedBackActivity feedback = start(FeedBackActivity.class);
        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("题目很好");
        // With only the feedback text filled in, commit shows the contact prompt and keeps the
        // screen open. Once both fields are filled, commit thanks the user and finishes.
        feedback.findViewById(R.id.btn_commit).performClick();
        assertEquals("请填写联系方式~", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
        ((EditText) feedback.findViewById(R.id.et_contact)).setText("13800000000");
        feedback.findViewById(R.id.btn_commit).performClick();
        assertEquals("感谢您的反馈~", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
    }
}
