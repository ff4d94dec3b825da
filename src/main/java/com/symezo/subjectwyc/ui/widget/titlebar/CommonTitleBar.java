/*
 * Inflates a general title bar with a back icon, a title and an optional right text. The
 * constructor reads the title, the right text and the right text size from the CommonTitleBar
 * styleable before inflating, then applies them. The right text is shown only when it is
 * non-empty, both at creation and through setTvRight. The back icon asks the hosting Activity to
 * handle back.
 */
package com.symezo.subjectwyc.ui.widget.titlebar;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalnotra.wyc.R;

public class CommonTitleBar extends ConstraintLayout {
    private TextView mTvTitle;
    private ImageView mIvBack;
    private TextView mTvRight;
    private Context mContext;

    public CommonTitleBar(Context context) {
        this(context, null);
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        // Attributes are read by their index in the styleable array: 2 for the title, 0 for the
        // right text and 1 for its size. Changing the styleable's attributes can shift these
        // indexes.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.symezo.subjectwyc.R.styleable.CommonTitleBar, defStyleAttr, 0);
        final String topTitle = typedArray.getString(2);
        String rightText = typedArray.getString(0);
        // getDimension returns pixels, or the dimen resource when the attribute is absent, which
        // is why the size is applied below with COMPLEX_UNIT_PX rather than sp.
        float rightTextSize = typedArray.getDimension(1,
                getResources().getDimension(R.dimen.common_title_right_default_text_size));
        // The array is recycled once the values are copied out and must not be read after this.
        typedArray.recycle();
        LayoutInflater.from(context).inflate(R.layout.layout_titlebar_common, this);
        mTvTitle = findViewById(R.id.tv_title);
        mIvBack = findViewById(R.id.iv_back);
        mTvRight = findViewById(R.id.tv_right);
        mTvRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);
        // The back icon starts visible whatever the layout says; setBackVisible can change that
        // later.
        mIvBack.setVisibility(VISIBLE);
        mIvBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                if (context instanceof Activity) {
                    ((Activity) context).onBackPressed();
                }
            }
        });

        mTvTitle.setText(topTitle);
        // A missing attribute gives null, which hides the right text with GONE so that it takes no
        // space.
        if (TextUtils.isEmpty(rightText)) {
            mTvRight.setVisibility(GONE);
        } else {
            mTvRight.setText(rightText);
            mTvRight.setVisibility(VISIBLE);
        }
    }

    /**
     * 设置左侧返回图标的显示状态
     *
     * @param visibility
     */
    public void setBackVisible(int visibility) {
        // Takes View.VISIBLE, INVISIBLE or GONE and passes it straight to the icon.
        if (mIvBack != null) {
            mIvBack.setVisibility(visibility);
        }
    }

    /**
     * Only the right text gets this listener, and it stays hidden unless a non-empty text has been
     * set.
     */
    public void setRightClickListener(OnClickListener listener) {
        mTvRight.setOnClickListener(listener);
    }


    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    /**
     * Uses the constructor's rule: null or "" hides the right text, and any other value sets it
     * and shows it.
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
