/*
 * Presents the privacy notice as a title-less DialogFragment with confirm and cancel buttons.
 * onCreateView inflates the layout, looks up the views, passes the hint view to AgreementSpans and
 * then wires the buttons. Each button only calls its optional listener, and neither one dismisses
 * the dialog, so the listener has to. Tapping outside does not close it.
 */
package app.logout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.dormetix.convforhome.R;

import app.menu.AgreementSpans;

public class PrivacyDialog extends DialogFragment {
    private Button okButton, cancelButton;

    private TextView titleView, hintView;

    /**
     * Both listeners are null until set and are checked on each tap, so the setters work before or
     * after the view exists.
     */
    private OnCommClickListener commListener = null;
    private OnCancelClickListener cancelListener = null;

    public PrivacyDialog() {

    }

    private void initViews(View convertView) {
        titleView = (TextView) convertView.findViewById(R.id.txv_commdialog_title);
        hintView = (TextView) convertView.findViewById(R.id.txv_commdialog_hint);
        okButton = (Button) convertView.findViewById(R.id.btn_commdialog_ok);
        cancelButton = (Button) convertView.findViewById(R.id.btn_commdialog_cancel);
        AgreementSpans.applyPrivacyNoticeSpans(getActivity(), hintView);
    }

    private void bindClicks() {
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (commListener != null) {
                    commListener.onClick();
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cancelListener != null) {
                    cancelListener.onClick();
                }
            }
        });
    }

    /**
     * The dialog is built without an arguments bundle, and the listeners live only in fields. They
     * are lost if the system recreates the fragment and must be set again.
     */
    public static PrivacyDialog newInstance() {
        return new PrivacyDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Only outside taps are blocked; the back key can still cancel the dialog.
        getDialog().setCanceledOnTouchOutside(false);
        View convertView = inflater.inflate(R.layout.dialog_privacy, container);
        initViews(convertView);
        bindClicks();
        return convertView;
    }

    public void setOnCancelDialogClickListener(OnCancelClickListener l) {
        cancelListener = l;
    }

    public void setOnCommDialogClickListener(OnCommClickListener l) {
        commListener = l;
    }

    public interface OnCancelClickListener {
        void onClick();
    }

    public interface OnCommClickListener {
        void onClick();
    }
}
