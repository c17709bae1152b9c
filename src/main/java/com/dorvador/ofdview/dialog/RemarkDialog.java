/*
 * Shows a multi-line text box over cancel and confirm buttons, built in code in onCreate, and
 * reports the outcome to an OnRemarkListener, which then decides whether the dialog closes.
 */
package com.dorvador.ofdview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/** Edits the remark of a revise annotation: a text box with cancel and confirm. */
public class RemarkDialog extends Dialog {

    public interface OnRemarkListener {
        void onCancel();

        void onConfirm(String remark);
    }

    private EditText input;
    private String remark;
    private OnRemarkListener listener;

    public RemarkDialog(Context context) {
        super(context);
    }

    /**
     * Before onCreate the box does not exist, so the text is only kept in remark and copied into
     * the box at creation.
     */
    public void setRemark(String remark) {
        this.remark = remark;
        if (input != null) {
            input.setText(remark);
        }
    }

    public void setOnRemarkListener(OnRemarkListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context ctx = getContext();
        LinearLayout root = new LinearLayout(ctx);
        root.setOrientation(LinearLayout.VERTICAL);
        input = new EditText(ctx);
        input.setMinLines(3);
        input.setText(remark);
        root.addView(input);
        LinearLayout buttons = new LinearLayout(ctx);
        Button cancel = new Button(ctx);
        cancel.setText(android.R.string.cancel);
        // Cancel dismisses the dialog itself only when no listener is set.
        cancel.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel();
            } else {
                dismiss();
            }
        });
        Button ok = new Button(ctx);
        ok.setText(android.R.string.ok);
        // Confirm does nothing without a listener and never dismisses the dialog here; it passes
        // the box's current text, whether edited or not.
        ok.setOnClickListener(v -> {
            if (listener != null) {
                listener.onConfirm(input.getText().toString());
            }
        });
        buttons.addView(cancel);
        buttons.addView(ok);
        root.addView(buttons);
        setContentView(root);
    }
}
