/*
 * Robolectric tests that launch the start-up screen along three paths. On a first launch the user
 * gives privacy consent and grants permissions, and the bank-choice screen starts once. When
 * privacy is refused, the screen closes with nothing saved. On a later launch with consent and a
 * city saved, the skip button opens the main screen. Each test saves its preferences before
 * building the activity, clicks through dialogs and views, then advances the paused main looper so
 * delayed jumps fire before it reads the started intents.
 */
package com.symezo.subjectwyc.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.dalnotra.wyc.R;
import com.symezo.subjectwyc.ui.widget.privacy.AuthorityDialog;
import com.symezo.subjectwyc.ui.widget.privacy.PrivacyDialog;
import com.symezo.subjectwyc.util.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartUpActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Moves the paused main looper's clock forward by millis and runs every task that falls due,
     * so a delayed jump can be checked without real waiting; idle(0) runs only what is due now.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * First launch a day after installation: privacy dialog, 同意, the permission explanation,
     * the system request, then the splash with no ad opens the bank choice once.
     */
    @Test
    public void firstLaunchGoesThroughPrivacyPermissionAndSplashToBankChoice() {
        // Puts the first start 172,800,000 ms (2 × 24 × 3600 × 1000) in the past, written before
        // buildActivity so it is in place when the activity starts.
        PrefsUtils.putLong(app, "first_start_date", System.currentTimeMillis() - 2 * 24 * 3600 * 1000L);
        ActivityController<StartUpActivity> controller = Robolectric.buildActivity(StartUpActivity.class).setup();
        StartUpActivity activity = controller.get();

        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy instanceof PrivacyDialog);
        // tv_know is the privacy dialog's agree button; clicking it saves privacy_allow and brings
        // up the permission explanation.
        privacy.findViewById(R.id.tv_know).performClick();
        assertTrue(PrefsUtils.getBoolean(app, "privacy_allow", false));

        Dialog authority = ShadowDialog.getLatestDialog();
        assertTrue(authority instanceof AuthorityDialog);
        authority.findViewById(R.id.btn_agree).performClick();
        assertFalse(authority.isShowing());
        String[] requested = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertTrue(requested.length > 0);
        // A new int[n] is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so every
        // requested permission comes back granted.
        activity.onRequestPermissionsResult(0, requested, new int[requested.length]);

        idle(2500);
        // the system request shows as a started intent too; home must be opened exactly once
        List<Intent> homes = new ArrayList<>();
        // Drains the started-intent queue; only intents that name a component count as screens.
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (started.getComponent() != null) {
                homes.add(started);
            }
        }
        assertEquals(1, homes.size());
        assertEquals(QuestionBankTypeActivity.class.getName(), homes.get(0).getComponent().getClassName());
        assertTrue(homes.get(0).getBooleanExtra("is_to_main", false));
        assertTrue(activity.isFinishing());
        controller.destroy();
    }

    @Test
    public void refusingPrivacyClosesWithoutConsent() {
        ActivityController<StartUpActivity> controller = Robolectric.buildActivity(StartUpActivity.class).setup();
        StartUpActivity activity = controller.get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_refuse).performClick();

        assertTrue(activity.isFinishing());
        assertFalse(PrefsUtils.getBoolean(app, "privacy_allow", false));
        // Even after 2.5 s of looper time nothing is started, so the refusal leaves no pending
        // jump behind.
        idle(2500);
        assertNull(shadowOf(activity).getNextStartedActivity());
        controller.destroy();
    }

    /**
     * A later launch with a city saved: no dialog, and the skip button opens the main screen at
     * once, and only once.
     */
    @Test
    public void laterLaunchWithSavedCityGoesToMainAndSkipWorks() {
        PrefsUtils.putBoolean(app, "privacy_allow", true);
        PrefsUtils.putString(app, "city_name", "南京市");
        ActivityController<StartUpActivity> controller = Robolectric.buildActivity(StartUpActivity.class).setup();
        StartUpActivity activity = controller.get();
        assertNull(ShadowDialog.getLatestDialog());

        // The skip button must open the main screen without waiting out the splash: idle(0) runs
        // only tasks already due.
        activity.findViewById(R.id.ly_ad_jump).performClick();
        idle(0);
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainAllActivity.class.getName(), home.getComponent().getClassName());
        // Running the rest of the splash time must not open the main screen a second time.
        idle(2500);
        assertNull(shadowOf(activity).getNextStartedActivity());
        controller.destroy();
    }
}
