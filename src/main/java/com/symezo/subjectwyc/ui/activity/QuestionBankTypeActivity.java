/*
 * Lets the user pick the question bank's vehicle category and city, shows how many questions apply
 * overall and for the city, and saves the choice. Setup in initListener reads the stored vehicle
 * type and configures a one-shot location client. It then either shows counts and starts location
 * at once or, when the question count comes back negative, rebuilds the database file on a
 * background thread behind a dialog whose button waits for that thread through RefreshHandler. A
 * located city travels as an RxBus event tagged 1004 back into this screen's own subscriber, which
 * stores it in cityName and recounts. Confirming saves the type and city and posts tag 1005 for
 * other screens.
 */
package com.symezo.subjectwyc.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.reactivex.functions.Consumer;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.dalnotra.wyc.R;
import com.symezo.subjectwyc.config.AppConfig;
import com.symezo.subjectwyc.event.RxBus;
import com.symezo.subjectwyc.event.TaggedValue;
import com.symezo.subjectwyc.exam.DatabaseManager;
import com.symezo.subjectwyc.ui.base.BaseActivity;
import com.symezo.subjectwyc.ui.widget.common.CommonDialog;
import com.symezo.subjectwyc.ui.widget.common.CommonToast;
import com.symezo.subjectwyc.ui.widget.titlebar.CommonTitleBar;
import com.symezo.subjectwyc.util.AppUtils;
import com.symezo.subjectwyc.util.PermissionUtils;
import com.symezo.subjectwyc.util.PrefsUtils;

import java.lang.ref.WeakReference;

/**
 * 功能：题库类型选择
 */
