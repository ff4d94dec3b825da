package com.dalnotra.wyc.helper;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Text helpers and the table of prompt texts the practice and exam screens show by key.
 */
public class StringUtils {

    private static final Map<String, String> TEXTS = new HashMap<>();

    static {
        TEXTS.put("Cancel", "取消");
        TEXTS.put("OK", "确定");
        TEXTS.put("Empty", "清空");
        TEXTS.put("Errors_In", "已加入错题集");
        TEXTS.put("Errors_Out", "已移出错题集");
        TEXTS.put("Exam_Null_HandIn", "您还没有答题，不能交卷");
        TEXTS.put("Exam_Done_HandIn", "您还有{number}道题未做，确定交卷吗？");
        TEXTS.put("Exam_Pause", "考试已暂停，您还有{number}道题未做");
        TEXTS.put("Exam_Rest", "休息一下吧，您还有{number}道题未做");
        TEXTS.put("Practice_Errors_Dustbin", "确定清空错题吗？");
        TEXTS.put("Practice_ChapterTest_Random", "已切换为随机练习");
        TEXTS.put("Practice_ChapterTest_Order", "已切换为顺序练习");
        TEXTS.put("Exam_Count_Dustbin", "确定清空考试记录吗？");
        TEXTS.put("Exam_Count_Dustbin_Null", "暂无考试记录");
    }

    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    /** The prompt text for key, "" for an unknown key. */
    public static String getText(String key) {
        String text = TEXTS.get(key);
        return text == null ? "" : text;
    }

    /** The number in s, 0 when s is empty or not a number. */
    public static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
