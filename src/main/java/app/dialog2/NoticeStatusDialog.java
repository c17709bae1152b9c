/*
 * Shows a NoticeBean as a text-only notice: an untitled, transparent-backed window from the
 * dialog_notice_2 layout with a title, scrolling HTML message and an action button whose presence
 * follows the bean's status. Unlike the logo variant it loads no image into the logo view. The
 * bean must arrive through setNotice before showing, since onCreateView dismisses when it is null.
 * Clicks are passed to the caller's listeners, which decide whether to close the dialog.
 */
package app.dialog2;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.selrotra.api.R;
import com.selrotra.bean.NoticeBean;

import app.util.StringHelper;

public class NoticeStatusDialog extends DialogFragment {
    private TextView titleView;
    private TextView msgView;
    private Button okButton;
    private ImageView logoView;
    private ImageView closeView;
    private NoticeBean noticeBean;

    private void bindViews(View view) {
        titleView = view.findViewById(R.id.tv_notice_title);
        msgView = view.findViewById(R.id.tv_msg);
        okButton = view.findViewById(R.id.btn_ok);
        logoView = view.findViewById(R.id.iv_notice_logo);
        closeView = view.findViewById(R.id.iv_close);
        msgView.setMovementMethod(ScrollingMovementMethod.getInstance());
        titleView.setText(noticeBean.getNoticeTitle());
        if (StringHelper.isNotEmpty(noticeBean.getNoticeContent())) {
            msgView.setText(Html.fromHtml(noticeBean.getNoticeContent()));
        }
        // Status 1 hides the action button and any other value shows it; a status of 0, for
        // example, leaves the button visible with its label from the bean or the layout.
        if (1 != noticeBean.getNoticeStatus()) {
            okButton.setVisibility(View.VISIBLE);
        } else {
            okButton.setVisibility(View.GONE);
        }
        // The label is replaced only for non-empty button text.
        if (StringHelper.isNotEmpty(noticeBean.getBtnText())) {
            okButton.setText(noticeBean.getBtnText());
        }
    }

    private void bindClicks() {
        // Method references bind both views to handlers that read the listener field at click
        // time, so listeners may be set after the view is created.
        okButton.setOnClickListener(this::onOkClick);

        closeView.setOnClickListener(this::onCloseClick);
    }

    private void onOkClick(View view) {
        if (commListener != null) {
            commListener.onClick();
        }
    }

    private void onCloseClick(View view) {
        if (cancelListener != null) {
            cancelListener.onClick();
        }
    }

    public NoticeStatusDialog newInstance() {
        NoticeStatusDialog dialog = new NoticeStatusDialog();
        return dialog;
    }

    public void setNotice(NoticeBean noticeBean) {
        this.noticeBean = noticeBean;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without the bean the dialog closes before inflating anything.
        if (noticeBean == null) {
            dismiss();
            return null;
        }
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        View view = inflater.inflate(R.layout.dialog_notice_2, container);
        bindViews(view);
        bindClicks();
        return view;
    }

    private NoticeStatusCommListener commListener = null;
    private NoticeStatusCancelListener cancelListener = null;

    public void setOnCancelDialogClickListener(NoticeStatusCancelListener listener) {
        this.cancelListener = listener;
    }

    public void setOnCommDialogClickListener(NoticeStatusCommListener listener) {
        this.commListener = listener;
    }

    public interface NoticeStatusCommListener {
        void onClick();
    }

    public interface NoticeStatusCancelListener {
        void onClick();
    }
}
