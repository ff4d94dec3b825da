/*
 * Robolectric tests that each build one screen or widget, drive it through clicks, back presses,
 * looper time or lifecycle changes, and check what it started or shows. The tests share no fields.
 * Navigation is checked with getNextStartedActivity, which gives the recorded intent without
 * launching its target.
 */
package com.dalnotra.wyc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.dalnotra.mylibrary.adapter.FragmentPageAdaper;
import com.dalnotra.wyc.activity.SettingsActivity;
import com.dalnotra.wyc.base.LazyFragment;
import com.dalnotra.wyc.widget.ptr.LoadMoreFooterView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class OldCoreScreensTest {

    @Test
    public void welcomeOpensMainAfterItsDelayOrOnSkip() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // 600 ms of looper time has to cover the welcome screen's delay, or no start is recorded
        // and the assertion fails.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(MainActivity.class.getName(),
                shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());

        WelcomeActivity skipped = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // No looper time passes on this second instance, so the recorded start comes from the
        // click, not the delay.
        skipped.findViewById(R.id.ly_ad_jump).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(skipped).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mainSettingsIconOpensSettingsAndBackTwiceExits() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // the home tab (SubjectOneFragment, built through LazyFragment.onCreateViewLazy) is shown
        assertNotNull(main.findViewById(R.id.tv_get_wyc_zgz));
        main.findViewById(R.id.iv_right_2).performClick();
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // No time passes between the presses: the first only shows the toast, the second finishes
        // the activity.
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void fragmentPageAdapterShowsItsFragments() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        // The id is set before the adapter so the pager can act as the container its page
        // fragments are added to.
        pager.setId(R.id.view_pager);
        activity.setContentView(pager);
        Fragment page = new Fragment();
        pager.setAdapter(new FragmentPageAdaper(activity.getSupportFragmentManager(), Collections.singletonList(page)) { });
        // Pages are added while the pager lays out, which happens as the looper runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(page.isAdded());
    }

    /** Records the state its content is built with. */
    public static class DeferredFragment extends LazyFragment {
        /**
         * Stays null until onCreateViewLazy runs.
         */
        Bundle builtWith;

        @Override
        protected void onCreateViewLazy(Bundle savedInstanceState) {
            builtWith = savedInstanceState;
            setContentView(new View(getActivityContext()));
        }

        @Override
        public void onClick(View v) {
        }
    }

    @Test
    public void lazyFragmentBuiltOnlyWhenShownGetsItsSavedState() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        DeferredFragment fragment = new DeferredFragment();
        // Hidden from the start, so adding it does not build its content.
        fragment.setUserVisibleHint(false);
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "lazy").commitNow();
        // recreate rebuilds the activity, so the fragment returns as a new instance from saved
        // state and is found again by its tag.
        controller.recreate();
        fragment = (DeferredFragment) controller.get().getSupportFragmentManager().findFragmentByTag("lazy");
        // Null shows the content was not built while hidden; after becoming visible it is built
        // with the restored, non-null state.
        assertNull(fragment.builtWith);
        fragment.setUserVisibleHint(true);
        assertNotNull(fragment.builtWith);
    }

    @Test
    public void loadMoreFooterShowsItsTextAgainAfterAnEmptyFinish() {
        LoadMoreFooterView footer = new LoadMoreFooterView(RuntimeEnvironment.getApplication());
        TextView text = footer.findViewById(R.id.footer_view_tv);
        // A finish with true hides the text and one with false shows it again; the last steps
        // check that onLoading shows the text even right after a finish that hid it.
        footer.onLoadFinish(null, true, false);
        assertEquals(View.GONE, text.getVisibility());
        footer.onLoadFinish(null, false, false);
        assertEquals(View.VISIBLE, text.getVisibility());
        footer.onLoadFinish(null, true, false);
        footer.onLoading(null);
        assertEquals(View.VISIBLE, text.getVisibility());
    }
}
