/*
 * Lists problem groups as rows of problem_conquer_item_layout. Each row shows a round icon, the
 * group title and its question count followed by 题.
 */
package com.dalnotra.wyc.module.license.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnotra.wyc.R;
import com.dalnotra.wyc.bean.ExerciseRecord;

import java.util.List;

/**
 * 难题攻克分组列表：圆形图标依次轮换，组名和题数
 */
class ProblemConquerAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Kept as given, not copied; a null list shows as empty.
     */
    private final List<ExerciseRecord> problems;

    /**
     * The activity argument is not kept.
     */
    ProblemConquerAdapter(Context context, ProblemConquerActivity activity, List<ExerciseRecord> problems) {
        this.context = context;
        this.problems = problems;
    }

    @Override
    public int getCount() {
        return problems == null ? 0 : problems.size();
    }

    @Override
    public ExerciseRecord getItem(int position) {
        return problems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates only when there is no recycled row to reuse.
            convertView = LayoutInflater.from(context).inflate(R.layout.problem_conquer_item_layout, parent, false);
        }
        // Icons cycle by position modulo the length of circleIcons, so with 4 icons row 5 gets
        // icon 1; a count of 12 shows as 12题.
        ExerciseRecord problem = getItem(position);
        ((ImageView) convertView.findViewById(R.id.conquer_icon_iv)).setImageResource(
                ProblemConquerActivity.circleIcons[position % ProblemConquerActivity.circleIcons.length]);
        ((TextView) convertView.findViewById(R.id.conquer_name_tv)).setText(problem.getTitle());
        ((TextView) convertView.findViewById(R.id.conquer_count_tv)).setText(problem.getCount() + "题");
        return convertView;
    }
}
