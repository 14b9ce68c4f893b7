// Stand-in for the SpinnerDatePicker library (not served here): written from the app's calls.
package com.tsongkha.spinnerdatepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;

/** A dialog with day/month/year spinners; OK reports the chosen date. */
public class DatePickerDialog extends AlertDialog {

    public interface OnDateSetListener {
        void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth);
    }

    private final DatePicker picker;

    DatePickerDialog(Context context, int spinnerTheme, OnDateSetListener callback, int year, int monthOfYear, int dayOfMonth) {
        super(context);
        picker = new DatePicker(spinnerTheme != 0 ? new ContextThemeWrapper(context, spinnerTheme) : context);
        picker.updateDate(year, monthOfYear, dayOfMonth);
        setView(picker);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), (DialogInterface d, int which) -> {
            picker.clearFocus();
            if (callback != null) callback.onDateSet(picker, picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
        });
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (DialogInterface d, int which) -> cancel());
    }

    public DatePicker getDatePicker() {
        return picker;
    }
}
