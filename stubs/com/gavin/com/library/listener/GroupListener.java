// Stand-in for the StickyDecoration library's GroupListener (library not served): gives the group
// name of an adapter position; items with the same name form one group under one header.
package com.gavin.com.library.listener;

public interface GroupListener {
    String getGroupName(int position);
}
