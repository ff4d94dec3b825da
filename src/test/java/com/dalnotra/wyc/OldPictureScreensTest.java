/*
 * Drives picture, list and slide activities under Robolectric by starting them with the extras
 * they read, then checks what they show, where a long press saves and what a tap does. Intent
 * building, starting with a looper idle, reading launched intents and clicking text all come from
 * the static helpers of OldUnreachedScreensTest. The local helpers read private PhotoViewAttacher
 * fields by reflection, so a test can fire the tap and long-click listeners directly instead of
 * synthesizing touch gestures. Pager screens are inspected through current(), which maps the
 * pager's current index to a fragment.
 */
package com.dalnotra.wyc;

import static com.dalnotra.wyc.OldUnreachedScreensTest.findText;
import static com.dalnotra.wyc.OldUnreachedScreensTest.intent;
import static com.dalnotra.wyc.OldUnreachedScreensTest.next;
import static com.dalnotra.wyc.OldUnreachedScreensTest.text;
import static com.dalnotra.wyc.OldUnreachedScreensTest.start;
import static com.dalnotra.wyc.OldUnreachedScreensTest.tapInDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.dalnotra.wyc.activity.LinkWebActivity;
import com.dalnotra.wyc.config.AppConfig;
import com.dalnotra.wyc.image.activity.ChoosePictureActivity;
import com.dalnotra.wyc.image.activity.ImageDetailActivity;
import com.dalnotra.wyc.image.activity.ImagePagerActivity;
import com.dalnotra.wyc.module.common.GeneralItemListActivity;
import com.dalnotra.wyc.module.slide.SlideImageActivity;
import com.dalnotra.wyc.module.slide.SlideImageMiniActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

import uk.co.senab.photoview.PhotoViewAttacher;

/** The old version's picture, list and slide screens that nothing opens. */
@RunWith(RobolectricTestRunner.class)
public class OldPictureScreensTest {

    /**
     * Two asset paths used as image extras; the pager tests expect exactly two pages, so indicator
     * texts such as "1/2" and "2/2" depend on this array's length.
     */
    private static final String[] PICTURES = {"image/sign_school.webp", "image/sign_no_parking.webp"};

