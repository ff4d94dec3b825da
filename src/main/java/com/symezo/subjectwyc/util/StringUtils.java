/*
 * Small string helpers: integer and long parsing that fall back to -1, text prefixed with an icon,
 * an indexOf that tolerates null, and one-decimal formatting.
 */
package com.symezo.subjectwyc.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;

import com.symezo.subjectwyc.ui.widget.VerticalImageSpan;

import java.text.DecimalFormat;

public class StringUtils {

    public static int parseIntOrDefault(String str) {
        int value = -1;
        // -1 is also the failure value, so a parsed "-1" looks the same as empty input or
        // malformed input such as "12a".
        if (TextUtils.isEmpty(str)) {
            return -1;
        }
        try {
            value = Integer.parseInt(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public static long parseLongOrDefault(String str) {
        long value = -1;
        if (TextUtils.isEmpty(str)) {
            return -1;
        }
        try {
            value = Long.parseLong(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }
    public static SpannableString createIconText(Context context, String title, int iconRes) {
        // The first of the two leading spaces is replaced by the icon, and the second separates
        // the icon from the title.
        SpannableString text = new SpannableString("  " + title);
        Drawable drawable = context.getResources().getDrawable(iconRes);
        // The drawable is given its minimum size as bounds, so the icon is drawn unscaled.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        text.setSpan(new VerticalImageSpan(drawable), 0, 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    public static int indexOfSafe(String source, String search) {
        // Null or empty input on either side returns -1, where an empty search would otherwise
        // match at 0.
        if (TextUtils.isEmpty(source) || TextUtils.isEmpty(search)) {
            return -1;
        }
        return source.indexOf(search);
    }

    public static String formatOneDecimal(double num) {
        // Rounding is half-even, so 1.25 gives "1.2" and 1.75 gives "1.8". The decimal separator
        // follows the default locale.
        DecimalFormat df = new DecimalFormat("0.0");
        return df.format(num);
    }
}
