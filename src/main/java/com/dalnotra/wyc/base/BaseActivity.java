/*
 * Supplies the shared behaviour of the app's screens. onCreate sets context, colours the status
 * bar and restores the saved car and subject selection into AppConfig, then runs the
 * readIntentExtras and initHandler hooks in that order. onSaveInstanceState writes the same
 * AppConfig values that restoreState reads back, so the selection returns when the activity is
 * recreated. Navigation methods pair each start or finish with a slide animation, and a touch
 * outside a focused EditText hides the keyboard. onDestroy releases RxJava subscriptions from
 * addSubscriber and subscribeEvent and dismisses shown dialogs, while onResume and onPause report
 * page analytics.
 */
package com.dalnotra.wyc.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnotra.mylibrary.log.Logger;
import com.dalnotra.wyc.R;
import com.dalnotra.wyc.config.AppConfig;
import com.dalnotra.wyc.db.DataManager;
import com.dalnotra.wyc.event.Event;
import com.dalnotra.wyc.event.EventBus;
import com.dalnotra.wyc.type.CarType;
import com.dalnotra.wyc.type.SubjectType;
import com.dalnotra.wyc.widget.LoadingDialog;
import com.dalnotra.wyc.widget.MessagePopup;
import com.iflytek.sunflower.FlowerCollector;
import com.jaeger.library.StatusBarUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set to this activity in onCreate and null before that; setupStatusBar and the analytics
     * calls read it.
     */
    public Context context;
    public Dialog dialog;
    protected LoadingDialog loadingDialog;
    protected TextView titleView;
    protected ImageView rightIcon;
    protected ImageView leftIcon;
    protected MessagePopup messagePopup;
    protected List<Subscription> subscriptions = new ArrayList<>();
    protected Handler handler = null;
    private Subscription subscription;

    /**
     * Does nothing for a null token; HIDE_NOT_ALWAYS hides the keyboard unless the user explicitly
     * opened it.
     */
    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Returns true only when v is an EditText and the event point is not strictly inside the box
     * from v's window location to that location plus its width and height. A null v or any other
     * view gives false. Example: a field at (10, 100) sized 200 by 50 gives rightBottom 210 and
     * rightTop 150, so a touch at x 250 counts as outside.
     */
    private boolean isTouchOutsideEditText(View v, MotionEvent event) {
        if ((v != null) && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int rightTop = v.getHeight() + top;
            int rightBottom = v.getWidth() + left;

            return !((event.getX() > left) && (event.getX() < rightBottom) && (event.getY() > top) &&
                    (event.getY() < rightTop));
        }
        return false;
    }

    protected void addSubscriber(Subscription s) { subscriptions.add(s); }

    /**
     * The transition override must follow the start call to apply to this launch, using
     * push_right_in and push_left_out.
     */
    public void openActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }

    public void startActivityForResultAnim(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }

    /**
     * Does nothing without a saved bundle. The car switch runs first, and the subject checks can
     * overwrite it. Saved car 2 with subject 4 gives BUS with FOUR. Subjects 5 to 10 force
     * CERTIFICATE whatever the car was. Any car code other than 1 to 4 and 51 falls back to CAR,
     * including a missing key, which getInt reads as 0. An unmatched subject keeps whatever
     * subjectType the car switch left.
     */
    protected void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            AppConfig.sqh = savedInstanceState.getInt("sqh");
            AppConfig.lastSqh = savedInstanceState.getInt("last_sqh");
            // This value is saved from DataManager but restored into AppConfig.
            AppConfig.lastSql = savedInstanceState.getString("last_sql");
            int car = savedInstanceState.getInt("car");
            Logger.log("car type:" + car);
            switch (car) {
                case 1:
                    AppConfig.carType = CarType.CAR;
                    AppConfig.subjectType = SubjectType.ONE;
                    break;
                case 2:
                    AppConfig.carType = CarType.BUS;
                    AppConfig.subjectType = SubjectType.ONE;
                    break;
                case 3:
                    AppConfig.carType = CarType.TRUCK;
                    AppConfig.subjectType = SubjectType.ONE;
                    break;
                case 4:
                    AppConfig.carType = CarType.MOTOR;
                    AppConfig.subjectType = SubjectType.ONE;
                    break;
                case 51:
                    AppConfig.carType = CarType.CERTIFICATE;
                    break;
                default:
                    AppConfig.carType = CarType.CAR;
            }
            int subject = savedInstanceState.getInt("subject");
            if (subject == 1) {
                AppConfig.subjectType = SubjectType.ONE;
            } else if (subject == 4) {
                AppConfig.subjectType = SubjectType.FOUR;
            } else if (subject == 5) {
                AppConfig.subjectType = SubjectType.COACH;
                AppConfig.carType = CarType.CERTIFICATE;
            } else if (subject == 6) {
                AppConfig.subjectType = SubjectType.PASSENGER_TRANSPORT;
                AppConfig.carType = CarType.CERTIFICATE;
            } else if (subject == 7) {
                AppConfig.subjectType = SubjectType.FREIGHT_TRANSPORT;
                AppConfig.carType = CarType.CERTIFICATE;
            } else if (subject == 8) {
                AppConfig.subjectType = SubjectType.DANGEROUS_GOODS;
                AppConfig.carType = CarType.CERTIFICATE;
            } else if (subject == 9) {
                AppConfig.subjectType = SubjectType.TAXI;
                AppConfig.carType = CarType.CERTIFICATE;
            } else if (subject == 10) {
                AppConfig.subjectType = SubjectType.CAR_HAILING;
                AppConfig.carType = CarType.CERTIFICATE;
            }
        }
    }

    /**
     * The field holds only the latest subscription, so unsubscribeEvent ends just that one;
     * subscriptions given to addSubscriber are ended separately in onDestroy.
     */
    protected void subscribeEvent(Action1<Event> onNext) {
        subscription=EventBus.getInstance().toObservable(Event.class).subscribe(onNext);
    }

    protected void initView() {
    }

    // steps a screen may add to building its views
    protected void initHeader() { }
    protected void setupLayout() { }
    // called by onCreate only
    protected void readIntentExtras() { }

    protected void setupStatusBar() {
        StatusBarUtil.setColor(this, ContextCompat.getColor(context,R.color.header_bg));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked. Every event still goes on to super, so the tapped view
        // receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // A true result means v is a non-null EditText.
            if (isTouchOutsideEditText(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Replaces handler with an ActivityHandler given this activity; onCreate calls this last, so
     * handler is null while the earlier hooks run.
     */
    protected void initHandler() {
        handler = new ActivityHandler(this);
    }

    protected void initAfterCreate() {
    }

    protected void initData() {
    }

    protected void initListener() {
    }

    public void finishWithAnim() {
        super.finish();
        overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
    }

    protected void unsubscribeEvent(){
        if(null!=subscription&&!subscription.isUnsubscribed()){
            subscription.unsubscribe();
        }
    }

    /**
     * Back presses go to finishWithAnim instead of super.onBackPressed, so the activity finishes
     * with the reverse slide.
     */
    @Override
    public void onBackPressed() {
        finishWithAnim();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log("onCreate");
        // context must be set before setupStatusBar, which reads it. State is restored before
        // subclasses read AppConfig after calling super.
        context = this;
        setupStatusBar();
        restoreState(savedInstanceState);
        readIntentExtras();
        initHandler();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Subscriptions still active are ended. The dialog is dismissed if showing and always
        // cleared, but loadingDialog and messagePopup are dismissed and cleared only when showing.
        for (Subscription subscription : subscriptions) {
            if (!subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
        if (null != dialog) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (null != messagePopup && messagePopup.isShowing()) {
            messagePopup.dismiss();
            messagePopup = null;
        }
        unsubscribeEvent();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Page end and start are keyed by the runtime class name, so each subclass reports as its
        // own page, paired with onResume.
        MobclickAgent.onPageEnd(getClass().getName());
        MobclickAgent.onPause(context);
        FlowerCollector.onPause(context);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getName());
        MobclickAgent.onResume(context);
        FlowerCollector.onResume(context);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // restoreState reads these same keys, decoding the car and subject value numbers through
        // its switch and if chain.
        outState.putInt("sqh", AppConfig.sqh);
        outState.putInt("last_sqh", AppConfig.lastSqh);
        outState.putString("last_sql", DataManager.getInstance().getLastSql());
        outState.putInt("car", AppConfig.carType.value);
        outState.putInt("subject", AppConfig.subjectType.value);
    }
}
