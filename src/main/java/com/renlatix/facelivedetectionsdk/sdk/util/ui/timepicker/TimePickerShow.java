/*
 * Opens a date picker dialog preset to a given date and passes the chosen date to a listener.
 */
package com.renlatix.facelivedetectionsdk.sdk.util.ui.timepicker;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

/** Date picker dialog; months are 1-based on both sides. */
public class TimePickerShow {
    public interface OnDatePickListener {
        void onDatePick(int year, int month, int day);
    }

    private final Context context;

    public TimePickerShow(Context context) {
        this.context = context;
    }

    public void showDatePickerDialog(int year, int month, int day, final OnDatePickListener listener) {
        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int y, int m, int d) {
                // The platform dialog counts months from 0, so a chosen March arrives as 2 and is
                // passed on as 3.
                listener.onDatePick(y, m + 1, d);
            }
        }, year, month - 1, day).show();
    }
}
