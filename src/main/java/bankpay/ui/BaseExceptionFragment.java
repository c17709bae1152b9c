/*
 * Provides a shared exception panel for fragments, with an icon, title, message and action button
 * laid over their layout. Each of the three show methods stores the action URL and texts, makes
 * the panel visible and fills its views. showPayWayException and showNoPayBillException fall back
 * to string resources for an empty title, message or button text, while showException sets them as
 * given. A tap on the button passes the stored URL to the subclass's onActionClick. The views are
 * looked up after BaseFragment has built rootView, or earlier on demand through
 * ensureExceptionViews.
 */
package bankpay.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrotra.bspaymentplaformsdk.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import payment.sdk.PayUtils;

/**
 * <pre>
 *     desc       : 缴费异常公用页面
 * </pre>
 */

public abstract class BaseExceptionFragment extends BaseFragment {

    private LinearLayout exceptionLayout;
    private ImageView exceptionImage;
    private TextView exceptionTitle;
    private TextView exceptionMessage;
    private Button exceptionButton;
    private String payType;
    /**
     * This is read only when the button is tapped, so the tap always uses the URL from the most
     * recent show call.
     */
    private String actionUrl;
    private String titleText;
    private String messageText;
    private String buttonText;


    /**
     * rootView must already be inflated from a layout containing these ids; otherwise the lookups
     * return null and setting the listener throws.
     */
    public void initExceptionViews() {
        exceptionLayout = rootView.findViewById(R.id.ly_bs_exception);
        exceptionImage = rootView.findViewById(R.id.img_bs_exception);
        exceptionTitle = rootView.findViewById(R.id.tv_bs_exception_title);
        exceptionMessage = rootView.findViewById(R.id.tv_bs_exception_message);
        exceptionButton = rootView.findViewById(R.id.bt_bs_exception);
        exceptionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onActionClick(actionUrl);
            }
        });

    }

    /**
     * exceptionLayout being non-null marks the lookup as done; onCreateView resets it so a new
     * rootView is looked up again.
     */
    private void ensureExceptionViews() {
        if (exceptionLayout == null) {
            initExceptionViews();
        }
    }

    /**
     * show no pay way exception action
     */
    public void showPayWayException(String actionUrl, String title, String message, String buttonText) {
        this.actionUrl = actionUrl;
        this.titleText = title;
        this.messageText = message;
        this.buttonText = buttonText;

        ensureExceptionViews();
        exceptionLayout.setVisibility(View.VISIBLE);
        exceptionImage.setBackgroundResource(R.mipmap.bs_ic_exception_waring);
        // A null or empty title falls back to the no-pay-way string. The message and button text
        // follow the same rule with their own resources.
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
     * show no pay bill exception action
     */
    public void showNoPayBillException(String actionUrl, String payType, String title, String message, String buttonText) {
        this.payType = payType;
        this.actionUrl = actionUrl;
        this.titleText = title;
        this.messageText = message;
        this.buttonText = buttonText;

        ensureExceptionViews();
        exceptionLayout.setVisibility(View.VISIBLE);
        if ("01".equals(payType)) {
            exceptionImage.setBackgroundResource(R.mipmap.bs_ic_exception_waring);
        } else {
            exceptionImage.setBackgroundResource(R.mipmap.bs_ic_exception_waring);
        }
        // The fallbacks here are the no-bill strings, not the no-pay-way ones used above.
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


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // super inflates rootView and runs initViews, bindListeners and onViewsBound first. A
        // show call made from those hooks looks up the exception views of the new rootView
        // itself before using them.
        exceptionLayout = null;
        super.onCreateView(inflater, container, savedInstanceState);

        // The lookup is repeated without any check, against the same rootView, so the button
        // listener is always bound once the view exists.
        initExceptionViews();

        return rootView;
    }

    /**
     * show custom exception action
     */
    public void showException(String actionUrl, String title, String message, String buttonText) {
        this.actionUrl = actionUrl;
        this.titleText = title;
        this.messageText = message;
        this.buttonText = buttonText;

        ensureExceptionViews();
        exceptionLayout.setVisibility(View.VISIBLE);
        exceptionImage.setBackgroundResource(R.mipmap.bs_ic_exception_waring);
        exceptionTitle.setText(title);
        exceptionMessage.setText(message);
        exceptionButton.setText(buttonText);
    }

    /**
     * called when the user clicks the exception button
     *
     * @param url the action url of the shown exception
     */
    public abstract void onActionClick(String url);
}
