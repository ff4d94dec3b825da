/*
 * Footer for a load-more list that shows string-resource messages and, for an empty list, a
 * separate no-data layout. The container calls onWaitToLoadMore, onLoading and onLoadFinish; the
 * footer's and text's visibility is set in each call, while noDataLayout changes only in
 * onLoadFinish. An empty finish hides the text and shows the no-data layout, a non-empty finish
 * shows the all-loaded text and hides that layout, and a finish with more pages makes the whole
 * footer invisible.
 */
package com.dalnotra.wyc.widget.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnotra.wyc.R;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreUIHandler;

public class LoadMoreFooterView extends RelativeLayout implements LoadMoreUIHandler {

    private TextView titleText;
    private LinearLayout noDataLayout;

    public LoadMoreFooterView(Context context) {
        this(context, null);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);


        initView();
    }




    private void initView(){
        // Inflating with this view as root attaches the layout, so the lookups below search its
        // new children; the text color set in code then overrides the layout's.
        LayoutInflater.from(getContext()).inflate(R.layout.load_more_footerview_layout, this);

        titleText=findViewById(R.id.footer_view_tv);
        titleText.setTextColor(getContext().getResources().getColor(R.color.text_color_666666));
        noDataLayout=findViewById(R.id.foot_view_no_data_layout);

    }


    @Override
    public void onLoading(LoadMoreContainer container) {
        // noDataLayout is not touched here or in onWaitToLoadMore, so after an empty finish it
        // stays visible alongside the loading or click prompt.
        setVisibility(VISIBLE);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(R.string.load_more_loading);

    }

    @Override
    public void onLoadFinish(LoadMoreContainer container, boolean isEmpty, boolean hasMore) {
        if (!hasMore) {
            setVisibility(VISIBLE);
            if (isEmpty) {
                titleText.setText(R.string.load_more_loaded_empty);
                // The empty-data text is set but hidden; noDataLayout alone tells the user the
                // list is empty.
                titleText.setVisibility(GONE);
                noDataLayout.setVisibility(View.VISIBLE);
            } else {
                // Shows the text again, since an earlier empty finish may have hidden it.
                titleText.setVisibility(View.VISIBLE);
                titleText.setText(R.string.load_more_loaded_no_more);
                noDataLayout.setVisibility(View.GONE);
            }
        } else {
            // INVISIBLE hides the footer while keeping its layout space; the text and no-data
            // layout keep their last settings until another callback runs.
            setVisibility(INVISIBLE);

        }

    }

    @Override
    public void onWaitToLoadMore(LoadMoreContainer container) {
        // Makes the footer visible again after an INVISIBLE finish and shows the click-to-load
        // prompt.
        setVisibility(VISIBLE);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(R.string.load_more_click_to_load_more);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }
}
