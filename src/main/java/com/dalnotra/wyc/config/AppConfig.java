package com.dalnotra.wyc.config;

import com.dalnotra.wyc.type.CarType;
import com.dalnotra.wyc.type.SubjectType;
import com.dalnotra.wyc.type.ThemeType;

/**
 * Global state of the old-version screens: the chosen car and subject, online switches, device
 * facts and paths. The paths are filled by DeviceUtils.init at start.
 */
public class AppConfig {

    /** Driving type of the current question bank (app_exam_main.DriveType). */
    public static class Drive {
        public String driveType;

        public Drive(String driveType) {
            this.driveType = driveType;
        }
    }

    /** Current question bank (app_exam_main.TikuID). */
    public static class Tiku {
        public String tikuId;

        public Tiku(String tikuId) {
            this.tikuId = tikuId;
        }
    }

    // selection
    public static CarType carType = CarType.CERTIFICATE;
    public static SubjectType subjectType = SubjectType.CAR_HAILING;
    public static CarType currentCarType = CarType.CERTIFICATE;
    public static SubjectType currentSubjectType = SubjectType.CAR_HAILING;
    public static CarType defaultCarType = CarType.CERTIFICATE;
    public static SubjectType defaultSubjectType = SubjectType.CAR_HAILING;
    public static CarType licenseType = CarType.CERTIFICATE;
    /** Car and subject of the chapter lists (ChapterSelectActivity). */
    public static CarType chapterCarType = CarType.CERTIFICATE;
    public static SubjectType chapterSubjectType = SubjectType.CAR_HAILING;
    public static Drive currentDrive = new Drive(CarType.CERTIFICATE.code);
    public static Tiku currentTiku = new Tiku(SubjectType.CAR_HAILING.code);
    public static ThemeType themeType = ThemeType.DAY;

    // record keys: the car and subject whose records the history screens list
    public static final CarType RECORD_CAR_TYPE = CarType.CERTIFICATE;
    public static final SubjectType RECORD_SUBJECT_TYPE = SubjectType.CAR_HAILING;
    public static final int KEY_RECORD_TYPE = 0;
    public static int recordType = KEY_RECORD_TYPE;

    // question position
    public static int sqh;
    public static int lastSqh;
    public static String lastSql;
    public static int CURRENT_INDEX = 0;
    public static String PREFIX_PROCESS = "PROCESS_" + CURRENT_INDEX;
    public static String PREFIX_ANSWER = "" + CURRENT_INDEX;

    // online switches
    public static int alClose;
    public static boolean adShow = false;
    public static int adStatus;
    public static int memberLevel;

    // device
    public static int screenWidth;
    public static int screenHeight;
    public static String deviceId;
    public static String packageName;
    public static String userAgent;

    // content
    public static boolean useHtml = false;
    public static boolean imageAnswerEnabled = true;
    public static int imageMaxWidth;
    public static String dbNamePrefix = "exam";
    public static String exerciseDbName;
    /** Asset folder of the question pictures, ending with "/". */
    public static String imageDir = "images/zgz/";
    public static String imageBasePath = "images/zgz/";
    public static String imagePath = "images/zgz/";
    /** App data folder (files dir), ending with "/". */
    public static String dataDir;
    public static String APP_ROOT_PATH;
    public static String DEFAULT_IMAGE_PATH;
    public static String imageSaveDir;
    /** Display options of ImageLoader: 0 = default. */
    public static int IMAGE_LOAD_OPTION = 0;
    public static int imageOptions = 0;
}
