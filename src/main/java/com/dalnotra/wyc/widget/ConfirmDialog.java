/*
 * Builds a dialog from a title, a message and one text button per label; button i gets
 * listeners[i] when it exists. The highlight choice is stored and only applied in onCreate, so
 * setButtonStyle and setHighlightIndex must be called before the dialog is first shown. The lock
 * and outside-touch choices take effect right away.
 */
package com.dalnotra.wyc.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnotra.wyc.R;

/**
 * A dialog with a title, a message and a row of buttons; button i runs listeners[i] (the
 * listeners dismiss the dialog themselves).
 */
public class ConfirmDialog extends Dialog {

    private final View.OnClickListener[] listeners;
    private final String[] labels;
    private final String title;
    private final String message;
    /**
     * -1 highlights no button.
     */
    private int highlightIndex = -1;

    public ConfirmDialog(Context context, View.OnClickListener[] listeners, String[] labels, String title, String message) {
        // Defaults to closing on a touch outside.
        this(context, listeners, labels, title, message, true);
    }

    /** closeOnTouchOutside: whether a touch outside the dialog closes it. */
    public ConfirmDialog(Context context, View.OnClickListener[] listeners, String[] labels, String title, String message,
                         boolean closeOnTouchOutside) {
        super(context);
        this.listeners = listeners;
        this.labels = labels;
        this.title = title;
        this.message = message;
        setCanceledOnTouchOutside(closeOnTouchOutside);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView; requesting a window feature after content is added
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm);
        ((TextView) findViewById(R.id.tv_confirm_title)).setText(title);
        ((TextView) findViewById(R.id.tv_confirm_message)).setText(message);
        LinearLayout buttons = findViewById(R.id.ly_confirm_buttons);
        // Buttons follow the labels: with more labels than listeners the extra buttons have no
        // click handler, and extra listeners are ignored.
        for (int i = 0; i < labels.length; i++) {
            TextView button = new TextView(getContext());
            button.setText(labels[i]);
            button.setGravity(Gravity.CENTER);
            button.setTextSize(16);
            boolean highlighted = i == highlightIndex;
            // The highlighted button gets white bold text on the button colour; the others get
            // button-coloured text with no background.
            button.setTextColor(getContext().getResources().getColor(highlighted ? R.color.white : R.color.oldcore_button));
            if (highlighted) {
                button.setBackgroundResource(R.color.oldcore_button);
                button.setTypeface(Typeface.DEFAULT_BOLD);
            }
            if (i < listeners.length) {
                button.setOnClickListener(listeners[i]);
            }
            // Width 0 with weight 1 gives every button an equal share of the row.
            buttons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
    }

    /** Style 1 fills the last button (the main action); 0 keeps all buttons plain. */
    public void setButtonStyle(int style) {
        // With three labels, style 1 highlights index 2; any other style clears the highlight.
        highlightIndex = style == 1 ? labels.length - 1 : -1;
    }

    public void setHighlightIndex(int index) {
        highlightIndex = index;
    }

    /** A locked dialog closes only through its buttons. */
    public void setLocked(boolean locked) {
        // A dialog that is not cancelable ignores both the back key and touches outside.
        setCancelable(!locked);
    }
}
