/*
 * Full-screen popup for entering an SMS verification code. The constructor sets the title and a
 * message with a masked phone number, then starts the resend timer on the sure button right away.
 * Closing posts FINISH_BS_QRCODE on the default EventBus before dismissing.
 */
package app.popup;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrotra.bspaymentplaformsdk.R;
import com.selrotra.bspaymentplaformsdk.view.BsVerificationCodeView;

import org.greenrobot.eventbus.EventBus;

import event.EventMessage;
import payment.sdk.SendCodeTimer;
import payment.sdk.ToastUtils;

public class SmsCodePopup extends BasePopup {

    private TextView titleText, messageText;
    private ImageView closeImage;
    private Button sureButton;
    public Handler handler = new Handler();
    private Context hostContext;
    private String title, message;
    private BsVerificationCodeView codeView;

    public SmsCodePopup(Activity context) {
        super(context);
        hostContext = context;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        initView();
        setupTexts();
    }

    /**
     * Listeners go onto views set by bindViews, which must run before this is called; finishing
     * the code entry only shows a toast and sends nothing.
     */
    private void initView() {
        codeView.setOnCodeFinishListener(new BsVerificationCodeView.OnCodeFinishListener() {
            @Override
            public void onCodeFinish(String content) {
                ToastUtils.show(hostContext, "验证码输入完毕");
            }
        });

        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every subscriber to the default EventBus receives FINISH_BS_QRCODE, not only
                // this popup's host.
                EventBus.getDefault().post(new EventMessage(EventMessage.EventType.FINISH_BS_QRCODE));
                dismiss();
            }
        });

        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap starts a fresh SendCodeTimer on the button with 60000 and 1000, and
                // earlier timers are not stopped here.
                new SendCodeTimer(sureButton, 60000, 1000).start();
            }
        });
    }

    private void setupTexts() {
        title = "安全验证";
        message = "请输入手机（" + "130***000" + "）验证码";

        titleText.setText(title);
        messageText.setText(message);

        // The first timer starts as soon as the popup is built, before any tap.
        new SendCodeTimer(sureButton, 60000, 1000).start();
    }

    @Override
    public void bindViews(View view) {
        titleText = view.findViewById(R.id.tv_bs_smscode_pop_title);
        messageText = view.findViewById(R.id.tv_bs_smscode_pop_message);
        closeImage = view.findViewById(R.id.img_bs_smscode_pop_close);
        sureButton = view.findViewById(R.id.bt_bs_smscode_pop_sure);
        codeView = view.findViewById(R.id.bs_verificationcodeview);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bs_pop_code_sms;
    }
}
