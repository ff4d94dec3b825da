/*
 * Inflates a city-search title bar that holds a back icon, a search field and a clear icon, and
 * wires the three together. Every edit to the field runs afterTextChanged. That callback shows the
 * clear icon only while the text is non-empty, and it passes the whole current text to the
 * listener given through setSearchChangeListener. Tapping the clear icon empties the field, which
 * runs the same watcher, hides the icon and reports an empty keyword.
 */
package com.symezo.subjectwyc.ui.widget.titlebar;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalnotra.wyc.R;

/**
 * 带有搜索功能的titlebar
 */
public class CitySearchTitleBar extends ConstraintLayout {

    private Context context;
    private EditText mEtSearchCity;
    private ImageView mIvSearchCancel;
    private OnSearchChangeListener mSearchChangeListener;


    public CitySearchTitleBar(Context context) {
        this(context, null);
    }

    public CitySearchTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CitySearchTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflating with this view as the root adds the layout's views as its children, so the
        // findViewById calls below must come after this line.
        LayoutInflater.from(context).inflate(R.layout.include_titlebar_city_pick, this);
        final ImageView ivHome = findViewById(R.id.home);
        mEtSearchCity = findViewById(R.id.et_city_search);
        mIvSearchCancel = findViewById(R.id.iv_search_cancel);
        ivHome.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                // Back is handled only when the view's context is an Activity itself; inside any
                // other context the tap does nothing.
                if (context instanceof Activity) {
                    ((Activity) context).onBackPressed();
                }
            }
        });
        mEtSearchCity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    String searchKey = s.toString();
                    // Example: typing "a" into an empty field gives searchKey "a", makes the clear
                    // icon VISIBLE and reports "a"; deleting that character gives "", GONE and "".
                    if (TextUtils.isEmpty(searchKey)) {
                        mIvSearchCancel.setVisibility(GONE);
                    } else {
                        mIvSearchCancel.setVisibility(VISIBLE);
                    }
                    // The listener is null until setSearchChangeListener is called, so edits made
                    // before then only change the clear icon.
                    if (mSearchChangeListener != null) {
                        mSearchChangeListener.onSearchChange(searchKey);
                    }
                } else {
                    mIvSearchCancel.setVisibility(GONE);
                    mSearchChangeListener.onSearchChange("");
                }
            }
        });

        mIvSearchCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires afterTextChanged, which hides this icon and reports the
                // empty keyword, so no separate hide is needed here.
                mEtSearchCity.setText("");
            }
        });
    }


    /**
     * Replaces any earlier listener, since only one is held at a time.
     */
    public void setSearchChangeListener(OnSearchChangeListener listener) {
        this.mSearchChangeListener = listener;
    }

    /**
     * Receives the whole field text after each change, not just the edited part; the text is empty
     * after the field is cleared.
     */
    public interface OnSearchChangeListener {
        /**
         * 输入内容变化时触发
         *
         * @param keyword 输入的关键字
         */
        void onSearchChange(String keyword);
    }
}
