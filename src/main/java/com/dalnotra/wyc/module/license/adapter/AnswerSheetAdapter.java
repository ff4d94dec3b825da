/*
 * Fills the answer sheet grid: each cell shows the 1-based question number and is styled by
 * bindState from the item's state and whether it is the current question. Styles are theme
 * resources named by key and resolved through BaseExerciseActivity, so another context leaves the
 * layout's look. Subclasses can reuse getView and bindState, since both the fields and bindState
 * are protected.
 */
package com.dalnotra.wyc.module.license.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalnotra.wyc.R;
import com.dalnotra.wyc.module.license.activity.BaseExerciseActivity;
import com.dalnotra.wyc.module.license.model.AnswerItem;

import java.util.List;

/**
 * 答题卡网格：每题一个带序号的圆，颜色表示未做/答对/答错，当前题另有选中样式
 */
public class AnswerSheetAdapter extends BaseAdapter {

    protected Context context;
    protected List<AnswerItem> items;
    /**
     * Starts at 0, so the first cell shows as selected until the caller sets another position.
     */
    protected int currentPosition;

    public AnswerSheetAdapter(Context context, List<AnswerItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setCurrentPosition(int currentPosition) {
        // Does not notify; the caller must call notifyDataSetChanged for the grid to show the new
        // selection.
        this.currentPosition = currentPosition;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public AnswerItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.answer_sheet_item_layout, parent, false);
        }
        TextView serialTv = convertView.findViewById(R.id.serial_tv);
        // Position 0 shows "1".
        serialTv.setText(String.valueOf(position + 1));
        bindState(serialTv, getItem(position).getState(), position == currentPosition);
        return convertView;
    }

    protected void bindState(TextView serialTv, int state, boolean selected) {
        if (!(context instanceof BaseExerciseActivity)) {
            return;
        }
        BaseExerciseActivity activity = (BaseExerciseActivity) context;
        String background;
        String textColor;
        // State 1 is right, -1 wrong, and any other value unanswered; for example, state -1 on the
        // current cell gives circle_select_wrong with circle_wrong_text.
        if (state == 1) {
            background = selected ? "circle_select_right" : "circle_right";
            textColor = "circle_right_text";
        } else if (state == -1) {
            background = selected ? "circle_select_wrong" : "circle_wrong";
            textColor = "circle_wrong_text";
        } else {
            background = selected ? "circle_select" : "circle_normal";
            textColor = "progress_item_default_text";
        }
        // Selected cells are drawn bold, and a recycled cell loses bold when it is no longer
        // selected.
        serialTv.getPaint().setFakeBoldText(selected);
        serialTv.setBackgroundResource(activity.getThemeColorRes(background));
        serialTv.setTextColor(context.getResources().getColor(activity.getThemeColorRes(textColor)));
    }
}
