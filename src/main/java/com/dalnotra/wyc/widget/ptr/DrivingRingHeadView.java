/*
 * Header view for a pull-to-refresh frame, showing a windmill image and a title line and driven by
 * PtrUIHandler callbacks from the frame. While the finger drags in the prepare state, each
 * position change turns the windmill by the movement delta, and the title switches between the
 * pull prompt and the release prompt as the offset crosses the frame's refresh threshold. Refresh
 * begin sets the loading text and starts the drawable spinning, completion sets the done text, and
 * reset stops the spin and restores the pull prompt. Every callback uses fields set by initView,
 * which each constructor runs first.
 */
package com.dalnotra.wyc.widget.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnotra.wyc.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class DrivingRingHeadView extends FrameLayout implements PtrUIHandler {

    /**
     * Created in initView around the image view and set as its drawable; turned step by step
     * during a drag, spun from refresh begin until reset.
     */
    private WindmillDrawable windmillDrawable;
    private ViewGroup headContainer;
    private LayoutInflater inflater;

    private ImageView windmillImage;
    private TextView titleText;

    public DrivingRingHeadView(Context context) {
        this(context, null);
    }

    public DrivingRingHeadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrivingRingHeadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView(context);

    }

    private void initView(Context context) {
        inflater = LayoutInflater.from(context);
        // With attachToRoot true, inflate returns the root it was given, so headContainer is this
        // view and the layout's children are added directly to it.
        headContainer = (ViewGroup) inflater.inflate(R.layout.layout_driving_ring_pull_head, this, true);

        windmillImage = headContainer.findViewById(R.id.iv_windmill);
        titleText= headContainer.findViewById(R.id.tv_head_title);
        // Forced visible here, whatever the layout declares for the image.
        windmillImage.setVisibility(View.VISIBLE);

        windmillDrawable=new WindmillDrawable(context,windmillImage);
        windmillImage.setImageDrawable(windmillDrawable);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        titleText.setText("下拉更新");

        windmillDrawable.stop();
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {

        // The threshold is read from the frame on each call rather than cached, so a changed
        // refresh offset takes effect on the next move.
        final int mOffsetToRefresh = frame.getOffsetToRefresh();
        final int currentPos = ptrIndicator.getCurrentPosY();
        final int lastPos = ptrIndicator.getLastPosY();

        // Only a finger drag before refresh turns the windmill; the delta is positive when pulling
        // down and negative when pushing back, so a move from 40 to 52 passes 12.
        if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
            windmillDrawable.rotate(currentPos-lastPos);
            invalidate();
        }

        // The title changes only on the move that crosses the threshold. With a threshold of 100,
        // moving 95 to 105 takes the second branch and shows the release prompt, and 105 to 95
        // takes the first and restores the pull prompt. Landing exactly on 100 changes nothing
        // until the next move leaves it.
        if (currentPos < mOffsetToRefresh && lastPos >= mOffsetToRefresh) {
            if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
                titleText.setText("下拉更新");
            }
        } else if (currentPos > mOffsetToRefresh && lastPos <= mOffsetToRefresh) {
            if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
                titleText.setText("松开更新");
            }
        }
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        titleText.setText("下拉更新");
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        titleText.setText("加载中...");
        // Starts the continuous spin that onUIReset ends with stop.
        windmillDrawable.start();
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        // Only clears view animations; the drawable's own spin keeps going until onUIReset stops it.
        windmillImage.clearAnimation();
        titleText.setText("更新完成");
    }
}
