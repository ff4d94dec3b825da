package com.symezo.subjectwyc.ui.widget.sidebar;

/**
 * What the index bar needs from a list adapter: the entries and whether row 0 is a top row that
 * belongs to no letter.
 */
public interface IndexAdapter {
    Indexable getItem(int position);

    boolean isTopShow();

    int getItemCount();
}
