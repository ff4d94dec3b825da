/*
 * Checks the settings screen's hidden rows, its copy-to-clipboard and version toasts, that the
 * link screen loads the URL and title from its extras, and that a saved-state bundle given to
 * create sets AppConfig.sqh.
 */
package com.dalnotra.wyc.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dalnotra.wyc.R;
import com.dalnotra.wyc.config.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsAndWebPagesTest {

    @Test
    public void settingsShowOnlyTheirRowsQqRowCopiesTheShownNumberAndVersionRowSaysUpToDate() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // All four rows must be hidden.
        for (int row : new int[]{R.id.ly_car_type, R.id.ly_city, R.id.ly_user_agreement, R.id.ly_privacy}) {
            assertEquals(View.GONE, settings.findViewById(row).getVisibility());
        }
        assertEquals("123456789", ((TextView) settings.findViewById(R.id.tv_qq)).getText().toString());
        // Clicking the row copies the shown number to the clipboard and toasts.
        settings.findViewById(R.id.ly_qq).performClick();
        ClipboardManager cm = (ClipboardManager) settings.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("123456789", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
        settings.findViewById(R.id.ly_version).performClick();
        assertEquals("已是最新版本~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void linkWebLoadsTheGivenPageWithItsTitle() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LinkWebActivity.class)
                .putExtra("detail_url", "file:///android_asset/web/wyc.html")
                .putExtra("detail_title", "出租汽车驾驶员从业资格管理规定");
        LinkWebActivity web = Robolectric.buildActivity(LinkWebActivity.class, intent).setup().get();
        WebView webView = web.findViewById(R.id.weather_detail_web);
        // The shadow records the last URL the WebView was asked to load.
        assertEquals("file:///android_asset/web/wyc.html", shadowOf(webView).getLastLoadedUrl());
        assertEquals("出租汽车驾驶员从业资格管理规定", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void baseRestoresTheSavedSelectionThroughInitState() {
        // Keys as the base activity reads them back.
        Bundle saved = new Bundle();
        saved.putInt("sqh", 7);
        saved.putInt("car", 51);
        saved.putInt("subject", 10);
        try {
            // Only create runs, with this bundle, so the restore path is exercised without start
            // or resume.
            Robolectric.buildActivity(SettingsActivity.class).create(saved);
            assertEquals(7, AppConfig.sqh);
        } finally {
            // AppConfig.sqh is static, so it is reset to keep 7 from leaking into later tests in
            // the same JVM.
            AppConfig.sqh = 0;
        }
    }
}
