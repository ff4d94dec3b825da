/*
 * Shows a modal dialog with an optional title, optional body text, up to two buttons and, when
 * enabled, a native ad placed in a container view. The constructor only stores the arguments.
 * onCreate inflates the layout, then setView looks up the views and sizes the card, setListener
 * attaches the click listeners, and setData fills the text and starts the ad load, in that order
 * because each later step uses views found by setView. loadAd picks one of two ad managers from a
 * switch value and the shared AppConfig.adCount; each manager is created on first use, reused
 * afterwards, and its callback swaps its view into the ad container. dismiss releases the managers
 * that were created, and setBackPressFail can block the back key.
 */
package com.symezo.subjectwyc.ui.widget.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalnotra.wyc.R;
import com.symezo.subjectwyc.ad.AdConfig;
import com.symezo.subjectwyc.ad.AdController;
import com.symezo.subjectwyc.ad.AdInitializer;
import com.symezo.subjectwyc.ad.GdtAdManager;
import com.symezo.subjectwyc.ad.listener.AdCallback;
import com.symezo.subjectwyc.config.AppConfig;
import com.symezo.subjectwyc.util.AppUtils;

public class CommonDialog extends AlertDialog {

    /**
     * Set on the first download-active callback from the AdController and never cleared.
     */
    private boolean mHasShowDownloadActive = false;
    //广点通广告
    private GdtAdManager mGdtManager;
    //穿山甲广告
    private AdController mCsjManager;

    /**
     * Must be an Activity whenever an ad is loaded, since both load methods cast it.
     */
    private Context mContext;
    // 自定义dialog显示的内容标题
    private String mTitle;
    //对话框内容
    private String mContent;
    // 自定义dialog的按钮
    public String[] mButtonNames;
    // 自定义dialog的按钮的监听器
    public View.OnClickListener[] mListeners;
    private TextView mTvTitle;
    private TextView mTvContent;
    private Button mBtnFirst;
    private Button mBtnSecond;
    private View mViewLine;
    private ConstraintLayout mClCommon;
    /**
     * When false, setData skips loadAd, so the ad container keeps whatever the layout defines.
     */
    private boolean mIsAdShow;
    private AdInitializer mKsManager;
    /**
     * When true, onBackPressed swallows the back key; set through setBackPressFail.
     */
    private boolean mIsBackFailed;

    /**
     * Holds at most one ad view, because each callback that adds a view first removes any existing
     * children.
     */
    private RelativeLayout mNativeSpotAdLayout;

    /**
     * Ads are shown by default.
     */
    public CommonDialog(Context context, String title, String content, String[] names, View.OnClickListener[] listeners) {
        this(context, title, content, names, listeners, true);
    }

    public CommonDialog(Context context, String title, String content, String[] names, View.OnClickListener[] listeners, boolean isAdShow) {
        super(context, R.style.CommonDialog);
        this.mContext = context;
        this.mTitle = title;
        this.mContent = content;
        this.mButtonNames = names;
        this.mListeners = listeners;
        this.mIsAdShow = isAdShow;
    }

