/*
 * Routes a click on the general list. A leaf row opens LinkWebActivity with its link and label.
 * Any other row opens a new GeneralItemListActivity with the row's sub-list JSON and label, so
 * lists can nest to any depth.
 */
package com.dalnotra.wyc.module.common;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalnotra.wyc.activity.LinkWebActivity;

/**
 * A leaf opens its link in the web page screen; a branch opens its sub-list in a new list screen.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {

    private final GeneralItemListActivity activity;

    ItemClickListener(GeneralItemListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes activity.items directly, so that list must be the one the adapter
        // is showing.
        ListItem item = activity.items.get(position);
        Intent intent;
        if (item.isLeaf()) {
            intent = new Intent(activity, LinkWebActivity.class);
            // These extra keys must match the ones the opened activity reads.
            intent.putExtra("detail_url", item.getLink());
            intent.putExtra("detail_title", item.getLabel());
        } else {
            intent = new Intent(activity, GeneralItemListActivity.class);
            intent.putExtra("_json_string", item.getItemList());
            intent.putExtra("_title", item.getLabel());
        }
        activity.openActivity(intent);
    }
}
