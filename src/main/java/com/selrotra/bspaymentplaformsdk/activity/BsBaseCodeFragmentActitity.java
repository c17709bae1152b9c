/*
 * Abstract base activity for payment-code screens that adds a shared exception panel to the base
 * lifecycle. The base onCreate inflates the subclass layout and runs its init hooks; only after
 * that are the panel's views looked up by id, so every subclass layout must contain them. Each of
 * the three show methods records the bank code and fills in the panel's image, title, message and
 * button. The button then hands the last recorded bank code to the subclass through onButtonClick.
 */
package com.selrotra.bspaymentplaformsdk.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrotra.bspaymentplaformsdk.R;

import payment.sdk.PayUtils;

/**
 * 条码基类
 */

public abstract class BsBaseCodeFragmentActitity extends BsBaseFragmentActivity{
    private String status;
    /**
     * bankCode is read back by the button listener and by getBankCode, and it stays null until a
     * show method runs.
     */
    private String bankCode;
    private String title;
    private String message;
    private String buttonText;
    private LinearLayout exceptionLayout;
    private ImageView exceptionImage;
    private TextView exceptionTitle;
    private TextView exceptionMessage;
    private Button exceptionButton;




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after super.onCreate has set the content view and called initViews and
        // initData, so the panel fields are still null during those hooks and the show methods
        // must not be called from them.
        initExceptionViews();
    }

    private void initExceptionViews() {
        exceptionLayout = findViewById(R.id.ly_bs_exception);
        exceptionImage =  findViewById(R.id.img_bs_exception);
        exceptionTitle =  findViewById(R.id.tv_bs_exception_title);
        exceptionMessage =  findViewById(R.id.tv_bs_exception_message);
        exceptionButton =  findViewById(R.id.bt_bs_exception);
        exceptionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The field is read at click time, so the subclass gets the bank code from the
                // most recent show call, not the one that was current when the listener was set.
                onButtonClick(bankCode);
            }
        });
    }


    /**
     * 未签约用户提示
     */
    public void showNoPayWay(String bankCode,
                             String title,
                             String message,
                             String buttonText) {
        this.bankCode = bankCode;
        this.title = title;
        this.message = message;
        this.buttonText = buttonText;
        exceptionLayout.setVisibility(View.VISIBLE);
        exceptionImage.setBackgroundResource(R.mipmap.bs_ic_exception_waring);

        // Each text falls back to a built-in string when its argument is empty as judged by
        // PayUtils.isNotEmpty; for example, a null title shows the bs_exception_no_pay_way string.
        if (PayUtils.isNotEmpty(title)) {
            exceptionTitle.setText(title);
        } else {
            exceptionTitle.setText(R.string.bs_exception_no_pay_way);
        }

        if (PayUtils.isNotEmpty(message)) {
            exceptionMessage.setText(message);
        } else {
            exceptionMessage.setText(R.string.bs_exception_citizen_pay_no_pay_way_info);
        }
        if (PayUtils.isNotEmpty(buttonText)) {
            exceptionButton.setText(buttonText);
        } else {
            exceptionButton.setText(R.string.bs_exception_bind_card);
        }

    }

    /**
     * 没有缴费信息
     */
    public void showNoPayBill(String bankCode,
                              String status,
                              String title,
                              String message,
                              String buttonText) {
        this.status = status;
        this.bankCode = bankCode;
        this.title = title;
        this.message = message;
        this.buttonText = buttonText;
        exceptionLayout.setVisibility(View.VISIBLE);
        if ("01".equals(status)) {
            exceptionImage.setBackgroundResource(R.mipmap.bs_ic_exception_waring);
        } else {
            exceptionImage.setBackgroundResource(R.mipmap.bs_ic_exception_waring);
        }

        // This uses the same fallback pattern as showNoPayWay, with defaults for the no-bill case
        // and a pay button label.
        if (PayUtils.isNotEmpty(title)) {
            exceptionTitle.setText(title);
        } else {
            exceptionTitle.setText(R.string.bs_exception_has_no_pay_bill);
        }


        if (PayUtils.isNotEmpty(message)) {
            exceptionMessage.setText(message);
        } else {
            exceptionMessage.setText(R.string.bs_exception_citizen_pay_has_no_pay_bill_info);
        }

        if (PayUtils.isNotEmpty(buttonText)) {
            exceptionButton.setText(buttonText);
        } else {
            exceptionButton.setText(R.string.bs_exception_pay);
        }
    }

    /**
     * @param buttonText 按钮的文本
     */
    public void showException(String bankCode,
                              String title,
                              String msg,
                              String buttonText) {
        this.bankCode = bankCode;
        this.title = title;
        this.message = msg;
        this.buttonText = buttonText;
        exceptionLayout.setVisibility(View.VISIBLE);
        exceptionImage.setBackgroundResource(R.mipmap.bs_ic_exception_waring);
        // No defaults apply here: the caller's title, message and button text are shown exactly as
        // passed.
        exceptionTitle.setText(title);
        exceptionMessage.setText(msg);
        exceptionButton.setText(buttonText);
    }

    /**
     * Returns the bank code from the last show call on the given instance, or null if none has run
     * yet.
     */
    public static String getBankCode(BsBaseCodeFragmentActitity self) {
        return self.bankCode;
    }

    /**
     * Receives the stored bank code when the panel button is tapped, and the subclass decides what
     * to do with it.
     */
    public abstract void onButtonClick(String bankCode);
}
