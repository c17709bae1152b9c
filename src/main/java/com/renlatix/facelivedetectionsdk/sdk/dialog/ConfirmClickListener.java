/*
 * Handles the confirm button of an IdCardValiditySelectDialog. It reads the six date fields
 * through the dialog's static accessors and checks that the start date is strictly before the end
 * date. If not, it shows a message and leaves the dialog open. Otherwise it builds two yyyyMMdd
 * strings, passes them with the raw values to onValidityInput, and then dismisses the dialog.
 */
package com.renlatix.facelivedetectionsdk.sdk.dialog;

import android.view.View;

import com.renlatix.facelivedetectionsdk.sdk.util.Utils;

public final class ConfirmClickListener implements View.OnClickListener {
    public final IdCardValiditySelectDialog dialog;

    public ConfirmClickListener(IdCardValiditySelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Equal start and end dates fail this check, because the comparison is strict.
        if (!IdCardValiditySelectDialog.isStartBeforeEnd(
                IdCardValiditySelectDialog.getStartYear(this.dialog),
                IdCardValiditySelectDialog.getStartMonth(this.dialog),
                IdCardValiditySelectDialog.getStartDay(this.dialog),
                IdCardValiditySelectDialog.getEndYear(this.dialog),
                IdCardValiditySelectDialog.getEndMonth(this.dialog),
                IdCardValiditySelectDialog.getEndDay(this.dialog))) {
            // The dialog stays open so the user can correct either date.
            Utils.promptMes(this.dialog.getContext(), "起始日期必须小于结束日期");
        } else {
            StringBuilder builder = new StringBuilder();
            // Example: 2020, 3, 5 becomes "2020" + "03" + "05" = "20200305".
            String startDatePrefix = builder.append(
                    IdCardValiditySelectDialog.getStartYear(this.dialog))
                    .append(IdCardValiditySelectDialog.padTwoDigits(IdCardValiditySelectDialog.getStartMonth(this.dialog)))
                    .append(IdCardValiditySelectDialog.padTwoDigits(IdCardValiditySelectDialog.getStartDay(this.dialog))).toString();
            builder = new StringBuilder();
            String endDateSuffix = builder.append(
                    IdCardValiditySelectDialog.getEndYear(this.dialog))
                    .append(IdCardValiditySelectDialog.padTwoDigits(IdCardValiditySelectDialog.getEndMonth(this.dialog)))
                    .append(IdCardValiditySelectDialog.padTwoDigits(IdCardValiditySelectDialog.getEndDay(this.dialog))).toString();
            this.dialog.onValidityInput(
                    IdCardValiditySelectDialog.getStartYear(this.dialog),
                    IdCardValiditySelectDialog.getStartMonth(this.dialog),
                    IdCardValiditySelectDialog.getStartDay(this.dialog),
                    IdCardValiditySelectDialog.getEndYear(this.dialog),
                    IdCardValiditySelectDialog.getEndMonth(this.dialog),
                    IdCardValiditySelectDialog.getEndDay(this.dialog), startDatePrefix, endDateSuffix);
            // Dismissed only after onValidityInput returns, so the callback still sees the
            // dialog's values.
            this.dialog.dismiss();
        }
    }

}
