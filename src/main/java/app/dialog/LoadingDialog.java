/*
 * Shows a loading dialog whose message can be set either before or after its layout is created.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selrotra.bspaymentplaformsdk.R;

/**
 * 加载框
 *
 */
public class LoadingDialog extends Dialog {

    /**
     * Holds the message so that a value set before onCreate is applied once titleView exists.
     */
    private String message;
    private View contentView;
    private TextView titleView;

    public LoadingDialog(Context context) {
        super(context);
    }

    public LoadingDialog setMessage(String message) {
        this.message = message;
        // Before onCreate, titleView is null, so the text is only stored. A null message leaves
        // the current text unchanged.
        if (titleView != null && message != null) {
            titleView.setText(message);
        }
        return this;
    }

    /**
     * cancel() goes straight to dismiss(), so only dismissal runs and Dialog's own cancel step is
     * skipped.
     */
    @Override
    public void cancel() {
        super.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.bs_dialog_load);
        contentView =
                getWindow()
                        .getDecorView()
                        .findViewById(android.R.id.content);

        titleView = (TextView) findViewById(R.id.title_text);
        setMessage(message);
    }

    /**
     * Dialog calls onCreate before onStart, so contentView is already assigned when this runs.
     */
    @Override
    public void onStart() {
        contentView.setVisibility(View.VISIBLE);
    }
}
