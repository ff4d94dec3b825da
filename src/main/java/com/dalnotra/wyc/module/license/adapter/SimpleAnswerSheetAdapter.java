/*
 * Shows one numbered circle per answer item in a horizontal ViewPager, with five circles to a
 * screen, each styled by the item's state and by whether it is the selected one. selectedPosition
 * is the only state that the click listener and instantiateItem share. A tap stores the new
 * position and calls notifyDataSetChanged. Because getItemPosition returns POSITION_NONE, the
 * pager then recreates its pages and restyles every circle.
 */
package com.dalnotra.wyc.module.license.adapter;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnotra.wyc.R;
import com.dalnotra.wyc.config.AppConfig;
import com.dalnotra.wyc.module.license.activity.BaseExerciseActivity;
import com.dalnotra.wyc.module.license.model.AnswerItem;
import com.dalnotra.wyc.helper.DensityUtil;

import java.util.List;

/**
 * 简单的答题卡
 */
public class SimpleAnswerSheetAdapter extends PagerAdapter {

    private Context context;
    private List<AnswerItem> answers;
    /**
     * Defaults to 0, so the first circle draws as selected until a caller sets another value; the
     * value is not range-checked.
     */
    private int selectedPosition;

    public SimpleAnswerSheetAdapter(Context context, List<AnswerItem>  answers) {
        this.context = context;
        this.answers = answers;
    }

    /**
     * Only stores the index; nothing redraws until notifyDataSetChanged is called, as
     * AnswerSheetClickListener does right after.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of throwing.
        return answers != null ? answers.size() : 0;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as changed makes the ViewPager destroy and re-instantiate its pages
        // on notifyDataSetChanged, which is how a new selection gets restyled.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public float getPageWidth(int position) {
        // Each page takes a fifth of the pager width, so five circles sit side by side.
        return ((float)1/5);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated view itself as the page key, so an identity check
        // is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View v = LayoutInflater.from(context).inflate(R.layout.answer_sheet_item_layout, null);
        TextView serialTv = v.findViewById(R.id.serial_tv);
        // Labels are 1-based: position 0 shows "1".
        serialTv.setText((position + 1) + "");

        // Smaller items on screens narrower than 1080px
        if (AppConfig.screenWidth < 1080) {
            // The cast requires serial_tv's parent in the item layout to be a LinearLayout; width
            // and height are both set so the circle stays square.
            LinearLayout.LayoutParams lp =  (LinearLayout.LayoutParams) serialTv.getLayoutParams();
            lp.width = lp.height = DensityUtil.dip2px(context, 32.0F);
            serialTv.setLayoutParams(lp);
        }

        AnswerItem answerItem = answers.get(position);

        // State 1 is a right answer, -1 a wrong one, anything else unanswered
        if (context != null && context instanceof BaseExerciseActivity) {
            final BaseExerciseActivity acitivity = (BaseExerciseActivity) context;
            // The selected circle is bold and uses the "circle_select…" backgrounds; text colours
            // for each state match the unselected case.
            if (selectedPosition == position) {
                serialTv.getPaint().setFakeBoldText(true);
                if (answerItem.getState() == 1) {
                    serialTv.setBackgroundResource(acitivity.getThemeColorRes("circle_select_right"));
                    serialTv.setTextColor(context.getResources().getColor(acitivity.getThemeColorRes("circle_right_text")));
                } else if (answerItem.getState() == -1) {
                    serialTv.setBackgroundResource(acitivity.getThemeColorRes("circle_select_wrong"));
                    serialTv.setTextColor(context.getResources().getColor(acitivity.getThemeColorRes("circle_wrong_text")));
                } else {
                    serialTv.setBackgroundResource(acitivity.getThemeColorRes("circle_select"));
                    serialTv.setTextColor(context.getResources().getColor(acitivity.getThemeColorRes("progress_item_default_text")));
                }
            } else {
                serialTv.getPaint().setFakeBoldText(false);
                if (answerItem.getState() == 1) {
                    serialTv.setBackgroundResource(acitivity.getThemeColorRes("circle_right"));
                    serialTv.setTextColor(context.getResources().getColor(acitivity.getThemeColorRes("circle_right_text")));
                } else if (answerItem.getState() == -1) {
                    serialTv.setBackgroundResource(acitivity.getThemeColorRes("circle_wrong"));
                    serialTv.setTextColor(context.getResources().getColor(acitivity.getThemeColorRes("circle_wrong_text")));
                } else {
                    serialTv.setBackgroundResource(acitivity.getThemeColorRes("circle_normal"));
                    serialTv.setTextColor(context.getResources().getColor(acitivity.getThemeColorRes("progress_item_default_text")));
                }
            }
        }

        ((ViewPager) container).addView(v);

        // The listener keeps the adapter and this page's position, so a tap knows which index to
        // select.
        v.setOnClickListener(new AnswerSheetClickListener(SimpleAnswerSheetAdapter.this, position));

        return v;
    }

    /**
     * Selects the tapped question in this sheet.
     */
    static class AnswerSheetClickListener implements View.OnClickListener {
        private final SimpleAnswerSheetAdapter adapter;
        private final int position;

        AnswerSheetClickListener(SimpleAnswerSheetAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Order matters: the index is stored first, so the redraw triggered next picks it up.
            adapter.setSelectedPosition(position);
            adapter.notifyDataSetChanged();
        }
    }
}
