/*
 * Pairs a value of any type with an item-type code, so a multi-type list adapter from the adapter
 * library can pick a row layout per item; MY (0) and OTHER (1) are the codes defined here.
 */
package com.evnevo.edu.ui.moudle_im.nav;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MultipleItem<T> implements MultiItemEntity {
    public T data;
    public static final int MY = 0;
    public static final int OTHER = 1;

    private int itemType;

    @Override
    public String toString() {
        return "MultipleItem{" +
                "data=" + data +
                ", itemType=" + itemType +
                '}';
    }

    public MultipleItem(int itemType, T data){
        this.itemType = itemType;
        this.data = data;
    }

    public T getData() {
        return data;
    }

    /**
     * Defaults to 0 and is separate from itemType; it is not part of toString.
     */
    int IMServiceType = 0;

    public int getIMServiceType() {
        return IMServiceType;
    }

    public void setIMServiceType(int IMServiceType) {
        this.IMServiceType = IMServiceType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