    /**
     * getDeclaredField only sees fields declared on that exact class, not inherited ones, so
     * callers must pass the declaring class; an absent name throws NoSuchFieldException.
     */
    private static Object field(Object owner, Class<?> type, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /** The zoom attacher of an activity or page. */
    private static PhotoViewAttacher attacher(Object host, String name) throws Exception {
        // Looks the field up on the host's runtime class, so it has to be declared there and not
        // on a superclass.
        return (PhotoViewAttacher) field(host, host.getClass(), name);
    }

    private static void tap(PhotoViewAttacher attacher) {
        // Calls the photo-tap listener directly with a null view and the image centre as fractions
        // (0.5, 0.5), so only listeners that ignore the view argument can be driven this way.
        attacher.getOnPhotoTapListener().onPhotoTap(null, .5f, .5f);
    }

    /**
     * The long-click listener sits in a private field of the library class, so it is read from
     * PhotoViewAttacher.class and not from the attacher's runtime class.
     */
    private static void longPress(PhotoViewAttacher attacher) throws Exception {
        ((View.OnLongClickListener) field(attacher, PhotoViewAttacher.class, "mLongClickListener")).onLongClick(null);
    }

    private static void assertSavedIn(String dir) {
        // Only the prefix is checked: the save label followed by dir; with dir "" any save toast
        // passes.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("保存图片：" + dir));
    }

    private static Fragment current(FragmentActivity activity) {
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // Indexes the fragment manager's list by the pager's current item, so it relies on that
        // list holding the pages in position order.
        return activity.getSupportFragmentManager().getFragments().get(pager.getCurrentItem());
    }

    @Test
    public void choosePictureConfirmsWithoutImagesAndCloses() {
        // Built through a controller instead of start so the test can drive pause, stop and
        // destroy afterwards; one path in images_list gives the "1/9" count in the confirm label.
        ActivityController<ChoosePictureActivity> controller = Robolectric.buildActivity(ChoosePictureActivity.class,
                intent(ChoosePictureActivity.class).putStringArrayListExtra("images_list", new ArrayList<>(Arrays.asList("/sdcard/a.jpg"))));
        ChoosePictureActivity activity = controller.setup().get();
        TextView confirm = activity.findViewById(R.id.id_tvYes);
        assertEquals("完成  ( 1/9 )", confirm.getText().toString());
        confirm.performClick();
        // Confirming finishes the screen and reports RESULT_OK to its caller.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Runs the remaining lifecycle after finishing so the screen's teardown also runs.
        controller.pause().stop().destroy();
    }

    @Test
    public void imageDetailShowsThePictureSavesOnLongPressClosesOnTap() throws Exception {
        // start idles the main looper for 300 ms, so the asset picture has loaded and the loading
        // view is hidden by the time of the checks.
        ImageDetailActivity activity = start(ImageDetailActivity.class, intent(ImageDetailActivity.class).putExtra("photo_url", PICTURES[0]));
        assertNotNull(((ImageView) activity.findViewById(R.id.image)).getDrawable());
        assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());
        // This screen saves into APP_ROOT_PATH, while the pager and slide screens below save into
        // imageSaveDir.
        longPress(attacher(activity, "photoViewAttacher"));
        assertSavedIn(AppConfig.APP_ROOT_PATH);
        tap(attacher(activity, "photoViewAttacher"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void imagePagerCountsPagesAndSavesTheShownOne() throws Exception {
        ImagePagerActivity activity = start(ImagePagerActivity.class, intent(ImagePagerActivity.class).putExtra("image_urls", PICTURES));
        TextView indicator = activity.findViewById(R.id.tv_indicator);
        assertEquals("1/2", indicator.getText().toString());
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(1);
        assertEquals("2/2", indicator.getText().toString());
        // The attacher belongs to the shown page fragment, not to the activity.
        longPress(attacher(current(activity), "photoViewAttacher"));
        assertSavedIn(AppConfig.imageSaveDir);
    }

    @Test
    public void generalListOpensLeafLinkAndBranchList() {
        // One leaf entry with a link and one branch entry whose itemlist is itself a JSON string,
        // hence the double escaping.
        String json = "[{\"label\":\"从业规定\",\"link\":\"file:///android_asset/web/wyc.html\",\"leaf\":true},"
                + "{\"label\":\"更多\",\"leaf\":false,\"itemlist\":\"[{\\\"label\\\":\\\"子项\\\",\\\"leaf\\\":true}]\"}]";
        GeneralItemListActivity activity = start(GeneralItemListActivity.class,
                intent(GeneralItemListActivity.class).putExtra("_json_string", json).putExtra("_title", "资料"));
        assertEquals("资料", text(activity, R.id.tv_title));
        ListView list = activity.findViewById(R.id.lv_data);
        assertEquals(2, list.getAdapter().getCount());
        // findText clicks the matching row, which fires the list's item click.
        findText(list, "从业规定");
        Intent next = next(activity);
        assertEquals(LinkWebActivity.class.getName(), next.getComponent().getClassName());
        findText(list, "更多");
        next = next(activity);
        // The branch's itemlist string is handed on unchanged as the next list's _json_string.
        assertEquals("[{\"label\":\"子项\",\"leaf\":true}]", next.getStringExtra("_json_string"));
    }

    @Test
    public void slideShowsTitlesIntrosTogglesChromeSavesAndShares() throws Exception {
        // image_share is a JSON object whose fields end up in the shared text.
        SlideImageActivity activity = start(SlideImageActivity.class, intent(SlideImageActivity.class)
                .putExtra("image_urls", PICTURES).putExtra("image_title", "路口标志").putExtra("image_intros", new String[]{"注意学校", "禁止停车"})
                .putExtra("image_share", "{\"title\":\"标志\",\"url\":\"https://a.example/s\",\"img\":\"s.png\",\"intro\":\"认标志\"}"));
        activity.findViewById(R.id.iv_photo_share).performClick();
        Intent chooser = next(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text joins title, intro, url and img with newlines, in that order.
        assertEquals("标志\n认标志\nhttps://a.example/s\ns.png", share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("路口标志", text(activity, R.id.image_pager_title));
        TextView intro = activity.findViewById(R.id.image_pager_intro);
        assertEquals("注意学校", intro.getText().toString());
        // A tap on the page image hides the header instead of closing the screen.
        tap(attacher(current(activity), "photoAttacher"));
        assertEquals(View.GONE, activity.findViewById(R.id.layout_photo_header).getVisibility());
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(1);
        // Here the indicator shows only the 1-based page number, without the total.
        assertEquals("2", text(activity, R.id.tv_indicator));
        assertEquals("禁止停车", intro.getText().toString());
        // The download button saves the shown picture without a long press.
        activity.findViewById(R.id.imgview_photo_download).performClick();
        assertSavedIn(AppConfig.imageSaveDir);
    }

    @Test
    public void slideKeepsItsPageWhenRecreated() {
        // No title or share extras; only pictures and intros.
        ActivityController<SlideImageActivity> controller = Robolectric.buildActivity(SlideImageActivity.class, intent(SlideImageActivity.class)
                .putExtra("image_urls", PICTURES).putExtra("image_intros", new String[]{"注意学校", "禁止停车"})).setup();
        ((ViewPager) controller.get().findViewById(R.id.view_pager)).setCurrentItem(1);
        // recreate saves instance state, destroys the activity and builds a new one from that
        // state, so controller.get() now returns the new instance.
        controller.recreate();
        SlideImageActivity activity = controller.get();
        // The restored page is 1 and the intro follows it.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals("禁止停车", text(activity, R.id.image_pager_intro));
    }

    @Test
    public void slideMiniSavesFromTheLongPressMenuAndClosesOnTap() throws Exception {
        // A single picture.
        SlideImageMiniActivity activity = start(SlideImageMiniActivity.class, intent(SlideImageMiniActivity.class).putExtra("image_urls", new String[]{PICTURES[1]}));
        // The mini screen keeps its bottom bar hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.layout_photo_bottom).getVisibility());
        Fragment page = current(activity);
        longPress(attacher(page, "photoAttacher"));
        // Here a long press opens a menu dialog, and saving happens only when its entry is tapped.
        tapInDialog("保存图片");
        // Empty dir, so only the save label prefix is checked.
        assertSavedIn("");
        tap(attacher(page, "photoAttacher"));
        assertTrue(activity.isFinishing());
    }
}
