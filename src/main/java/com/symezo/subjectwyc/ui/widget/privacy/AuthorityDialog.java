/*
 * Shows a modal dialog explaining why the app asks for certain permissions, with one or two
 * numbered entries chosen by a mode number, plus quit and agree buttons. The constructor only
 * stores the mode and the listeners. onCreate inflates the layout, then setView fills the entries,
 * sizes the card and attaches the listeners. Back presses and outside touches are ignored, so
 * closing is left to the code behind the buttons or to other callers of dismiss.
 */
package com.symezo.subjectwyc.ui.widget.privacy;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalnotra.wyc.R;
import com.symezo.subjectwyc.util.AppUtils;

public class AuthorityDialog extends AlertDialog {
    private Context mContext;
    /**
     * Index 0 goes to the quit button and index 1 to the agree button; further entries are
     * ignored.
     */
    private View.OnClickListener[] mOnClickListeners;

    private TextView mTvPrivacy1;
    private TextView mTvPrivacy2;
    private TextView mTvPrivacyText1;
    private TextView mTvPrivacyText2;
    private Button mBtnQuit;
    private Button mBtnAgree;
    private LinearLayout mLyDialog;

    /**
     * 1 shows location; 2 shows camera and storage; 3 shows storage only. Any other value,
     * including 0 from the short constructor, shows storage and device information.
     */
    private int mMode;

    /**
     * Uses mode 0, which falls through to the default storage and device-information entries.
     */
    public AuthorityDialog(@NonNull Context context, View.OnClickListener[] onClickListeners) {
        this(context, 0, onClickListeners);
    }

    public AuthorityDialog(@NonNull Context context, int mode, View.OnClickListener[] onClickListeners) {
        super(context, R.style.CommonDialog);
        this.mContext = context;
        this.mOnClickListeners = onClickListeners;
        this.mMode = mode;
    }

    private void setData() {
    }

    /**
     * Must run after setContentView, since every lookup depends on the inflated layout.
     */
    private void setView() {
        mTvPrivacy1 = findViewById(R.id.tv_privacy_1);
        mTvPrivacy2 = findViewById(R.id.tv_privacy_2);
        mTvPrivacyText1 = findViewById(R.id.tv_privacy_1_text);
        mTvPrivacyText2 = findViewById(R.id.tv_privacy_2_text);
        // Each branch sets the visibility of both entries, so the result does not depend on the
        // layout's defaults. Modes 1 and 3 hide the second entry.
        if (mMode == 1) {
            mTvPrivacy1.setVisibility(View.VISIBLE);
            mTvPrivacyText1.setVisibility(View.VISIBLE);
            mTvPrivacy2.setVisibility(View.GONE);
            mTvPrivacyText2.setVisibility(View.GONE);
            mTvPrivacy1.setText("1、定位权限使用说明");
            mTvPrivacyText1.setText("用于定位，获取当前城市题库场景");
        } else if (mMode == 2) {
            mTvPrivacy1.setVisibility(View.VISIBLE);
            mTvPrivacyText1.setVisibility(View.VISIBLE);
            mTvPrivacy2.setVisibility(View.VISIBLE);
            mTvPrivacyText2.setVisibility(View.VISIBLE);
            mTvPrivacy1.setText("1、相机权限使用说明");
            mTvPrivacyText1.setText("用于拍照，更换头像场景");
            mTvPrivacy2.setText("2、手机存储权限使用说明");
            mTvPrivacyText2.setText("用于读写手机存储，更换头像场景");
        } else if (mMode == 3) {
            mTvPrivacy1.setVisibility(View.VISIBLE);
            mTvPrivacyText1.setVisibility(View.VISIBLE);
            mTvPrivacy2.setVisibility(View.GONE);
            mTvPrivacyText2.setVisibility(View.GONE);
            mTvPrivacy1.setText("1、手机存储权限使用说明");
            mTvPrivacyText1.setText("用于读写手机存储，更换头像场景");
        } else {
            mTvPrivacy1.setVisibility(View.VISIBLE);
            mTvPrivacyText1.setVisibility(View.VISIBLE);
            mTvPrivacy2.setVisibility(View.VISIBLE);
            mTvPrivacyText2.setVisibility(View.VISIBLE);
            mTvPrivacy1.setText("1、手机存储权限使用说明");
            mTvPrivacyText1.setText("用于读写手机存储，更新本地题库场景");
            mTvPrivacy2.setText("2、设备信息权限使用说明");
            mTvPrivacyText2.setText("用于读取设备信息，进行问题诊断场景");
        }

        mBtnQuit = findViewById(R.id.btn_quit);
        mBtnAgree = findViewById(R.id.btn_agree);
        mLyDialog = findViewById(R.id.ly_dialog);
        int screenWidth = AppUtils.getScreenWidth(mContext);
        ViewGroup.LayoutParams layoutParams = mLyDialog.getLayoutParams();
        // The card is 80% of the screen width, truncated; a 1080 px screen gives 864 px.
        layoutParams.width = (int) (screenWidth * 0.8);
        mLyDialog.setLayoutParams(layoutParams);

        // A null array leaves both buttons without listeners, so tapping them does nothing.
        if (mOnClickListeners != null) {
            if (mOnClickListeners.length >= 1) {
                mBtnQuit.setOnClickListener(mOnClickListeners[0]);
            }
            if (mOnClickListeners.length >= 2) {
                mBtnAgree.setOnClickListener(mOnClickListeners[1]);
            }
        }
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
        setContentView(R.layout.dialog_authority);
        setView();
        setData();
    }
}
