package com.dalnotra.wyc.module.common;

/**
 * One row of the general list: a label; a leaf opens its link, a branch holds a sub-list
 * (itemlist, a JSON array string of the same form).
 */
class ListItem {

    private String label = "";
    private String link;
    private boolean leaf;
    private String target;
    private String itemList;

    ListItem(GeneralItemListActivity activity) {
    }

    String getLabel() {
        return label;
    }

    void setLabel(String label) {
        this.label = label;
    }

    String getLink() {
        return link;
    }

    void setLink(String link) {
        this.link = link;
    }

    boolean isLeaf() {
        return leaf;
    }

    void setLeaf(boolean leaf) {
        this.leaf = leaf;
    }

    String getTarget() {
        return target;
    }

    void setTarget(String target) {
        this.target = target;
    }

    String getItemList() {
        return itemList;
    }

    void setItemList(String itemList) {
        this.itemList = itemList;
    }
}
