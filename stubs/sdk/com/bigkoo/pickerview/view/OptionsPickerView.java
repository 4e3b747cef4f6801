/*
 * Stand-in for Android-PickerView 4 (not served here): one to three linked columns; the second lists the items
 * under the first one's choice, the third those under the second's.
 */
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private List<List<T>> items2;
    private List<List<List<T>>> items3;
    private NumberPicker wheel1, wheel2, wheel3;

    public OptionsPickerView(PickerOptions options) {
        super(options);
    }

    public void setPicker(List<T> items1) {
        setPicker(items1, null, null);
    }

    public void setPicker(List<T> items1, List<List<T>> items2, List<List<List<T>>> items3) {
        this.items2 = items2;
        this.items3 = items3;
        wheels.removeAllViews();
        wheel1 = addWheel();
        wheel2 = items2 == null ? null : addWheel();
        wheel3 = items2 == null || items3 == null ? null : addWheel();
        setValues(wheel1, texts(items1));
        wheel1.setValue(Math.min(Math.max(options.option1, 0), wheel1.getMaxValue()));
        wheel1.setOnValueChangedListener((picker, oldValue, newValue) -> fillSecond());
        if (wheel2 != null) {
            wheel2.setOnValueChangedListener((picker, oldValue, newValue) -> fillThird());
            fillSecond();
        }
    }

    private void fillSecond() {
        if (wheel2 == null) {
            return;
        }
        setValues(wheel2, texts(at(items2, wheel1.getValue())));
        // The second column goes back to its first row whenever the first changes; by default the
        // library keeps the same row, limited to the new list's last one.
        wheel2.setValue(0);
        fillThird();
    }

    private void fillThird() {
        if (wheel3 == null) {
            return;
        }
        setValues(wheel3, texts(at(at(items3, wheel1.getValue()), wheel2.getValue())));
        wheel3.setValue(0);
    }

    private static <E> List<E> at(List<List<E>> lists, int index) {
        return index < lists.size() && lists.get(index) != null ? lists.get(index) : Collections.<E>emptyList();
    }

    private static List<String> texts(List<?> items) {
        List<String> texts = new ArrayList<>();
        for (Object item : items) {
            texts.add(item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item));
        }
        return texts;
    }

    @Override
    protected void onSubmit(View v) {
        options.optionsSelectListener.onOptionsSelect(wheel1.getValue(),
                wheel2 == null ? 0 : wheel2.getValue(), wheel3 == null ? 0 : wheel3.getValue(), v);
    }
}
