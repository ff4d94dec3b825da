/*
 * Base for activities. onCreate runs a fixed order: status bar colour, restoring two AppConfig
 * static fields from a saved bundle, then the subclass hooks initView, initArguments, initData and
 * initListener. onSaveInstanceState writes the same fields under the same keys, so they survive
 * the activity being recreated. The class holds one event-bus subscription made by
 * subscribeRequest, which is released in onDestroy together with CommonToast's instance. It also
 * provides slide-animation helpers for starting and finishing, and a progress dialog created on
 * first use.
 */
package com.symezo.subjectwyc.ui.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import com.dalnotra.wyc.R;
import com.symezo.subjectwyc.config.AppConfig;
import com.symezo.subjectwyc.event.RxBus;
import com.symezo.subjectwyc.event.TaggedValue;
import com.symezo.subjectwyc.ui.widget.common.CommonToast;
import com.symezo.subjectwyc.util.AppUtils;
import com.jaeger.library.StatusBarUtil;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Holds only the latest subscription: a second subscribeRequest call replaces the reference,
     * and disposeSubscription then reaches only that one.
     */
    private Disposable subscription;
    /**
     * Assigned at the start of onCreate, before any hook or setStatusBarColor reads it.
     */
    protected Context context;
    protected ProgressDialog progressDialog;

    /**
     * initialize argument
     */
    protected abstract void initArguments();

    /**
     * initialize view properties
     */
    protected abstract void initView();

    /**
     * initialize data source
     */
    protected abstract void initData();

    /**
     * set view listener
     */
    protected abstract void initListener();

    /**
     * set status bar color
     */
    protected void setStatusBarColor() {
        //change the system's UI
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From API 23 a white bar with the light-status-bar flag is used; older versions lack
            // that flag, so they get colorPrimaryDark instead. setSystemUiVisibility replaces the
            // window's other UI visibility flags.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtil.setColor(this, ContextCompat.getColor(context, R.color.white),0);
        } else {
            StatusBarUtil.setColor(this, ContextCompat.getColor(context, R.color.colorPrimaryDark), 0);
        }
    }

    /**
     * show progress dialog
     */
    protected void showProgressDialog() {
        // Built once and reused. It is not cancelable, so the back key does not dismiss it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("正在更新中...");
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    /**
     * switch new activity with default animation which slide from right to left
     * @param intent
     */
    public void startActivityWithAnimation(Intent intent) {
        super.startActivity(intent);
        // overridePendingTransition has to follow startActivity or finish directly for the
        // transition to apply.
        this.overridePendingTransition(R.anim.silde_right_in, R.anim.silde_left_out);
    }

    /**
     * finish the activity with default animation
     */
    public void finishWithAnimation() {
        super.finish();
        this.overridePendingTransition(R.anim.silde_left_in, R.anim.silde_right_out);
    }

    /**
     * on back button is pressed
     */
    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back always finishes this activity with the
        // slide-out animation.
        finishWithAnimation();
    }

    /**
     * restore the exam arguments
     * @param savedInstanceState
     */
    protected void restoreExamParams(Bundle savedInstanceState) {
        // The keys must match onSaveInstanceState; a missing key reads as 0.
        AppConfig.examVehicleType = savedInstanceState.getInt("vehiceltype");
        AppConfig.examSubjectType = savedInstanceState.getInt("subjecttype");
    }

    /**
     * override the onCreate() method
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setStatusBarColor();

        // Restoring happens before the hooks run, so they see the restored AppConfig values.
        if (savedInstanceState != null) {
            restoreExamParams(savedInstanceState);
        }
        initView();
        // Called after initView and before initArguments, so any view setup in initView comes
        // first.
        AppUtils.setSystemUiFlag(this, true);
        initArguments();
        initData();
        initListener();
    }

    /**
     * subscribe tagged value event
     * @param request
     */
    protected void subscribeRequest(Consumer<TaggedValue> request) {
        // Stores the handle returned by the bus chain so that disposeSubscription can reach it
        // later.
        subscription = RxBus.getInstance().observeType(TaggedValue.class).subscribe(request);
    }

    /**
     * un-subscribe the rx event
     */
    protected void disposeSubscription() {
        // Activities that never subscribed skip the release.
        if (subscription == null) {
            return;
        }

        // dispose() is called only when isDisposed() returns false.
        if (!subscription.isDisposed()) {
            subscription.dispose();
        }
    }

    /**
     * on destroy
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, as the last steps of teardown together with the toast
        // release.
        disposeSubscription();
        CommonToast.getInstance().release();
    }

    /**
     * on pause
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * on resume
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * on save instance state
     * @param outState
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written under the keys that restoreExamParams reads back.
        outState.putInt("vehiceltype", AppConfig.examVehicleType);
        outState.putInt("subjecttype", AppConfig.examSubjectType);
    }


}
