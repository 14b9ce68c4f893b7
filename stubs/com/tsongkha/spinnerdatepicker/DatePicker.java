// Stand-in for the SpinnerDatePicker library (not served here): written from the app's calls.
package com.tsongkha.spinnerdatepicker;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.GregorianCalendar;

/** Three spinners: day, month (0-based), year. */
public class DatePicker extends LinearLayout {
    private final NumberPicker day, month, year;

    public DatePicker(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        day = add(context, 1, 31);
        month = add(context, 0, 11);
        month.setDisplayedValues(java.util.Arrays.copyOf(new DateFormatSymbols().getShortMonths(), 12));
        year = add(context, 1900, 2100);
        NumberPicker.OnValueChangeListener fixDays = (p, o, n) -> updateDays();
        month.setOnValueChangedListener(fixDays);
        year.setOnValueChangedListener(fixDays);
    }

    private NumberPicker add(Context context, int min, int max) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        addView(picker, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return picker;
    }

    private void updateDays() {
        day.setMaxValue(new GregorianCalendar(year.getValue(), month.getValue(), 1).getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    public void updateDate(int year, int monthOfYear, int dayOfMonth) {
        this.year.setValue(year);
        month.setValue(monthOfYear);
        updateDays();
        day.setValue(dayOfMonth);
    }

    public int getYear() {
        return year.getValue();
    }

    public int getMonth() {
        return month.getValue();
    }

    public int getDayOfMonth() {
        return day.getValue();
    }
}
