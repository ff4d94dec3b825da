/*
 * Inflates the main title bar. The title comes from the first MainTitleBar styleable attribute,
 * and the left text, right text and right icon views change only when their setters are called.
 * The constructor sets the title and looks up the views but attaches no clicks and changes no
 * visibility, so the layout decides how the bar starts. The left text and right icon setters
 * change visibility themselves, while the right text has separate setters for its content, its
 * click and its visibility.
 */
package com.symezo.subjectwyc.ui.widget.titlebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalnotra.wyc.R;

public class MainTitleBar extends ConstraintLayout {
    private TextView mTvTitle;
    private TextView mTvRight;
    private TextView mTvLeft;
    private ImageView mIvRight;
    private ConstraintLayout mClTitle;
    private Context mContext;

    public MainTitleBar(Context context) {
        this(context, null);
    }

    public MainTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.symezo.subjectwyc.R.styleable.MainTitleBar, defStyleAttr, 0);
        // The title is read from index 0 and the array is recycled before inflation; a missing
        // attribute gives null, which leaves the title text empty.
        String title = typedArray.getString(0);
        typedArray.recycle();
        LayoutInflater.from(context).inflate(R.layout.layout_titlebar_main, this);
        mTvTitle = findViewById(R.id.tv_title);
        mTvTitle.setText(title);
        mIvRight = findViewById(R.id.iv_right);
        mTvRight = findViewById(R.id.tv_right);
        // cl_title is the inner container whose background setTitleBg changes, not this view
        // itself.
        mClTitle = findViewById(R.id.cl_title);
        mTvLeft = findViewById(R.id.tv_left);
    }

    /**
     * 设置左侧文本
     *
     * @param text
     */
    public void setLeftText(String text) {
        // Example: "" or null hides the left text, and "Back" sets it and shows it. Each branch
        // checks for null, so a layout without tv_left turns this into a no-op.
        if (TextUtils.isEmpty(text)) {
            if (mTvLeft == null) return;
            mTvLeft.setVisibility(GONE);
        } else {
            if (mTvLeft == null) return;
            mTvLeft.setText(text);
            mTvLeft.setVisibility(VISIBLE);
        }
    }

    /**
     * 左侧文本点击事件
     *
     * @param listener
     */
    public void setLeftTextClickListener(OnClickListener listener) {
        if (mTvLeft != null) {
            mTvLeft.setOnClickListener(listener);
        }
    }

    /**
     * 右侧点击事件
     */
    public void setRightClickListener(OnClickListener listener) {
        // This listener is attached to the right icon, which shows only once it has one; use
        // setRightTextClickListener for the right text.
        if (mIvRight != null) {
            mIvRight.setOnClickListener(listener);
            mIvRight.setVisibility(VISIBLE);
        }
    }

    /**
     * 设置右侧文本
     *
     * @param text
     */
    public void setRightText(String text) {
        // Only the text changes here; visibility is left to setRightVisible, so text set here may
        // stay hidden.
        if (mTvRight != null) {
            mTvRight.setText(text);
        }
    }

    /**
     * 右侧文本点击事件
     */
    public void setRightTextClickListener(OnClickListener listener) {
        if (mTvRight != null) {
            mTvRight.setOnClickListener(listener);
        }
    }

    /**
     * 右侧控件显示或隐藏
     *
     * @param visibility
     */
    public void setRightVisible(int visibility) {
        // Affects only the right text view; the right icon becomes visible through
        // setRightClickListener.
        this.mTvRight.setVisibility(visibility);
    }


    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    /**
     * 设置标题栏背景
     *
     * @param resId
     */
    public void setTitleBg(int resId) {
        // The drawable resource is applied to the inner cl_title container, not to this view.
        mClTitle.setBackgroundResource(resId);
    }


}
