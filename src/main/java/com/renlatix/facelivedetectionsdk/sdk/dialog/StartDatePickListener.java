/*
 * Receives the date chosen in the start date picker and writes it into the dialog's start fields.
 * It then redraws both date labels through applyDates, which runs the dialog's updateDisplay.
 */
package com.renlatix.facelivedetectionsdk.sdk.dialog;

import com.renlatix.facelivedetectionsdk.sdk.util.ui.timepicker.TimePickerShow;

public final class StartDatePickListener implements TimePickerShow.OnDatePickListener {
    public final StartDateClickListener parent;

    public StartDatePickListener(StartDateClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onDatePick(int year, int month, int day) {
        // The start fields are set first, so the getters below return the new start date alongside
        // the unchanged end date.
        IdCardValiditySelectDialog.setStartYear(this.parent.dialog, year);
        IdCardValiditySelectDialog.setStartMonth(this.parent.dialog, month);
        IdCardValiditySelectDialog.setStartDay(this.parent.dialog, day);
        // updateDisplay reassigns all six fields and replaces any value of zero or below with
        // today's component; the order of the dates is checked only on confirm.
        IdCardValiditySelectDialog.applyDates(this.parent.dialog,
                IdCardValiditySelectDialog.getStartYear(this.parent.dialog),
                IdCardValiditySelectDialog.getStartMonth(this.parent.dialog),
        IdCardValiditySelectDialog.getStartDay(this.parent.dialog),
                IdCardValiditySelectDialog.getEndYear(this.parent.dialog),
                IdCardValiditySelectDialog.getEndMonth(this.parent.dialog),
        IdCardValiditySelectDialog.getEndDay(this.parent.dialog));
    }

}
