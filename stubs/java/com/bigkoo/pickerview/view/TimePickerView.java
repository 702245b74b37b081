// Stand-in for the Android-PickerView library, which no registry serves: a date/time picker with one wheel
// per shown field (year, month, day, hour, minute, second), kept inside the given range.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final WheelView[] columns = new WheelView[6];
    private final int firstYear;

    public TimePickerView(PickerOptions options) {
        super(options);
        Calendar date = options.date != null ? options.date : Calendar.getInstance();
        int startYear = options.startDate != null ? options.startDate.get(Calendar.YEAR) : 1900;
        int endYear = options.endDate != null ? options.endDate.get(Calendar.YEAR) : 2100;
        firstYear = startYear;
        int[] from = {startYear, 1, 1, 0, 0, 0};
        // The day wheel always lists 1 to 31, and months and days are not narrowed near the range
        // ends; the library shows only the chosen month's days. Here the day is cut to the month's
        // length and the date is clamped into the range only when it is read.
        int[] to = {endYear, 12, 31, 23, 59, 59};
        for (int i = 0; i < 6; i++) {
            if (!options.type[i]) {
                continue;
            }
            List<String> items = new ArrayList<>();
            for (int n = from[i]; n <= to[i]; n++) {
                items.add(i == 0 ? String.valueOf(n) : String.format("%02d", n));
            }
            columns[i] = addWheel();
            // The year wheel never wraps and every other wheel always wraps, whatever cyclic
            // setting the options carry; the library applies that one setting to all of its
            // wheels.
            columns[i].setCyclic(i > 0);
            columns[i].setAdapter(new ArrayWheelAdapter<>(items));
            int value = date.get(FIELDS[i]) + (i == 1 ? 1 : 0);
            columns[i].setCurrentItem(value - from[i]);
        }
    }

    /** The date the wheels show, clamped into the range. */
    private Calendar getSelected() {
        Calendar c = Calendar.getInstance();
        c.setTime((mPickerOptions.date != null ? mPickerOptions.date : Calendar.getInstance()).getTime());
        c.set(Calendar.MILLISECOND, 0);
        if (!mPickerOptions.type[5]) {
            c.set(Calendar.SECOND, 0);
        }
        int[] base = {firstYear, 0, 1, 0, 0, 0};
        for (int i = 0; i < 6; i++) {
            if (columns[i] != null) {
                int value = base[i] + columns[i].getCurrentItem();
                if (i == 2) {
                    value = Math.min(value, c.getActualMaximum(Calendar.DAY_OF_MONTH));
                }
                c.set(FIELDS[i], value);
            }
        }
        if (mPickerOptions.startDate != null && c.before(mPickerOptions.startDate)) {
            c.setTime(mPickerOptions.startDate.getTime());
        }
        if (mPickerOptions.endDate != null && c.after(mPickerOptions.endDate)) {
            c.setTime(mPickerOptions.endDate.getTime());
        }
        return c;
    }

    @Override
    protected void returnData(View v) {
        if (mPickerOptions.timeSelectListener != null) {
            mPickerOptions.timeSelectListener.onTimeSelect(getSelected().getTime(), v);
        }
    }
}
