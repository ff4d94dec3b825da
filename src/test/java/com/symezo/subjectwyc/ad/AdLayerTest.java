package com.symezo.subjectwyc.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.symezo.subjectwyc.ad.listener.AdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdLayerTest {

    /**
     * No ad SDK has started, so no ad can show: neither splash load starts (the start screen then
     * plays its logo and opens home by itself). The banner of the exam-check screen, whose listener
     * names the view callback onAdViewLoaded, gets the view first (to place it) and then "no ad",
     * which makes the screen hide its ad area.
     */
    @Test
    public void noAdPaths() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout container = new RelativeLayout(activity);
        assertFalse(AdSwitch.isAdShowable(activity));
        assertFalse(new GdtAdManager(activity, activity).loadSplashAd(container, null));
        assertFalse(new AdController(activity, activity).loadSplashAd(null, container));

        final List<String> events = new ArrayList<>();
        boolean started = new GdtAdManager(activity, activity).loadBannerAd(new AdListener() {
            @Override
            public void onAdViewLoaded(View view) {
                events.add("view");
            }

            @Override
            public void onNoAd() {
                events.add("noAd");
            }

            @Override
            public void onADClosed() {
                events.add("closed");
            }

            @Override
            public void onError(int code, String msg) {
                events.add("error");
            }

            @Override
            public void onDislike() {
            }

            @Override
            public void onDownloadActive() {
            }

            @Override
            public void onRenderSuccess(View view) {
            }
        });
        assertTrue(started);
        assertEquals(Arrays.asList("view"), events);
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("view", "noAd"), events);
    }
}
