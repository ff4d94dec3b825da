/*
 * Dialog listing strings in a ListView. Tapping a row dismisses the dialog, then passes the tap to
 * the listener from setOnItemClickListener, if one is set.
 */
package com.dalnotra.wyc.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

/**
 * 选项列表对话框：点击一项后关闭并交给监听器（参数 position 为选项下标）
 */
public class OptionListDialog extends Dialog {

    private final ListView listView;
    /**
     * Read at click time, so it may be set after construction or left null.
     */
    private AdapterView.OnItemClickListener listener;

    public OptionListDialog(Context context, List<String> items) {
        super(context);
        listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissed first, so the dialog is already closing when the listener runs;
                // position is the index into items.
                dismiss();
                if (listener != null) {
                    listener.onItemClick(parent, view, position, id);
                }
            }
        });
        setContentView(listView);
        setCanceledOnTouchOutside(true);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.listener = listener;
    }
}
