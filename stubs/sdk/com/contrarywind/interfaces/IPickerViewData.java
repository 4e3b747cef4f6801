/*
 * Stand-in for Android-PickerView 4 (not served here): an item that gives its own text to a picker.
 */
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
