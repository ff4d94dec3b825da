/*
 * Popup window whose content is a single TextView holding the given message; showing and sizing it
 * are left to the caller.
 */
package com.dalnotra.wyc.widget;

import android.content.Context;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A small popup showing one message.
 */
public class MessagePopup extends PopupWindow {

    public MessagePopup(Context context, String message) {
        super(context);
        TextView text = new TextView(context);
        text.setText(message);
        setContentView(text);
    }
}
