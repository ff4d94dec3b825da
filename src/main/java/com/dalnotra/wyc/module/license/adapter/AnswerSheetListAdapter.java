/*
 * Extends the answer sheet with chapter starts: each cell is drawn as in the parent, then a cell
 * that opens a chapter gets the chapter name as its content description.
 */
package com.dalnotra.wyc.module.license.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dalnotra.wyc.module.license.model.AnswerItem;

import java.util.List;

/**
 * 顺序练习的答题卡：题目按章节（sortIndex）排列，每章第一题的格子带章节名提示
 */
public class AnswerSheetListAdapter extends AnswerSheetAdapter {

    public AnswerSheetListAdapter(Context context, List<AnswerItem> items) {
        super(context, items);
    }

    /**
     * True for the first question of a chapter.
     */
    public boolean isSectionStart(int position) {
        // Items 0 to 2 with sortIndex 1, 1, 2 give true, false, true.
        return position == 0 || getItem(position).getSortIndex() != getItem(position - 1).getSortIndex();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        AnswerItem item = getItem(position);
        // Set to null otherwise, so a recycled cell does not keep an earlier chapter name.
        view.setContentDescription(isSectionStart(position) ? item.getSortName() : null);
        return view;
    }
}
