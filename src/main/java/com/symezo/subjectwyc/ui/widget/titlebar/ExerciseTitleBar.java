/*
 * Inflates an exercise title bar with a back icon, a two-segment mode switch and an optional right
 * text. The segment control gets its fixed labels in the constructor. Tab positions 0 and 1
 * therefore match the entries of mTitles, both for setCurrentTab and for the OnTabSelectListener
 * set through setModeClickListener. The right text is shown only when it is non-empty, whether it
 * comes from the first styleable attribute or from setTvRight.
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

import com.dalnotra.wyc.R;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

public class ExerciseTitleBar extends ConstraintLayout {
    private SegmentTabLayout mStlMode;
    private ImageView mIvBack;
    private TextView mTvRight;
    private Context mContext;

    /**
     * The labels in tab order: position 0 is the answering mode and position 1 is the viewing
     * mode. The length of this array sets the number of segments.
     */
    private String[] mTitles = {"做题模式", "看题模式"};

    public ExerciseTitleBar(Context context) {
        this(context, null);
    }

    public ExerciseTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExerciseTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.symezo.subjectwyc.R.styleable.ExerciseTitleBar, defStyleAttr, 0);
        String rightText = typedArray.getString(0);

        typedArray.recycle();
        LayoutInflater.from(context).inflate(R.layout.layout_titlebar_exercise, this);
        mStlMode = findViewById(R.id.stl_mode);
        // The tab data is set right after lookup, so the segments exist before any caller can
        // select or listen to a tab.
        mStlMode.setTabData(mTitles);
        mIvBack = findViewById(R.id.iv_back);
        mTvRight = findViewById(R.id.tv_right);
        mIvBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                if (context instanceof Activity) {
                    ((Activity) context).onBackPressed();
                }
            }
        });
        // With no attribute, rightText is null and the view is GONE.
        if (TextUtils.isEmpty(rightText)) {
            mTvRight.setVisibility(GONE);
        } else {
            mTvRight.setText(rightText);
            mTvRight.setVisibility(VISIBLE);
        }
    }

    /**
     * The position is an index into mTitles, so it is 0 or 1.
     */
    public void setCurrentTab(int position) {
        mStlMode.setCurrentTab(position);
    }

    /**
     * The listener gets the position of the tapped segment, using the same 0/1 indexing as
     * mTitles.
     */
    public void setModeClickListener(OnTabSelectListener listener) {
        mStlMode.setOnTabSelectListener(listener);
    }

    public void setRightClickListener(OnClickListener listener) {
        mTvRight.setOnClickListener(listener);
    }

    /**
     * Null or empty text hides the right text; any other value replaces the text and shows it.
     */
    public void setTvRight(String text) {
        if (TextUtils.isEmpty(text)) {
            mTvRight.setVisibility(GONE);
        } else {
            mTvRight.setText(text);
            mTvRight.setVisibility(VISIBLE);
        }
    }
}
