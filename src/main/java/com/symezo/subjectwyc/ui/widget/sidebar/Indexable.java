package com.symezo.subjectwyc.ui.widget.sidebar;

/**
 * An entry of an indexed list: getIndex gives the letter it is filed under.
 */
public interface Indexable {
    String getIndex();
}
