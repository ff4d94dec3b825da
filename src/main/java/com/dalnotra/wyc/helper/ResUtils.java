/*
 * Resolves a colour resource id to its colour value through ContextCompat.
 */
package com.dalnotra.wyc.helper;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** Resource look-ups. */
public class ResUtils {

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
