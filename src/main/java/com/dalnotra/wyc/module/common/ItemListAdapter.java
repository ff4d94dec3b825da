/*
 * Binds the ListItem rows of GeneralItemListActivity into general_list_item_layout, showing each
 * label plus an arrow on rows that are not leaves. The list starts empty and is replaced as a
 * whole by setItems, which also triggers the redraw.
 */
package com.dalnotra.wyc.module.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalnotra.wyc.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the general list: the label, and an arrow on rows that open a sub-list.
 */
class ItemListAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Starts as an empty list, so getCount returns 0 before setItems is called.
     */
    private List<ListItem> items = new ArrayList<>();

    /**
     * The activity argument is not kept.
     */
    ItemListAdapter(GeneralItemListActivity activity, Context context) {
        this.context = context;
    }

    void setItems(List<ListItem> items) {
        // Keeps the caller's list itself, not a copy; it must not be null, because getCount reads
        // its size.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ListItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when there is no recycled row to reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.general_list_item_layout, parent, false);
        }
        ListItem item = getItem(position);
        ((TextView) convertView.findViewById(R.id.item_label_tv)).setText(item.getLabel());
        // INVISIBLE rather than GONE keeps the arrow's space in leaf rows.
        convertView.findViewById(R.id.item_arrow_tv).setVisibility(item.isLeaf() ? View.INVISIBLE : View.VISIBLE);
        return convertView;
    }
}
