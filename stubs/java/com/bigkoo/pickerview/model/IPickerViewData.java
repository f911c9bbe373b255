/*
 * Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview), which no registry serves: an item
 * that gives the text an options picker shows for it.
 */
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}
