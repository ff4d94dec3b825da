/*
 * Lists analysis comments, one row per comment with nick name, content and praise count. The
 * adapter holds the caller's list rather than a copy, so clear() empties that list too. Rows are
 * recycled. When the context is a BaseExerciseActivity, the text colours and heart icon are looked
 * up through its theme by key name, so the rows follow the current reading theme.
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
import com.dalnotra.wyc.module.license.model.AnswerComment;

import java.util.List;

/**
 * 题目下方的热门解析列表
 */
public class AnalysisListAdapter extends BaseAdapter {

    private Context context;
    private List<AnswerComment> comments;
    /**
     * Only stored and returned here; the rows do not depend on it.
     */
    private String baseId;

    public AnalysisListAdapter(Context context, List<AnswerComment> comments) {
        this.context = context;
        this.comments = comments;
    }

    public void setBaseId(String baseId) {
        this.baseId = baseId;
    }

    public String getBaseId() {
        return baseId;
    }

    public void clear() {
        comments.clear();
        // Notifies after clearing so the list view redraws with no rows.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return comments == null ? 0 : comments.size();
    }

    @Override
    public AnswerComment getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against parent without attaching, so the row gets the right layout params
            // while the list view adds it itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.analysis_comment_item_layout, parent, false);
        }
        AnswerComment comment = getItem(position);
        TextView nickName = convertView.findViewById(R.id.comment_nick_name_tv);
        TextView content = convertView.findViewById(R.id.comment_content_tv);
        TextView praise = convertView.findViewById(R.id.comment_praise_tv);
        nickName.setText(comment.getNickName());
        content.setText(comment.getContent());
        praise.setText(String.valueOf(comment.getPraiseCount()));
        // Another context keeps the colours from the layout, since the theme keys are only
        // resolved through BaseExerciseActivity.
        if (context instanceof BaseExerciseActivity) {
            BaseExerciseActivity activity = (BaseExerciseActivity) context;
            nickName.setTextColor(context.getResources().getColor(activity.getThemeColorRes("analysis_nick_name")));
            content.setTextColor(context.getResources().getColor(activity.getThemeColorRes("analysis_content")));
            praise.setTextColor(context.getResources().getColor(activity.getThemeColorRes("praise_num")));
            // The same lookup gives a drawable here, set on the left with no top, right or bottom
            // drawable.
            praise.setCompoundDrawablesWithIntrinsicBounds(activity.getThemeColorRes("ic_heart"), 0, 0, 0);
        }
        return convertView;
    }
}
