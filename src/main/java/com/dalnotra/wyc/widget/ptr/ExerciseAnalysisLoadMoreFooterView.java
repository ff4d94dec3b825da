/*
 * Footer for a load-more list whose messages come from string resources and whose no-data layout
 * is kept hidden. The container calls onWaitToLoadMore, onLoading and onLoadFinish; each sets the
 * footer and text visibility itself rather than relying on the previous state. When the list ends
 * with data, the all-loaded message is shown with a character appended; when it ends empty, the
 * footer stays visible but both the text and the no-data layout are hidden. When more pages
 * remain, the whole footer goes invisible.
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

public class ExerciseAnalysisLoadMoreFooterView extends RelativeLayout implements LoadMoreUIHandler {

    private TextView titleText;
    private LinearLayout noDataLayout;

    public ExerciseAnalysisLoadMoreFooterView(Context context) {
        this(context, null);
    }

    public ExerciseAnalysisLoadMoreFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExerciseAnalysisLoadMoreFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);


        initView();
    }




    private void initView(){
        // Shares its layout with LoadMoreFooterView; the text color is then set in code,
        // overriding the layout's.
        LayoutInflater.from(getContext()).inflate(R.layout.load_more_footerview_layout, this);

        titleText=findViewById(R.id.footer_view_tv);
        titleText.setTextColor(getContext().getResources().getColor(R.color.text_color_666666));
        noDataLayout=findViewById(R.id.foot_view_no_data_layout);

    }


    @Override
    public void onLoading(LoadMoreContainer container) {
        setVisibility(VISIBLE);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(R.string.analysis_load_more_loading);

    }

    @Override
    public void onLoadFinish(LoadMoreContainer container, boolean isEmpty, boolean hasMore) {
        if (!hasMore) {
            setVisibility(VISIBLE);
            // The empty-data text is set and then hidden at once, so an empty list ends with a
            // visible but blank footer.
            if (isEmpty) {
                titleText.setText(R.string.load_more_loaded_empty);
                titleText.setVisibility(GONE);
                noDataLayout.setVisibility(GONE);
            } else {
                titleText.setVisibility(VISIBLE);
                // Appends a space and one supplementary character, written as a UTF-16 surrogate
                // pair, to the resource text.
                String thumbsUpStr=getContext().getString(R.string.analysis_load_more_loaded_no_more)+" \uD83D\uDC4D";
                titleText.setText(thumbsUpStr);
                noDataLayout.setVisibility(View.GONE);
            }
        } else {
            titleText.setVisibility(View.VISIBLE);
            // INVISIBLE hides the footer but keeps its space in the layout, unlike GONE; the text
            // is made visible so it shows again once a later callback reveals the footer.
            setVisibility(INVISIBLE);

        }

    }

    @Override
    public void onWaitToLoadMore(LoadMoreContainer container) {
        setVisibility(VISIBLE);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(R.string.load_more_click_to_load_more);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }
}
