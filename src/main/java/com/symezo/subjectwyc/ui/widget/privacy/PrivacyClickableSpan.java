/*
 * Makes a stretch of text clickable, so that a tap opens WebPageActivity with a page address
 * passed under the extra key detail_url. The span is drawn underlined and optionally in a chosen
 * color. The type picks the page: 0 gives a page bundled in the app's assets, and any other value
 * gives a web address.
 */
package com.symezo.subjectwyc.ui.widget.privacy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.dalnotra.wyc.R;
import com.symezo.subjectwyc.ui.activity.WebPageActivity;

public class PrivacyClickableSpan extends ClickableSpan {
    private Context mContext;
    /**
     * A color resource id, or -1 to keep the link color that ClickableSpan sets.
     */
    private int mColorId;
    private int mType;

    public PrivacyClickableSpan(Context context, int type, int textColor) {
        super();
        this.mContext = context;
        this.mColorId = textColor;
        this.mType = type;
    }

    @Override
    public void onClick(View widget) {
        try {
            Intent intent = new Intent(mContext, WebPageActivity.class);
            // Type 0 loads the bundled asset file; every other type loads the web page.
            if (mType == 0) {
                intent.putExtra("detail_url", "file:///android_asset/web/011310324062.html");
            } else {
                intent.putExtra("detail_url", "http://www.app-docs.example/privacy/wyc/");
            }
            // The slide transition applied after the start needs the context to be an Activity.
            // Any exception here, including a failed cast, is caught and only printed, so a tap
            // does not crash the text view.
            mContext.startActivity(intent);
            ((Activity) mContext).overridePendingTransition(R.anim.silde_right_in, R.anim.silde_left_out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // -1 skips the color change and keeps the color set by super.
        if (mColorId != -1) {
            ds.setColor(mContext.getResources().getColor(mColorId));
        }
        // 显示链接下划线
        ds.setUnderlineText(true);
    }

}
