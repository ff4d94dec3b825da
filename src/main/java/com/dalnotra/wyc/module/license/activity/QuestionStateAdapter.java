/*
 * Grid of question cells numbered from 1, whose background drawable level shows each question's
 * state byte.
 */
package com.dalnotra.wyc.module.license.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalnotra.wyc.R;

/**
 * 做题进度格子：题号，状态 0 未做（灰）、1 答对（绿）、-1 答错（红）
 */
class QuestionStateAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Kept by reference, not copied; null gives an empty grid.
     */
    private final byte[] states;

    QuestionStateAdapter(Context context, byte[] states) {
        this.context = context;
        this.states = states;
    }

    @Override
    public int getCount() {
        return states == null ? 0 : states.length;
    }

    @Override
    public Byte getItem(int position) {
        return states[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled cell when there is one; the layout's root must be a TextView for
        // this cast to work.
        TextView cell = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.progress_item_layout, parent, false));
        cell.setText(String.valueOf(position + 1));
        byte state = states[position];
        // mutate gives this cell its own drawable state, so setting its level leaves cells that
        // share the drawable unchanged. Level 1 means right and 2 means wrong; every other byte,
        // such as 5, draws as level 0, not done.
        cell.getBackground().mutate().setLevel(state == 1 ? 1 : state == -1 ? 2 : 0);
        return cell;
    }
}
