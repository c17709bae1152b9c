/*
 * Builds a dialog's views in code: a vertical column holding a title, a message, and a row with
 * cancel then confirm. Setters return the dialog for chaining and write straight to the views.
 * Click handlers read the listener fields when tapped, so listeners set after show still apply;
 * with no listener, a button just dismisses.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Alert dialog with a title, a message and a cancel and a confirm button; setters work before and after show(). */
public class CommonDialog extends Dialog {
    /**
     * Receives the dialog so the handler can dismiss it or change its text.
     */
    public interface OnDialogButtonListener {
        void onClick(CommonDialog dialog);
    }

    private final TextView titleView;
    private final TextView contentView;
    private final Button cancelButton;
    private final Button confirmButton;
    private OnDialogButtonListener confirmListener;
    private OnDialogButtonListener cancelListener;

    /** type: 0 normal alert, 3 warning (both look the same here). */
    public CommonDialog(Context context, int type) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(context);
        contentView = new TextView(context);
        LinearLayout buttons = new LinearLayout(context);
        cancelButton = new Button(context);
        confirmButton = new Button(context);
        buttons.addView(cancelButton);
        buttons.addView(confirmButton);
        root.addView(titleView);
        root.addView(contentView);
        root.addView(buttons);
        // The content is the root built above; no layout resource is used.
        setContentView(root);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A set listener replaces the default dismiss, so the dialog stays open unless the
                // listener closes it.
                if (cancelListener != null) cancelListener.onClick(CommonDialog.this);
                else dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) confirmListener.onClick(CommonDialog.this);
                else dismiss();
            }
        });
    }

    public CommonDialog setTitleText(CharSequence text) {
        titleView.setText(text);
        // A null or empty title hides the view, leaving no blank line above the message.
        titleView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        return this;
    }

    public CommonDialog setContentText(CharSequence text) {
        // Unlike the title, the message view stays visible even when the text is empty.
        contentView.setText(text);
        return this;
    }

    public CommonDialog setCancelText(CharSequence text) {
        cancelButton.setText(text);
        return this;
    }

    public CommonDialog setConfirmText(CharSequence text) {
        confirmButton.setText(text);
        return this;
    }

    public CommonDialog showCancelButton(boolean show) {
        // GONE drops the button from the row's layout instead of leaving a gap.
        cancelButton.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public CommonDialog setConfirmListener(OnDialogButtonListener listener) {
        // Replaces any earlier listener; passing null restores the default dismiss.
        confirmListener = listener;
        return this;
    }

    public CommonDialog setCancelListener(OnDialogButtonListener listener) {
        cancelListener = listener;
        return this;
    }
}
