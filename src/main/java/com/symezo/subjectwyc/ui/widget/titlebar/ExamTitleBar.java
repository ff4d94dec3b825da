/*
 * Inflates an exam title bar with a back icon, a timer text and an optional right text. The right
 * text comes from the first ExamTitleBar styleable attribute and is shown only when it is
 * non-empty. The caller sets the timer text through setExamTime, and setExamTimeState switches its
 * color and selected state between running and paused. The caller also supplies the click
 * listeners for the timer and the right text, while the back icon asks the hosting Activity to
 * handle back.
 */
package com.symezo.subjectwyc.ui.widget.titlebar;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.dalnotra.wyc.R;

public class ExamTitleBar extends ConstraintLayout {

    private TextView mTvTime;
    private ImageView mIvBack;
    private TextView mTvRight;
    private Context mContext;

    public ExamTitleBar(Context context) {
        this(context, null);
    }

    public ExamTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExamTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        // Only index 0 is read, and the array is recycled before inflation.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.symezo.subjectwyc.R.styleable.ExamTitleBar, defStyleAttr, 0);
        String rightText = typedArray.getString(0);

        typedArray.recycle();
        LayoutInflater.from(context).inflate(R.layout.layout_titlebar_exam, this);
        mIvBack = findViewById(R.id.iv_back);
        mTvRight = findViewById(R.id.tv_right);
        mTvTime = findViewById(R.id.tv_exam_time);
        mIvBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                // Without an Activity context, the tap is ignored.
                if (context instanceof Activity) {
                    ((Activity) context).onBackPressed();
                }
            }
        });
        if (TextUtils.isEmpty(rightText)) {
            mTvRight.setVisibility(GONE);
        } else {
            mTvRight.setText(rightText);
            mTvRight.setVisibility(VISIBLE);
        }
    }

    /**
     * The text is shown exactly as given; nothing here formats the time.
     */
    public void setExamTime(String time) {
        mTvTime.setText(time);
    }

    public void setExamTimeState(boolean onPaused) {
        // Paused selects the pause color and running selects colorPrimaryDark; the id is turned
        // into a color int through the stored context.
        int textColor = onPaused ? R.color.exam_timer_pause_color : R.color.colorPrimaryDark;
        mTvTime.setTextColor(ContextCompat.getColor(mContext, textColor));
        // The selected state follows onPaused, so any state-based resource on the timer view
        // changes with the paused state as well.
        mTvTime.setSelected(onPaused);
    }

    public void setRightClickListener(OnClickListener listener) {
        mTvRight.setOnClickListener(listener);
    }

    public void setTimeClickListener(OnClickListener listener) {
        // Clicks on the timer text reach only the caller's listener; nothing else is attached to
        // that view.
        mTvTime.setOnClickListener(listener);
    }

}
