/*
 * Static helpers used across the app. They convert between density-based units and read screen
 * metrics, and fixed lookup tables turn city names, chapter ids and topic ids into codes, titles,
 * scores, exam durations and question points. Other helpers read package metadata, open a picture
 * screen and style views. getCityCode's result also feeds decryptString: for codes 39 to 42 the
 * input is left as is unless debug mode is on, and any other code is passed to
 * CryptoUtils.decryptDes with a key built from the package name. The class keeps no state of its
 * own.
 */
package com.symezo.subjectwyc.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.dalnotra.wyc.R;
import com.symezo.subjectwyc.config.AppConfig;
import com.symezo.subjectwyc.ui.activity.ViewPictureActivity;

/**
 * Only static methods and no fields, so calls need no setup and may come in any order.
 */
public class AppUtils {

    /**
     * Multiplies by the display density and adds 0.5 before the int cast, so positive results
     * round to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
     */
    public static int dp2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Inverse of dp2px with the same rounding: 28 px at density 2.75 gives 10.18 + 0.5, truncated
     * to 10. Unlike px2dpSafe, nothing here guards against a zero density.
     */
    public static int px2dp(Context context, float px) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (px / scale + 0.5f);
    }

    /**
     * Same as px2dp, but a non-positive density is replaced by 1, so the pixel value comes back
     * only rounded: 30.4 px gives 30.
     */
    public static int px2dpSafe(Context context, float px) {
        final float density = context.getResources().getDisplayMetrics().density;
        return (int) (px / (density <= 0 ? 1 : density) + 0.5f);
    }

    /**
     * The result stays a float and is never truncated, so the added 0.5 remains in the value: 1080
     * px at density 3 gives 360.5.
     */
    public static float getScreenWidthDp(Context context) {
        final float density = context.getResources().getDisplayMetrics().density;
        return context.getResources().getDisplayMetrics().widthPixels / (density <= 0 ? 1 : density) + 0.5f;
    }

    /**
     * Uses scaledDensity, which also carries the user's font size setting: 14 sp at scaledDensity
     * 3.3 gives 46.2 + 0.5, truncated to 46.
     */
    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    public static String getDefaultSubject(int subject) {
        return "网约车";
    }

    public static String getDefaultTopic(int subject) {
        return "网约车";
    }

    /**
     * Matches by substring, so a full name such as "苏州市" still finds 苏州 and yields 3. Checks run
     * in the order written and the first match wins. Null or empty input, and names that match
     * nothing, give -1.
     */
    public static int getCityCode(String cityName) {
        if (TextUtils.isEmpty(cityName)) {
            return -1;
        }

        int cityCode = -1;

        if (cityName.contains("南京")) {
            cityCode = 2;
        } else if (cityName.contains("苏州")) {
            cityCode = 3;
        } else if (cityName.contains("杭州")) {
            cityCode = 4;
        } else if (cityName.contains("宁波")) {
            cityCode = 5;
        } else if (cityName.contains("上海")) {
            cityCode = 6;
        } else if (cityName.contains("深圳")) {
            cityCode = 7;
        } else if (cityName.contains("广州")) {
            cityCode = 8;
        } else if (cityName.contains("东莞")) {
            cityCode = 9;
        } else if (cityName.contains("郑州")) {
            cityCode = 10;
        } else if (cityName.contains("洛阳")) {
            cityCode = 11;
        } else if (cityName.contains("黄冈")) {
            cityCode = 12;
        } else if (cityName.contains("合肥")) {
            cityCode = 13;
        } else if (cityName.contains("芜湖")) {
            cityCode = 14;
        } else if (cityName.contains("滁州")) {
            cityCode = 15;
        } else if (cityName.contains("长春")) {
            cityCode = 16;
        } else if (cityName.contains("天津")) {
            cityCode = 17;
        } else if (cityName.contains("北京")) {
            cityCode = 18;
        } else if (cityName.contains("成都")) {
            cityCode = 19;
        } else if (cityName.contains("南昌")) {
            cityCode = 20;
        } else if (cityName.contains("无锡")) {
            cityCode = 21;
        } else if (cityName.contains("重庆")) {
            cityCode = 22;
        } else if (cityName.contains("海口")) {
            cityCode = 23;
        } else if (cityName.contains("马鞍山")) {
            cityCode = 24;
        } else if (cityName.contains("厦门")) {
            cityCode = 25;
        } else if (cityName.contains("福州")) {
            cityCode = 26;
        } else if (cityName.contains("武汉")) {
            cityCode = 27;
        } else if (cityName.contains("襄阳")) {
            cityCode = 28;
        } else if (cityName.contains("青岛")) {
            cityCode = 29;
        } else if (cityName.contains("温州")) {
            cityCode = 30;
        } else if (cityName.contains("西安")) {
            cityCode = 31;
        } else if (cityName.contains("济南")) {
            cityCode = 32;
        } else if (cityName.contains("昆明")) {
            cityCode = 33;
        } else if (cityName.contains("佛山")) {
            cityCode = 34;
        } else if (cityName.contains("黔西南")) {
            cityCode = 35;
        } else if (cityName.contains("沈阳")) {
            cityCode = 36;
        } else if (cityName.contains("哈尔滨")) {
            cityCode = 37;
        } else if (cityName.contains("肇庆")) {
            // Codes 39 to 42 are the ones for which decryptString returns its input undecrypted
            // unless AppConfig.debugMode is set.
            cityCode = 39;
        } else if (cityName.contains("阿坝藏族羌族自治州")) {
            cityCode = 40;
        } else if (cityName.contains("安康")) {
            cityCode = 41;
        } else if (cityName.contains("安庆")) {
            cityCode = 42;
        }

        return cityCode;
    }

    /**
     * Reads the metric through the given context's own resources. getAppScreenHeight and
     * getAppScreenWidth read the same metric through the application context instead.
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Adds the status bar height (a float pixel count, 0 when the system dimension is missing) to
     * the application-level height, then truncates: 2200 + 66.0 gives 2266.
     */
    public static int getScreenHeightWithStatusBar(Context context) {
        return (int) (AppUtils.getAppScreenHeight(context) + getStatusBarHeight(context));
    }

    public static int getAppScreenHeight(Context context) {
        return context.getApplicationContext().getResources().getDisplayMetrics().heightPixels;
    }

    public static int getAppScreenWidth(Context context) {
        return context.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Looks up the system status_bar_height dimension by name. getIdentifier returns 0 when no
     * such resource exists, so the method then reports 0 instead of failing. getDimensionPixelSize
     * yields whole pixels, so the float result always holds an integral value.
     */
    public static float getStatusBarHeight(Context context) {
        int statusBarHeightResId = context.getApplicationContext().getResources().getIdentifier(
                "status_bar_height", "dimen", "android");

        if (statusBarHeightResId > 0) {
            return context.getApplicationContext().getResources().getDimensionPixelSize(statusBarHeightResId);
        } else {
            return 0.0f;
        }
    }

    /**
     * Topic 1 gives the national label. Any other topic builds a local label from the city name
     * stored under "city_name": a stored "南京" gives "南京地方题". When nothing is stored, the bare
     * local label is used.
     */
    public static String getRegionTopicName(Context context, int topic) {
        String regionTopicName;
        if (topic == 1) {
            regionTopicName = "全国题";
        } else {
            String regionName = PrefsUtils.getString(context, "city_name");
            if (TextUtils.isEmpty(regionName)) {
                regionTopicName = "地方题";
            } else {
                regionTopicName = regionName + "地方题";
            }
        }
        return regionTopicName;
    }

    /**
     * Many ids share one title; for example 901, 1021 and 1261 all map to the same policy title.
     * -1 gives the summary title for all questions, and any id not listed gives an empty string,
     * so the result is never null.
     */
    public static String getChapterTitle(int chapterId) {
        String title;

        switch (chapterId) {
            case -1:
                title = "汇总 全部试题";
                break;
            case 901:
            case 1021:
            case 1261:
                title = "政策、法律和法规";
                break;
            case 902:
            case 933:
                title = "服务标准规范";
                break;
            case 903:
            case 934:
            case 1254:
                title = "安全运营知识";
                break;
            case 904:
            case 935:
            case 1255:
                title = "职业道德";
                break;
            case 905:
            case 922:
            case 936:
            case 942:
            case 1174:
            case 1224:
            case 1256:
                title = "其他相关知识";
                break;
            case 911:
            case 921:
            case 931:
            case 941:
            case 991:
            case 1023:
            case 1031:
            case 1051:
            case 1101:
            case 1121:
            case 1132:
            case 1141:
            case 1151:
            case 1161:
            case 1171:
            case 1214:
            case 1221:
            case 1251:
            case 1263:
                title = "地方政策、法律和法规";
                break;
            case 912:
            case 1122:
            case 1162:
                title = "服务标准和安全";
                break;
            case 913:
                title = "常识知识";
                break;
            case 932:
            case 1134:
                title = "交通地理概况";
                break;
            case 951:
                title = "滁州市地方题";
                break;
            case 961:
                title = "郑州市地方题";
                break;
            case 971:
                title = "洛阳市地方题";
                break;
            case 981:
                title = "南昌市地方题";
                break;
            case 992:
            case 1032:
            case 1142:
            case 1152:
            case 1173:
            case 1212:
                title = "人文地理和地名线路";
                break;
            case 993:
            case 1034:
            case 1073:
                title = "语言沟通能力";
                break;
            case 1001:
                title = "苏州市地方题";
                break;
            case 1011:
            case 1081:
                title = "地方政策法规和服务规范";
                break;
            case 1012:
                title = "地方治安管理和交通管理等政策规定";
                break;
            case 1013:
            case 1163:
                title = "地理路线知识";
                break;
            case 1022:
            case 1052:
            case 1155:
            case 1172:
            case 1253:
            case 1262:
                title = "地方服务规范";
                break;
            case 1024:
            case 1264:
                title = "营运服务";
                break;
            case 1025:
            case 1072:
            case 1103:
            case 1123:
            case 1265:
                title = "人文地理";
                break;
            case 1033:
            case 1055:
                title = "机动车常识";
                break;
            case 1041:
                title = "长春市地方题";
                break;
            case 1053:
            case 1102:
            case 1143:
            case 1153:
                title = "安全驾驶";
                break;
            case 1054:
            case 1082:
                title = "人文地理和语言沟通";
                break;
            case 1061:
                title = "海口市地方题";
                break;
            case 1071:
                title = "地方政策法规、服务规范和其他相关知识";
                break;
            case 1083:
                title = "安全驾驶与机动车常识";
                break;
            case 1091:
                title = "马鞍山市地方题";
                break;
            case 1104:
            case 1145:
                title = "服务规范和设备知识";
                break;
            case 1105:
                title = "文明礼仪、语言沟通和身心健康";
                break;
            case 1111:
                title = "成都市地方题";
                break;
            case 1131:
                title = "实用英语听力";
                break;
            case 1133:
                title = "行业相关知识";
                break;
            case 1135:
                title = "运营实务";
                break;
            case 1144:
            case 1154:
                title = "应急处置能力";
                break;
            case 1156:
                title = "信访规定";
                break;
            case 1164:
                title = "人文景观";
                break;
            case 1165:
                title = "精神文明";
                break;
            case 1181:
                title = "青岛市地方题";
                break;
            case 1191:
                title = "温州市地方题";
                break;
            case 1201:
                title = "西安市地方题";
                break;
            case 1211:
                title = "行业概况";
                break;
            case 1213:
                title = "安全行车与检视";
                break;
            case 1215:
                title = "济南新政";
                break;
            case 1222:
                title = "职业道德与运营安全";
                break;
            case 1223:
                title = "人文地理和移动终端运用常识";
                break;
            case 1231:
                title = "佛山市地方题";
                break;
            case 1241:
                title = "黔西南布依族苗族自治州地方题";
                break;
            case 1252:
                title = "地方常识";
                break;
            case 1257:
                title = "综合知识";
                break;
            case 1281:
                title = "地方出租汽车相关政策、标准等";
                break;
            case 1282:
                title = "交通道路";
                break;
            case 1283:
                title = "人文历史";
                break;
            case 1284:
                title = "服务规范";
                break;
            case 1285:
                title = "安全营运";
                break;
            case 1286:
                title = "文明用语";
                break;
            case 1287:
                title = "简单英语";
                break;
            case 1288:
                title = "简单粤语";
                break;
            case 1291:
                title = "阿坝藏族羌族自治州地方题";
                break;
            case 1301:
                title = "安康市地方题";
                break;
            case 1311:
                title = "安庆市地方题";
                break;
            default:
                title = "";
                break;
        }

        return title;
    }

    /**
     * Starts from 50 and overrides it by topic alone: topics 14, 24 and 26 need 100, and topic 15
     * needs 25. Topic 14 traced through the sibling methods gives pass 100, total 100, 20 per
     * question and a duration of 3600.
     */
    public static int getPassScore(int courseId, int topicId) {
        int passScore = 50;
        switch (topicId) {
            case 14:
            case 24:
            case 26:
                passScore = 100;
                break;
            case 15:
                passScore = 25;
                break;
        }
        return passScore;
    }

    /**
     * Same topic-keyed override scheme with a default of 50. Topic 14 gives 100, matching
     * getPassScore, while topic 9 gives 45 and topic 17 gives 30.
     */
    public static int getTotalScore(int courseId, int topicId) {
        int totalScore = 50;
        switch (topicId) {
            case 24:
            case 26:
            case 14:
                totalScore = 100;
                break;
            case 6:
                totalScore = 35;
                break;
            case 15:
                totalScore = 25;
                break;
            case 9:
                totalScore = 45;
                break;
            case 16:
                totalScore = 40;
                break;
            case 17:
                totalScore = 30;
                break;
        }
        return totalScore;
    }

    /**
     * Default is 10 per question. Topics 14, 24 and 26 give 20, and topic 15 gives 5.
     */
    public static int getQuestionScore(int courseId, int topicId) {
        int questionScore = 10;
        switch (topicId) {
            case 24:
            case 26:
            case 14:
                questionScore = 20;
                break;
            case 15:
                questionScore = 5;
                break;
        }
        return questionScore;
    }

    /**
     * Each case is written as a minute count times 60: topic 4 gives 40 * 60 = 2400 and topic 15
     * gives 1500. The default of 3000 equals 50 * 60.
     */
    public static int getExamDuration(int courseId, int topicId) {
        int timeDuration = 3000;
        switch (topicId) {
            case 7:
            case 14:
            case 24:
            case 30:
                timeDuration = 60 * 60;
                break;
            case 4:
            case 9:
            case 22:
            case 36:
                timeDuration = 40 * 60;
                break;
            case 23:
            case 26:
            case 31:
            case 37:
                timeDuration = 45 * 60;
                break;
            case 12:
            case 17:
            case 18:
            case 28:
                timeDuration = 30 * 60;
                break;
            case 27:
            case 32:
            case 34:
                timeDuration = 35 * 60;
                break;
            case 15:
                timeDuration = 25 * 60;
                break;
        }
        return timeDuration;
    }

    /**
     * Gives 2 points to selected question values and 1 to all others. Topics 9 and 16 give 2 only
     * for question 2, topic 6 for questions 1 and 2, and topic 17 only for question 0. Every other
     * topic gives 1 for every question.
     */
    public static int getQuestionPoints(int courseId, int topic, int question) {
        int points;

        switch (topic) {
            case 9:
            case 16:
                if (question == 2) {
                    points = 2;
                } else {
                    points = 1;
                }
                break;
            case 6:
                if (question == 1 || question == 2) {
                    points = 2;
                } else {
                    points = 1;
                }
                break;
            case 17:
                if (question == 0) {
                    points = 2;
                } else {
                    points = 1;
                }
                break;
            default:
                points = 1;
                break;
        }

        return points;
    }

    /**
     * Reads the channel string from the application's manifest meta-data. If the package lookup
     * throws, the stack trace is printed and an empty string is returned.
     */
    public static String getUmengChannel(Context context) {
        ApplicationInfo appInfo = null;
        try {
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appInfo != null ? appInfo.metaData.getString("UMENG_CHANNEL") : "";
    }

    /**
     * Returns -1 when the app's own package cannot be found, which keeps the return type a plain
     * int.
     */
    public static int getVersionCode(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    /**
     * Returns the fixed text "Unknown" when the package lookup fails.
     */
    public static String getVersionName(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "Unknown";
        }
    }


    /**
     * Decrypts when debug mode is on or the city code is outside 39 to 42; for those four codes
     * outside debug mode, the input is returned as is. A failed decryption is only printed, and
     * since the assignment happens only on success, the original string is returned in that case
     * too.
     */
    public static String decryptString(Context context, String string, int cityCode) {
        if (AppConfig.debugMode || cityCode != 39 && cityCode != 40 && cityCode != 41 && cityCode != 42) {
            // 密钥由固定前缀加包名末三位组成
            final String packageName = context.getPackageName();
            // The five-character prefix plus three characters gives eight ASCII bytes. CryptoUtils
            // uses those same bytes as the DES key and as the 8-byte CBC IV. A package name
            // shorter than three characters makes substring throw here, outside the try block.
            final StringBuilder stringBuilder = new StringBuilder("bject");
            stringBuilder.append(packageName.substring(packageName.length() - 3));

            try {
                string = CryptoUtils.decryptDes(string, stringBuilder.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return string;
    }

    public static Uri getFileUri(Context context, String path) {
        return null;
    }

    /**
     * Acts only on Android O and later. The flags are read, changed and written back so other
     * system UI flags keep their values. visible=true sets the light navigation bar flag and false
     * clears it.
     */
    public static void setSystemUiFlag(Activity activity, boolean visible) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            View decorView = activity.getWindow().getDecorView();
            if (decorView != null) {
                int systemUi = decorView.getSystemUiVisibility();
                systemUi = visible ? systemUi | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR : systemUi & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                decorView.setSystemUiVisibility(systemUi);
            }
        }
    }

    /**
     * Passes the picture name under the "picture_name" extra. The context must be an Activity,
     * because it is cast to one to apply the custom transition animations after the start.
     */
    public static void openPictureViewer(Context context, String pictureName) {
        Intent intent = new Intent(context, ViewPictureActivity.class);
        intent.putExtra("picture_name", pictureName);
        context.startActivity(intent);
        ((Activity)context).overridePendingTransition(R.anim.silde_alpha_in,R.anim.silde_alpha_out);
    }

    // 设置自定义形状
    public static void setBackgroundShape(View view, int shape, int strokeWidth,
                                          int cornerRadius, int strokeColor, int bgColor) {
        // Builds a new drawable on each call, so views styled here never share one instance. The
        // corner radius is set only when non-zero, the stroke is always set, and a null view
        // leaves the drawable unused.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(shape);
        drawable.setColor(bgColor);
        if (cornerRadius != 0) {
            drawable.setCornerRadius(cornerRadius);
        }
        drawable.setStroke(strokeWidth, strokeColor);
        if (view != null) {
            // Before Jelly Bean only setBackgroundDrawable exists, so this check picks the setter
            // the running platform provides.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                view.setBackgroundDrawable(drawable);
            } else {
                view.setBackground(drawable);
            }
        }
    }

}
