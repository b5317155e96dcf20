/*
 * Pairs one group item with its sub-item list and an open flag, the data behind one expandable
 * group.
 */
package com.brivanix.kuaiya.battermanager.model.bean.clean;

import java.util.List;

public class DataTree<K, V> {
    /**
     * GroupItem数据
     */
    private K groupItem;
    /**
     * ListItem数据
     */
    private List<V> subItems;
    /**
     * 是否开启Panel
     */
    private boolean isOpen;

    public DataTree(K groupItem, List<V> subItems, boolean isOpen) {
        this.groupItem = groupItem;
        // Keeps the caller's list itself, so later changes to it show through getSubItems.
        this.subItems = subItems;
        this.isOpen = isOpen;
    }

    public K getGroupItem() {
        return groupItem;
    }

    public List<V> getSubItems() {
        return subItems;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }
}
