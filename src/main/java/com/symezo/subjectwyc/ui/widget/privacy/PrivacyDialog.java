/*
 * Shows the privacy consent dialog: text whose user-agreement and privacy-policy words become
 * clickable links, plus agree and refuse actions. onCreate inflates the layout, then setView finds
 * the views, sizes the card and attaches the two listeners, and setData builds the linked text
 * using the views setView found. Back presses and outside touches are ignored, so the dialog stays
 * until the agree or refuse handlers, or other code, dismiss it.
 */
package com.symezo.subjectwyc.ui.widget.privacy;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalnotra.wyc.R;
import com.symezo.subjectwyc.util.AppUtils;
import com.symezo.subjectwyc.util.StringUtils;

public class PrivacyDialog extends AlertDialog {
    private TextView mTvPrivacy;
    private TextView mTvKnow;
    private TextView mTvRefuse;
    //隐私授权的点击事件
    private View.OnClickListener mOnAgreeListener;
    //退出的点击事件
    private View.OnClickListener mOnRefuseListener;
    private LinearLayout mLyDialog;
    private Context mContext;

    public PrivacyDialog(@NonNull Context context, View.OnClickListener onAgreeListener, View.OnClickListener onRefuseListener) {
        super(context, R.style.CommonDialog);
        this.mContext = context;
        this.mOnAgreeListener = onAgreeListener;
        this.mOnRefuseListener = onRefuseListener;
    }

    /**
     * Finds each keyword's index in the full text and skips the link for a keyword that is missing
     * or empty. For example, the text "Read the User Agreement and Privacy Policy" with "User
     * Agreement" at index 9 gets a type 0 span over 9 to 23, end exclusive.
     */
    private void setData() {
        String privacyText = mContext.getString(R.string.privacy_text_2);
        String userWord = mContext.getString(R.string.user_word);
        String word = mContext.getString(R.string.privacy_word);
        int wordIndex = StringUtils.indexOfSafe(privacyText, userWord);
        int privacyIndex = StringUtils.indexOfSafe(privacyText, word);
        SpannableString ss = new SpannableString(privacyText);
        if (wordIndex >= 0 && !TextUtils.isEmpty(userWord)) {
            //设置用户协议高光
            ss.setSpan(new PrivacyClickableSpan(mContext, 0, R.color.colorPrimaryDark), wordIndex, wordIndex + userWord.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The privacy keyword uses type 1, so its tap opens the web page rather than the bundled
        // one.
        if (privacyIndex >= 0 && !TextUtils.isEmpty(word)) {
            //设置隐私政策高光
            ss.setSpan(new PrivacyClickableSpan(mContext, 1, R.color.colorPrimaryDark), privacyIndex, privacyIndex + word.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        mTvPrivacy.setText(ss);
        // Without LinkMovementMethod, the TextView would not pass taps on to the spans.
        mTvPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
        // A fully transparent highlight means a tapped link is not painted with the selection
        // color.
        mTvPrivacy.setHighlightColor(0x00000000);
    }

    private void setView() {
        mTvPrivacy = findViewById(R.id.tv_privacy);
        mTvKnow = findViewById(R.id.tv_know);
        mTvRefuse = findViewById(R.id.tv_refuse);
        mLyDialog = findViewById(R.id.ly_dialog);
        int screenWidth = AppUtils.getScreenWidth(mContext);
        ViewGroup.LayoutParams layoutParams = mLyDialog.getLayoutParams();
        // The card is 85% of the screen width, truncated; a 1080 px screen gives 918 px.
        layoutParams.width = (int) (screenWidth * 0.85);
        mLyDialog.setLayoutParams(layoutParams);

        // A null listener leaves that action doing nothing when tapped.
        mTvKnow.setOnClickListener(mOnAgreeListener);
        mTvRefuse.setOnClickListener(mOnRefuseListener);
    }

    /**
     * Empty override, so the back key never closes this dialog.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_privacy);
        setView();
        setData();
    }
}