public class QuestionBankTypeActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout carLayout;
    private ImageView carSelectedIcon;

    private CommonTitleBar titleBar;
    private Button confirmButton;

    /**
     * Starts from AppConfig.vehicleType and becomes 8 when the car row is tapped; it is written
     * back to AppConfig and preferences only on confirm.
     */
    private int questionBankType;   // 题库分类类型
    private TextView carTypeText;   // 车型
    private TextView questionInfoText;  // 当地题库信息
    private TextView locateCityText;    // 定位城市
    /**
     * Read from the "is_to_main" extra; when true the back button is hidden, leaving takes a
     * double back press, and confirm opens MainAllActivity.
     */
    private boolean fromMainPage;   // 确认后是否进入主页

    private TextView selectCityText;    // 选择城市
    /**
     * Null until a located city arrives through the 1004 event; it may then be empty when the fix
     * has no city, and it is saved on confirm only when non-empty.
     */
    private String cityName;    // 当前城市

    private CommonDialog updateDialog;
    private Handler handler;
    public LocationClient locationClient = null;
    private LocationReceiver locationListener = null;

    /**
     * Set by the first back press on the main-page path and cleared by a delayed task two seconds
     * later.
     */
    private boolean exitPending = false;    // 是否退出等待中

    /**
     * Requests permission set 1 when PermissionUtils says a prompt is needed, and otherwise starts
     * the location client directly; after a grant, onRequestPermissionsResult restarts the client
     * instead.
     */
    private void startLocation() {
        boolean showPrompt = PermissionUtils.shouldShowPermissionPrompt(
                QuestionBankTypeActivity.this, 1, true);
        if (showPrompt) {
            PermissionUtils.requestPermissions(QuestionBankTypeActivity.this, 1);
        } else {
            if (locationClient != null) {
                locationClient.start();
            }
        }
    }

    private void updateCarTypeText() {
        String type = AppUtils.getDefaultSubject(questionBankType);
        carTypeText.setText(context.getString(R.string.question_bank_car_type, type));
    }

    private void updateQuestionInfo() {
        // 题库信息
        long questionCount = DatabaseManager.getInstance().countQuestionsByClass(questionBankType, 1, "", -1, cityName);
        int locateCityCode = AppUtils.getCityCode(cityName);
        long cityQuestionCount = DatabaseManager.getInstance().countQuestionsByClass(questionBankType,
                locateCityCode, "", -1, cityName);
        questionInfoText.setText(context.getString(R.string.question_bank_info, questionCount, cityQuestionCount));
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_question_bank_type);

        // The handler holds the activity only weakly, so a database rebuild that outlives the
        // screen does not keep it alive.
        handler = new RefreshHandler(this);
    }

    @Override
    protected void initListener() {
        // 确认后是否进入主页
        if (getIntent() != null) {
            fromMainPage = getIntent().getBooleanExtra("is_to_main", false);
        }

        // 隐藏返回
        if (fromMainPage) {
            // titleBar and the other views are assigned in initArguments, so that must have run
            // before this method.
            titleBar.setBackVisible(View.GONE);
        } else {
            titleBar.setBackVisible(View.VISIBLE);
        }
        titleBar.setTvRight("确定");

        questionBankType = AppConfig.vehicleType;
        updateCarTypeText();
        // Type 8 is the one the car row selects, so its check mark is shown when that type is
        // already stored.
        if (questionBankType == 8) {
            carSelectedIcon.setVisibility(View.VISIBLE);
        }

        // If constructing the client throws, locationClient stays null and every later use is
        // skipped by null checks, leaving the city text unchanged.
        try {
            locationClient = new LocationClient(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }

        locationListener = new LocationReceiver();
        if (locationClient != null) {
            locationClient.registerLocationListener(locationListener);
        }
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        // A scan span of 0 asks for a single fix; the receiver also stops the client after the
        // first non-null result.
        option.setScanSpan(0);
        // 5 * 60 * 1000 = 300000 ms, five minutes.
        option.setWifiCacheTimeOut(5 * 60 * 1000);
        if (locationClient != null) {
            locationClient.setLocOption(option);
        }

        // 是否要更新题库
        long count = DatabaseManager.getInstance().countQuestions(questionBankType, 1, "", -1);
        // A negative count is taken as the sign that the database file must be rebuilt; counts and
        // location then wait until the rebuild is awaited through the dialog.
        if (count < 0) {
            final Runnable updateTask = new Runnable() {
                @Override
                public void run() {
                    DatabaseManager.getInstance().reInitDbFile();
                }
            };
            final Thread updateThread = new Thread(updateTask);
            // The rebuild starts immediately, before the user answers the dialog.
            updateThread.start();

            // The dialog is built once and reused; it is not cancellable and back presses are
            // refused, so its single button is the only way on.
            if (updateDialog == null) {
                updateDialog = new CommonDialog(context, context.getString(R.string.dialog_common_title),
                        "题库需要更新哦~",
                        new String[]{"确定"},
                        new View.OnClickListener[]{
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        showProgressDialog();
                                        // notifyWhenRebuilt gets the rebuild thread, the handler
                                        // and WHAT_UPDATE_CAR_TYPE; RefreshHandler then dismisses
                                        // the progress dialog, recounts and starts location.
                                        DatabaseManager.notifyWhenRebuilt(updateThread, handler,
                                                RefreshHandler.WHAT_UPDATE_CAR_TYPE);
                                        updateDialog.dismiss();
                                    }
                                }
                        }, false);
                updateDialog.setBackPressFail(true);
            }
            updateDialog.show();
        } else {
            updateQuestionInfo();
            startLocation();
        }

        // Handles the 1004 event posted by LocationReceiver below; other tags are ignored.
        subscribeRequest(new Consumer<TaggedValue>() {
            @Override
            public void accept(TaggedValue taggedValue) {
                if (taggedValue == null) return;

                switch (taggedValue.getTag()) {
                    case 1004: {
                        cityName = (String) taggedValue.getPayload();
                        // An empty or null city shows the locate-failed text but is still stored,
                        // so the recount runs with that value.
                        if (TextUtils.isEmpty(cityName)) {
                            locateCityText.setText(context.getString(R.string.city_pick_locate_failed));
                        } else {
                            locateCityText.setText(cityName);
                        }

                        // 题库信息
                        updateQuestionInfo();
                        break;
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The car row, the title bar's right button, the confirm button and the city link all
        // dispatch through onClick.
        carLayout.setOnClickListener(this);
        titleBar.setRightClickListener(this);
        confirmButton.setOnClickListener(this);
        selectCityText.setOnClickListener(this);
    }

    @Override
    protected void initArguments() {
        carLayout = findViewById(R.id.rl_car);
        carSelectedIcon = findViewById(R.id.iv_car_selected);

        titleBar = findViewById(R.id.ctb_question_bank);
        confirmButton = findViewById(R.id.btn_confirm);

        carTypeText = findViewById(R.id.tv_question_bank_info_1);
        questionInfoText = findViewById(R.id.tv_question_bank_info_2);
        locateCityText = findViewById(R.id.tv_locate_city);
        selectCityText = findViewById(R.id.tv_select_city);
    }

    @Override
    public void onBackPressed() {
        // Example: a first press at t=0 shows the toast; a second press before t=2000 ms finishes
        // the activity, while one after the reset at 2000 ms starts the cycle again.
        if (fromMainPage) {
            if (exitPending) {
                finish();
                return;
            }
            exitPending = true;
            CommonToast.getInstance().showToast(context, "再按一次退出程序");

            // Created on the main thread here, this Handler posts the reset back onto the UI
            // thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitPending = false;
                }
            }, 2 * 1000);
        } else {
            finishWithAnimation();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_car: {
                // The only type selectable here is 8; it lives in the field and is not saved until
                // confirm.
                questionBankType = 8;
                carSelectedIcon.setVisibility(View.VISIBLE);
                updateCarTypeText();
                updateQuestionInfo();
                break;
            }
            case R.id.tv_select_city: {
                Intent intent = new Intent(this, CityPickActivity.class);
                intent.putExtra("is_come_question_bank", true);
                startActivityWithAnimation(intent);
                break;
            }
            case R.id.btn_confirm:
            case R.id.tv_right: {
                // The confirm button and the title bar's right text share this path: the type goes
                // to AppConfig and preferences, the city only when one was located.
                AppConfig.setVehicleType(questionBankType);
                PrefsUtils.putInt(context, "vehicle_type", questionBankType);
                if (!TextUtils.isEmpty(cityName)) {
                    PrefsUtils.putString(context, "city_name", cityName);
                }

                // Tag 1005 carries no payload; SettingsActivity reacts to it by rereading the
                // saved city and vehicle type.
                RxBus.getInstance().post(TaggedValue.fromTag(1005));

                if (fromMainPage) {
                    Intent intent = new Intent(context, MainAllActivity.class);
                    startActivityWithAnimation(intent);

                    finish();
                    // Called right after finish, this replaces the exit animation with the alpha
                    // fade for the switch to the main page.
                    overridePendingTransition(R.anim.silde_alpha_in, R.anim.silde_alpha_out);
                } else {
                    finishWithAnimation();
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stopping and unregistering drops the inner listener that refers to this activity;
        // skipped when the client failed to build.
        if (locationClient != null) {
            locationClient.stop();
            locationClient.unRegisterLocationListener(locationListener);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A null or empty result array does nothing, for request code 1 and for other codes alike.
        if (grantResults != null && grantResults.length > 0) {
            boolean allowed = true;
            // One denied permission is enough to treat the whole request as refused.
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    allowed = false;
                    break;
                }
            }
            switch (requestCode) {
                case 1: {
                    if (allowed) {
                        if (locationClient != null) {
                            // On this path startLocation only asked for permission and never
                            // started the client, so the grant is what begins location.
                            locationClient.restart();
                        }
                    } else {
                        // 提示无权限
                        locateCityText.setText(context.getString(R.string.city_pick_locate_failed));
                    }
                    break;
                }
                default: {
                    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    break;
                }
            }
        }
    }

    /**
     * Reacts only to WHAT_UPDATE_CAR_TYPE; when the weak reference has been cleared the activity
     * is gone and the message is dropped.
     */
    private static class RefreshHandler extends Handler {
        public static final int WHAT_UPDATE_CAR_TYPE = 10001;
        private final WeakReference<QuestionBankTypeActivity> activityRef;

        public RefreshHandler(QuestionBankTypeActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            QuestionBankTypeActivity activity = activityRef.get();
            if (activity == null) return;

            switch (msg.what) {
                case WHAT_UPDATE_CAR_TYPE: {
                    // This is the dialog opened by showProgressDialog in the update dialog's
                    // button.
                    if (activity.progressDialog != null) {
                        activity.progressDialog.dismiss();
                    }

                    activity.updateQuestionInfo();
                    activity.startLocation();
                    break;
                }
            }
        }
    }

    /**
     * Inner, non-static listener, so it reaches the activity's views, context and locationClient
     * directly.
     */
    public class LocationReceiver extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null) {
                Log.i("zhaoyk", "onReceiveLocation null");
                if (locateCityText != null) {
                    locateCityText.setText(context.getString(R.string.city_pick_locate_failed));
                }
                return;
            }
            // The city may be null when the fix has no address; it is posted as is, and the
            // subscriber shows the failed text for it.
            String city = location.getCity();

            Log.i("zhaoyk", "city:" + city);
            // The 1004 subscriber in initListener stores the city, updates the text and recounts,
            // all in one place.
            RxBus.getInstance().post(TaggedValue.withPayload(1004, city));
            if (locationClient != null) {
                locationClient.stop();
            }
        }
    }
}
