/*
 * Builds and immediately shows three kinds of dialog, returning each so the caller can update or
 * dismiss it.
 */
package app.dialog;

import android.app.ProgressDialog;
import android.content.Context;

import com.selrotra.bspaymentplaformsdk.R;

public class DialogUtils {

    /**
     * Shows a CommonDialog with the tip title, the message and yes/no button texts. cancelable
     * only decides whether the cancel button appears; touching outside the dialog closes it either
     * way.
     */
    public static CommonDialog createConfirmDialog(Context context, String message, boolean cancelable) {
        CommonDialog dialog = new CommonDialog(context, 3);

        dialog.setCanceledOnTouchOutside(true);
        dialog
                .setTitleText(context.getString(R.string.bs_str_tip))
                .setContentText(message)
                .setCancelText(context.getString(R.string.bs_str_no))
                .setConfirmText(context.getString(R.string.bs_str_yes))
                .showCancelButton(cancelable)
                .show();
        return dialog;
    }


    /**
     * The setup is the same as in createConfirmDialog; only the type value passed to the
     * CommonDialog constructor differs.
     */
    public static CommonDialog createAlertDialog(Context context, String message, boolean cancelable) {
        CommonDialog dialog = new CommonDialog(context, 0);
        dialog.setCanceledOnTouchOutside(true);
        dialog
                .setTitleText(context.getString(R.string.bs_str_tip))
                .setContentText(message)
                .setCancelText(context.getString(R.string.bs_str_no))
                .setConfirmText(context.getString(R.string.bs_str_yes))
                .showCancelButton(cancelable)
                .show();

        return dialog;
    }

    /**
     * Unlike the CommonDialog builders, cancelable here goes to setCancelable, which controls
     * whether the back key can cancel the dialog.
     */
    public static ProgressDialog createProgressDialog(Context context, String message, boolean cancelable) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setCancelable(cancelable);
        dialog.setMessage(message);
        dialog.show();
        return dialog;
    }
}
