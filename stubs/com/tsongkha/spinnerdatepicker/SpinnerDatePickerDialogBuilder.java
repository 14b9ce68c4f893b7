// Stand-in for the SpinnerDatePicker library (not served here): written from the app's calls.
package com.tsongkha.spinnerdatepicker;

import android.content.Context;

import java.util.Calendar;

/** Builds a {@link DatePickerDialog}; monthOfYear is 0-based. */
public class SpinnerDatePickerDialogBuilder {
    private Context context;
    private DatePickerDialog.OnDateSetListener callback;
    private int spinnerTheme;
    private final Calendar today = Calendar.getInstance();
    private int year = today.get(Calendar.YEAR);
    private int monthOfYear = today.get(Calendar.MONTH);
    private int dayOfMonth = today.get(Calendar.DAY_OF_MONTH);

    public SpinnerDatePickerDialogBuilder context(Context context) {
        this.context = context;
        return this;
    }

    public SpinnerDatePickerDialogBuilder callback(DatePickerDialog.OnDateSetListener callback) {
        this.callback = callback;
        return this;
    }

    /** Theme (style resource) applied to the spinners. */
    public SpinnerDatePickerDialogBuilder spinnerTheme(int spinnerTheme) {
        this.spinnerTheme = spinnerTheme;
        return this;
    }

    public SpinnerDatePickerDialogBuilder year(int year) {
        this.year = year;
        return this;
    }

    /** Accepted for the callers; the year spinner is always shown since every caller needs the year. */
    public SpinnerDatePickerDialogBuilder yearOptional(boolean yearOptional) {
        return this;
    }

    public SpinnerDatePickerDialogBuilder monthOfYear(int monthOfYear) {
        this.monthOfYear = monthOfYear;
        return this;
    }

    public SpinnerDatePickerDialogBuilder dayOfMonth(int dayOfMonth) {
        this.dayOfMonth = dayOfMonth;
        return this;
    }

    public DatePickerDialog build() {
        return new DatePickerDialog(context, spinnerTheme, callback, year, monthOfYear, dayOfMonth);
    }
}
