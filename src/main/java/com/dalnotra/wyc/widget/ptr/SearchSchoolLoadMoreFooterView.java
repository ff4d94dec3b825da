/*
 * Footer for the school search list, inflating the same layout as the driving ring footer and
 * hiding its progress image in every callback. The container calls onWaitToLoadMore, onLoading and
 * onLoadFinish, and each sets the footer visible and the text's visibility and content itself.
 * Only onLoading shows words. A finish with data or with more pages, and the waiting state, show a
 * blank visible text line. An empty finish sets the empty-data text and then hides it.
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

public class SearchSchoolLoadMoreFooterView extends RelativeLayout implements LoadMoreUIHandler {

    private TextView titleText;
    private ImageView progressImage;

    public SearchSchoolLoadMoreFooterView(Context context) {
        this(context, null);
    }

    public SearchSchoolLoadMoreFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchSchoolLoadMoreFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);


        initView();
    }




    private void initView(){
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
        if (!hasMore) {
            setVisibility(VISIBLE);
            // An empty result leaves the footer visible with no text showing, since the text is
            // hidden right after being set.
            if (isEmpty) {
                titleText.setText("数据为空");
                titleText.setVisibility(GONE);
                progressImage.setVisibility(GONE);
            } else {
                // Unlike the driving ring footer, reaching the end with data shows no closing
                // message, only a blank line.
                titleText.setText("");
                titleText.setVisibility(VISIBLE);
                progressImage.setVisibility(GONE);
            }
        } else {
            setVisibility(VISIBLE);
            titleText.setVisibility(View.VISIBLE);
            titleText.setText("");
            progressImage.setVisibility(GONE);

        }

    }

    @Override
    public void onWaitToLoadMore(LoadMoreContainer container) {
        // Same display as a finish with more pages: footer visible, text empty.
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
