/*
 * Stand-in for Android-PickerView 4 (not served here): a column for each chosen part of the date (year, month,
 * day, hour, minute, second); the chosen date is kept inside the range given.
 */
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] UNITS = {"年", "月", "日", "时", "分", "秒"};

    private final NumberPicker[] wheel = new NumberPicker[FIELDS.length];
    private final Calendar start;
    private final Calendar end;
    private Calendar selected;

    public TimePickerView(PickerOptions options) {
        super(options);
        start = options.startDate != null ? options.startDate : date(1900, 0, 1);
        end = options.endDate != null ? options.endDate : date(2100, 11, 31);
        selected = inRange(options.date != null ? (Calendar) options.date.clone() : Calendar.getInstance());
        for (int i = 0; i < FIELDS.length; i++) {
            if (options.type[i]) {
                wheel[i] = addWheel();
                wheel[i].setOnValueChangedListener((picker, oldValue, newValue) -> {
                    read();
                    fill();
                });
            }
        }
        fill();
    }

    private static Calendar date(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day);
        return calendar;
    }

    private Calendar inRange(Calendar calendar) {
        return calendar.before(start) ? (Calendar) start.clone() : calendar.after(end) ? (Calendar) end.clone() : calendar;
    }

    private int min(int i) {
        return i == 0 ? start.get(Calendar.YEAR) : selected.getActualMinimum(FIELDS[i]);
    }

    /** Shows each column's range and the selected value. */
    private void fill() {
        for (int i = 0; i < FIELDS.length; i++) {
            if (wheel[i] == null) {
                continue;
            }
            // Months and days are not narrowed in the range's first and last year as in the
            // library; a choice past either end is pulled back to that end by inRange in read.
            int max = i == 0 ? end.get(Calendar.YEAR) : selected.getActualMaximum(FIELDS[i]);
            List<String> values = new ArrayList<>();
            for (int value = min(i); value <= max; value++) {
                // Units are fixed and joined to each value; the library shows them as separate
                // labels that its builder's setLabel can change, which this stub lacks.
                values.add((i == 1 ? value + 1 : value) + UNITS[i]);
            }
            setValues(wheel[i], values);
            wheel[i].setValue(selected.get(FIELDS[i]) - min(i));
        }
    }

    /** Takes the wheels' values; a day past the month's end becomes its last day. */
    private void read() {
        int[] values = new int[FIELDS.length];
        for (int i = 0; i < FIELDS.length; i++) {
            values[i] = wheel[i] == null ? selected.get(FIELDS[i]) : min(i) + wheel[i].getValue();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(values[0], values[1], 1, values[3], values[4], values[5]);
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(values[2], calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        selected = inRange(calendar);
    }

    @Override
    protected void onSubmit(View v) {
        options.timeSelectListener.onTimeSelect(selected.getTime(), v);
    }
}
