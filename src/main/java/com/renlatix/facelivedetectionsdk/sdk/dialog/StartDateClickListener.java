/*
 * Opens a date picker, seeded with the dialog's current start date, when the start date text is
 * tapped. The picked result goes to a StartDatePickListener that holds this listener as its route
 * back to the dialog.
 */
package com.renlatix.facelivedetectionsdk.sdk.dialog;

import android.content.Context;
import android.view.View;

import com.renlatix.facelivedetectionsdk.sdk.util.ui.timepicker.TimePickerShow;

public final class StartDateClickListener implements View.OnClickListener {
    public final IdCardValiditySelectDialog dialog;
    public final Context context;

    public StartDateClickListener(IdCardValiditySelectDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        // A new picker object is created on every tap, so no picker state carries over between
        // taps.
        TimePickerShow tp = new TimePickerShow(this.context);
        tp.showDatePickerDialog(
                IdCardValiditySelectDialog.getStartYear(this.dialog),
                IdCardValiditySelectDialog.getStartMonth(this.dialog),
        IdCardValiditySelectDialog.getStartDay(this.dialog),
                new StartDatePickListener(this));
    }

}
