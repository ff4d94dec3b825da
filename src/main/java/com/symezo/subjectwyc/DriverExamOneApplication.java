package com.symezo.subjectwyc;

import com.dalnotra.wyc.WycApplication;
import com.symezo.subjectwyc.config.AppConfig;
import com.symezo.subjectwyc.sdk.AdStatsHelper;
import com.symezo.subjectwyc.util.AppUtils;
import com.symezo.subjectwyc.util.PrefsUtils;
import com.umeng.commonsdk.UMConfigure;

/**
 * The program's application. It extends the other version's WycApplication, so that the set-up the
 * com.dalnotra screens rely on runs too.
 */
public class DriverExamOneApplication extends WycApplication {

    private static DriverExamOneApplication instance;

    public static DriverExamOneApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
        if (PrefsUtils.getLong(this, "first_start_date", -1L) < 0) {
            PrefsUtils.putLong(this, "first_start_date", System.currentTimeMillis());
        }
        // the bank and vehicle type the user chose last time
        AppConfig.setSubjectType(PrefsUtils.getInt(this, "subject_type", AppConfig.subjectType));
        AppConfig.setVehicleType(PrefsUtils.getInt(this, "vehicle_type", AppConfig.vehicleType));
        // StartUpActivity runs initSdks only when the privacy policy is accepted; on later launches it is done here
        if (PrefsUtils.getBoolean(this, "privacy_allow", false)) {
            initSdks();
        }
    }

    /**
     * Starts the third-party SDKs; runs only after the user accepted the privacy policy.
     */
    public static void initSdks() {
        UMConfigure.init(instance, "umeng_app_key", AppUtils.getUmengChannel(instance), UMConfigure.DEVICE_TYPE_PHONE, "");
        AdStatsHelper.init(instance);
    }
}