    /**
     * Creates the AdController on the first call and reuses it afterwards. A rendered view is
     * swapped into the container, and a dislike empties and hides it. The context must be an
     * Activity, otherwise the cast throws ClassCastException.
     */
    private void loadCsjNativeAd() {
        if (mCsjManager == null) {
            mCsjManager = new AdController(mContext, (Activity) mContext);
        }
        mCsjManager.loadNativeAd(new AdCallback() {
            @Override
            public void onRenderSuccess(View view) {
                // An earlier dislike may have hidden the container, so it is made visible again
                // before the new view is added.
                if (mNativeSpotAdLayout.getVisibility() != View.VISIBLE) {
                    mNativeSpotAdLayout.setVisibility(View.VISIBLE);
                }
                if (mNativeSpotAdLayout.getChildCount() > 0) {
                    mNativeSpotAdLayout.removeAllViews();
                }
                mNativeSpotAdLayout.addView(view);
            }

            @Override
            public void onADLoaded(View view) {

            }

            public void onVideoPageOpen() {

            }

            public void onVideoPageClose() {

            }

            @Override
            public void onDownloadActive() {
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                }
            }

            @Override
            public void onDislike() {
                // The container is hidden only when it actually held an ad; an empty container
                // keeps its current visibility.
                if (mNativeSpotAdLayout != null && mNativeSpotAdLayout.getChildCount() > 0) {
                    mNativeSpotAdLayout.removeAllViews();
                    mNativeSpotAdLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onADClosed() {
            }

            public void onKsDislikeClicked() {

            }

            public void onKsADLoaded(View view) {

            }
        });
    }

    /**
     * Must run after setView, because every view it touches is looked up there.
     */
    private void setData() {
        if (TextUtils.isEmpty(mTitle)) {
            mTvTitle.setVisibility(View.GONE);
        } else {
            mTvTitle.setVisibility(View.VISIBLE);
            mTvTitle.setText(mTitle);
        }

        if (TextUtils.isEmpty(mContent)) {
            mTvContent.setVisibility(View.GONE);
        } else {
            mTvContent.setVisibility(View.VISIBLE);
            mTvContent.setText(mContent);
        }
        // Null or empty names hide both buttons and the divider. One name shows only the first
        // button. Two or more names show both buttons with the divider, and names past index 1 are
        // ignored. For example, {"OK"} gives a single button labelled OK.
        if (mButtonNames == null || mButtonNames.length <= 0) {
            mBtnFirst.setVisibility(View.GONE);
            mBtnSecond.setVisibility(View.GONE);
            mViewLine.setVisibility(View.GONE);
        } else if (mButtonNames.length == 1) {
            mBtnFirst.setVisibility(View.VISIBLE);
            mBtnFirst.setText(mButtonNames[0]);
            mBtnSecond.setVisibility(View.GONE);
            mViewLine.setVisibility(View.GONE);
        } else {
            mViewLine.setVisibility(View.VISIBLE);
            mBtnFirst.setVisibility(View.VISIBLE);
            mBtnFirst.setText(mButtonNames[0]);
            mBtnSecond.setVisibility(View.VISIBLE);
            mBtnSecond.setText(mButtonNames[1]);
        }

        if (mIsAdShow) {
            loadAd();
        }
    }


    /**
     * Listeners are matched to buttons by index, independently of mButtonNames, so a listener may
     * go to a button that setData later hides. A null array or missing entries leave those buttons
     * without listeners.
     */
    private void setListener() {
        // 根据监听器数量，设置监听器
        if (mListeners != null && mListeners.length >= 1) {
            mBtnFirst.setOnClickListener(mListeners[0]);
        }
        if (mListeners != null && mListeners.length >= 2) {
            mBtnSecond.setOnClickListener(mListeners[1]);
        }
    }

    /**
     * 广告的loadAd
     */
    private void loadGdtNativeAd() {
        // This manager delivers its view through onADLoaded rather than onRenderSuccess, and the
        // container's visibility is never changed here. If an earlier dislike from the other
        // manager hid the container, a view added here stays hidden. onADClosed empties the
        // container.
        if (mGdtManager == null) {
            mGdtManager = new GdtAdManager(mContext, ((Activity) mContext));
        }
        mGdtManager.loadNativeAd(new AdCallback() {
            @Override
            public void onADLoaded(View view) {
                if (mNativeSpotAdLayout.getChildCount() > 0) {
                    mNativeSpotAdLayout.removeAllViews();
                }
                mNativeSpotAdLayout.addView(view);
            }

            public void onVideoPageOpen() {

            }

            @Override
            public void onRenderSuccess(View view) {

            }

            public void onVideoPageClose() {

            }

            @Override
            public void onDownloadActive() {

            }

            @Override
            public void onDislike() {

            }

            @Override
            public void onADClosed() {
                if (mNativeSpotAdLayout != null && mNativeSpotAdLayout.getChildCount() > 0) {
                    mNativeSpotAdLayout.removeAllViews();
                }
            }

            public void onKsDislikeClicked() {

            }

            public void onKsADLoaded(View view) {

            }
        });
    }

    private void setView() {
        mClCommon = findViewById(R.id.cl_common);
        int screenWidth = AppUtils.getScreenWidth(mContext);
        ViewGroup.LayoutParams layoutParams = mClCommon.getLayoutParams();
        // The card is 85% of the screen width, truncated; a 1080 px screen gives 918 px.
        layoutParams.width = (int) (screenWidth * 0.85);
        mClCommon.setLayoutParams(layoutParams);

        mTvTitle = findViewById(R.id.tv_title);
        mTvContent = findViewById(R.id.tv_content);
        mBtnFirst = findViewById(R.id.btn_first);
        mBtnSecond = findViewById(R.id.btn_second);
        mViewLine = findViewById(R.id.v_v_line);
        mNativeSpotAdLayout = findViewById(R.id.rl_native_spot_ad);
    }

    /**
     * The dialog is dismissed first. Then each manager that exists (they are created only by a
     * load) is asked to destroy its ad. The manager references are kept, so a later load reuses
     * them.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (mGdtManager != null) {
            mGdtManager.destroyPictureAd();
        }
        if (mCsjManager != null) {
            mCsjManager.destroyInterstitialAd();
        }
    }

    //根据广告开关类型,加载不同广告
    public void loadAd() {
        // The switch value chooses the ad source. 1 always uses the first manager, and 2 or 3
        // always use the second. Any other value alternates between them using the shared
        // AppConfig.adCount, which is incremented only in these alternating branches.
        if (AdConfig.getDialogAdShow(mContext) == 1) {
            // The switch value is read again for each comparison rather than once.
            loadGdtNativeAd();
        } else if (AdConfig.getDialogAdShow(mContext) == 2 || AdConfig.getDialogAdShow(mContext) == 3) {
            loadCsjNativeAd();
        } else {
            if (AdConfig.getDialogAdShow(mContext) == 4) {
                // Values 4 and 5 pick the second manager on odd counts, so counts 0, 1 and 2 give
                // first, second, first. Value 6 inverts this pattern.
                if (AppConfig.adCount % 2 != 0) {
                    loadCsjNativeAd();
                } else {
                    loadGdtNativeAd();
                }
            } else if (AdConfig.getDialogAdShow(mContext) == 5) {
                if (AppConfig.adCount % 2 != 0) {
                    loadCsjNativeAd();
                } else {
                    loadGdtNativeAd();
                }
            } else if (AdConfig.getDialogAdShow(mContext) == 6) {
                if (AppConfig.adCount % 2 == 0) {
                    loadCsjNativeAd();
                } else {
                    loadGdtNativeAd();
                }
            } else {
                // With adCount at 0, 1, 2 and 3, this branch loads from the first, second, second
                // and first managers.
                if (AppConfig.adCount % 3 != 0) {
                    loadCsjNativeAd();
                } else {
                    loadGdtNativeAd();
                }
            }
            // Incremented after the choice, so the count read above decides this load and the next
            // call moves one step through the pattern.
            AppConfig.adCount++;
        }
    }

    @Override
    public void onBackPressed() {
        // When mIsBackFailed is true, the back key does nothing. Outside touches are already
        // ignored, so closing is then left to code that calls dismiss.
        if (!mIsBackFailed) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A touch outside the card never cancels this dialog.
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_common);

        setView();
        setListener();
        setData();
    }

    /**
     * May be called before or after showing, because onBackPressed reads the flag on every press.
     */
    public void setBackPressFail(boolean isBackPressFail) {
        this.mIsBackFailed = isBackPressFail;
    }
}
