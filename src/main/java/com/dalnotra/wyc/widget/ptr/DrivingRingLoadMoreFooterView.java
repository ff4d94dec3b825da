/*
 * Footer for a load-more list that reports its state with one text line, its color set in code at
 * init. The progress image from the layout is hidden in every callback, so progress is never shown
 * as an image. The container calls onWaitToLoadMore, onLoading and onLoadFinish, and each one
 * makes the footer visible and sets the text's visibility and content itself. Only the loading and
 * all-loaded states show words; waiting, more pages left and an empty result all leave the line
 * blank or hidden.
 */
package com.dalnotra.wyc.widget.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnotra.wyc.R;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreUIHandler;

public class DrivingRingLoadMoreFooterView extends RelativeLayout implements LoadMoreUIHandler {

    private TextView titleText;
    private ImageView progressImage;

    public DrivingRingLoadMoreFooterView(Context context) {
        this(context, null);
    }

    public DrivingRingLoadMoreFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrivingRingLoadMoreFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);


        initView();
    }




    private void initView(){
        // Without an attachToRoot flag, inflating with a root attaches the layout to this view, so
        // the lookups below search its new children.
        LayoutInflater.from(getContext()).inflate(R.layout.driving_ringload_more_footerview_layout, this);

        titleText=findViewById(R.id.footer_view_tv);
        // Set in code, so this color wins over any the layout gives the text.
        titleText.setTextColor(getContext().getResources().getColor(R.color.text_color_666666));
        progressImage=findViewById(R.id.footer_view_iv);
    }


    @Override
    public void onLoading(LoadMoreContainer container) {
        setVisibility(VISIBLE);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("加载中");
        progressImage.setVisibility(GONE);
    }

    @Override
    public void onLoadFinish(LoadMoreContainer container, boolean isEmpty, boolean hasMore) {
        // With no more pages, an empty result sets the empty-data text but then hides it, leaving
        // a visible but blank footer; a non-empty result shows the all-loaded text.
        if (!hasMore) {
            setVisibility(VISIBLE);
            if (isEmpty) {
                titleText.setText("数据为空");
                titleText.setVisibility(GONE);
                progressImage.setVisibility(GONE);
            } else {
                titleText.setText("数据加载完毕");
                titleText.setVisibility(VISIBLE);
                progressImage.setVisibility(GONE);
            }
        } else {
            // More pages remain: the text is cleared but kept visible, matching onWaitToLoadMore.
            setVisibility(VISIBLE);
            titleText.setVisibility(View.VISIBLE);
            titleText.setText("");
            progressImage.setVisibility(GONE);

        }

    }

    @Override
    public void onWaitToLoadMore(LoadMoreContainer container) {
        setVisibility(VISIBLE);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("");
        progressImage.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }
}
