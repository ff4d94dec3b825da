/*
 * Shows a centred loading message in a dialog, coloured from the theme of the exercise activity
 * hosting it; refreshTheme is public so it can be run again to recolour.
 */
package com.dalnotra.wyc.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.dalnotra.wyc.R;
import com.dalnotra.wyc.module.license.activity.BaseExerciseActivity;

/**
 * 题库导入时的提示层，颜色随日间/夜间/护眼主题变化
 */
public class HintView extends Dialog {

    private TextView hintText;

    public HintView(Context context, boolean cancelable) {
        super(context);
        hintText = new TextView(context);
        hintText.setGravity(Gravity.CENTER);
        // 24dp of padding in pixels, e.g. density 2.0 gives 48px; the cast truncates any fraction.
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        hintText.setPadding(padding, padding, padding, padding);
        hintText.setText(R.string.hint_loading_exam);
        setContentView(hintText);
        setCancelable(cancelable);
        // Outside touches never dismiss it, even when cancelable is true.
        setCanceledOnTouchOutside(false);
        refreshTheme();
    }

    public void refreshTheme() {
        // Any other context keeps the TextView's default colours, and each zero id is skipped,
        // leaving that colour as it was.
        if (getContext() instanceof BaseExerciseActivity) {
            BaseExerciseActivity activity = (BaseExerciseActivity) getContext();
            int bg = activity.getThemeColorRes("hint_bg");
            int text = activity.getThemeColorRes("hint_text");
            if (bg != 0) {
                hintText.setBackgroundResource(bg);
            }
            if (text != 0) {
                hintText.setTextColor(getContext().getResources().getColor(text));
            }
        }
    }
}
