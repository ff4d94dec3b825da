/*
 * Shows a tapped question image full screen. The image's drawable is put in a new ImageView over a
 * dimmed backdrop and added to the activity's window manager, and the activity is given both the
 * window manager and the view. Tapping the large image removes it and clears that record in the
 * activity.
 */
package com.dalnotra.wyc.module.license.adapter;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.dalnotra.wyc.bean.AppExam;
import com.dalnotra.wyc.module.license.activity.BaseExerciseActivity;

/**
 * 点击题目图片：在窗口上层显示大图，点击大图或返回键关闭（练习和考试两个题目适配器共用）
 */
class ImageClickListener implements View.OnClickListener {
    private final Context context;

    ImageClickListener(ExercisePagerAdapter adapter, AppExam exam) {
        // Both constructors keep only the adapter's context; the exam and position arguments are
        // not stored.
        this.context = adapter.context;
    }

    ImageClickListener(PracticeTestPagerAdapter adapter, int position) {
        this.context = adapter.context;
    }

    @Override
    public void onClick(View v) {
        // Does nothing for a non-image view, an image with no drawable yet, or a context that is
        // not a BaseExerciseActivity.
        if (!(v instanceof ImageView) || ((ImageView) v).getDrawable() == null
                || !(context instanceof BaseExerciseActivity)) {
            return;
        }
        final BaseExerciseActivity activity = (BaseExerciseActivity) context;
        final WindowManager windowManager = activity.getWindowManager();
        final ImageView bigImage = new ImageView(activity);
        bigImage.setImageDrawable(((ImageView) v).getDrawable());
        bigImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // An alpha of 0xCC is 204 of 255, about 80% opaque black behind the picture.
        bigImage.setBackgroundColor(0xCC000000);
        bigImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                windowManager.removeView(bigImage);
                // Cleared after removal so the activity no longer holds a view that has left the
                // window.
                activity.setImageOverlay(null, null);
            }
        });
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_APPLICATION, 0, PixelFormat.TRANSLUCENT);
        // TYPE_APPLICATION ties the overlay to the activity's own window; it is added before being
        // handed to the activity.
        windowManager.addView(bigImage, params);
        activity.setImageOverlay(windowManager, bigImage);
    }
}
