/*
 * Receives the date chosen in the end date picker and writes it into the dialog's end fields. It
 * then redraws both date labels through applyDates, which runs the dialog's updateDisplay.
 */
package com.renlatix.facelivedetectionsdk.sdk.dialog;

import com.renlatix.facelivedetectionsdk.sdk.util.ui.timepicker.TimePickerShow;

public final class EndDatePickListener implements TimePickerShow.OnDatePickListener {
    public final EndDateClickListener parent;

    public EndDatePickListener(EndDateClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onDatePick(int year, int month, int day) {
        // The end fields are set first, so the getters below return the new end date alongside the
        // unchanged start date.
        IdCardValiditySelectDialog.setEndYear(this.parent.dialog, year);
        IdCardValiditySelectDialog.setEndMonth(this.parent.dialog, month);
        IdCardValiditySelectDialog.setEndDay(this.parent.dialog, day);
        // updateDisplay reassigns all six fields and replaces any value of zero or below with
        // today's component.
        IdCardValiditySelectDialog.applyDates(this.parent.dialog,
                IdCardValiditySelectDialog.getStartYear(this.parent.dialog),
                IdCardValiditySelectDialog.getStartMonth(this.parent.dialog),
        IdCardValiditySelectDialog.getStartDay(this.parent.dialog),
                IdCardValiditySelectDialog.getEndYear(this.parent.dialog),
                IdCardValiditySelectDialog.getEndMonth(this.parent.dialog),
        IdCardValiditySelectDialog.getEndDay(this.parent.dialog));
    }

}
