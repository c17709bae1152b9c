/*
 * Shows the member's identity details and lets them open the city code once they accept the
 * agreement. loadAuthInfo fetches the mobile, name, certificate type and certificate number and
 * writes them into the text views that initViews binds, so those views must exist before initData
 * starts the request. The agreement link reads its protocol URL from the bean that the fetch
 * stores. The confirm button sends the open request only while the checkbox is ticked. A
 * successful open request replaces this screen with BsOpenCityCodeSuccessActivity.
 */
package com.selrotra.bspaymentplaformsdk.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.dialog.DialogUtils;

import com.selrotra.bspaymentplaformsdk.R;
import com.selrotra.bspaymentplaformsdk.entity.BsOpenCityCodeBean;
import com.selrotra.bspaymentplaformsdk.entity.BsOpenCityCodeSuccessBean;

import http.HttpCallback;
import http.HttpClient;
import http.HttpResponse;

import payment.sdk.PayUtils;
import payment.sdk.PreferenceHelper;
import payment.sdk.ToastUtils;

public class BsOpenCityCodeActivity extends BsBaseFragmentActivity {

    private ImageView backButton;
    private TextView titleText;
    private RelativeLayout titleBar;
    /**
     * Stays null until loadAuthInfo succeeds with data, and null again if the server returns no
     * data; the agreement link stays inert while it is null.
     */
    private BsOpenCityCodeBean cityCodeBean;

    private TextView phoneText;
    private TextView nameText;
    private TextView certTypeText;
    private TextView certNoText;
    private TextView agreementText;
    private Button confirmButton;
    private CheckBox agreeCheckBox;
    private PreferenceHelper cacheStore;

    /**
     * Sends the open request with no parameters behind a progress dialog and leaves success or
     * failure to the callbacks below.
     */
    private void requestOpenCityCode() {
        final Dialog dialog = DialogUtils.createProgressDialog(this, "加载中...", false);
        HttpClient.request(context, "https://service.example/member/api/auth/citizenCodeOpen", null, BsOpenCityCodeSuccessBean.class, false, new HttpCallback() {
            @Override
            public void onSuccess(HttpResponse httpResponse2) {
                // A callback arriving after the screen has gone inactive returns here without
                // touching the dialog or starting the next screen.
                if(!isActive()) {
                    return;
                }

                dialog.dismiss();
                Intent intent = new Intent(BsOpenCityCodeActivity.this, BsOpenCityCodeSuccessActivity.class);
                startActivity(intent);

                // Finishing after starting the success screen removes this form from the back
                // stack, so Back from the success screen does not return to it.
                finish();
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                // The server's message is shown and the dialog dismissed, so the user can tick the
                // box and press confirm again.
                ToastUtils.show(context, errorMsg);
                dialog.dismiss();
            }
        });
    }

    /**
     * Fetches the member's details to fill the form; unlike the open request it goes through
     * requestJson, and it also keeps the response bean for the agreement link.
     */
    private void loadAuthInfo() {
        final Dialog dialog = DialogUtils.createProgressDialog(this, "加载中...", false);
        HttpClient.requestJson(context, "https://service.example/member/api/auth/queryAuthDesInfo", null, BsOpenCityCodeBean.class, false, new HttpCallback() {
            @Override
            public void onSuccess(HttpResponse httpResponse2) {
                if(!isActive()) {
                    return;
                }

                dialog.dismiss();
                cityCodeBean = (BsOpenCityCodeBean) httpResponse2.getData();
                // With no data in the response the four fields keep whatever the layout gave them.
                if(cityCodeBean != null) {
                    phoneText.setText(cityCodeBean.getMobile());
                    nameText.setText(cityCodeBean.getMemberName());
                    // The certificate type comes back as a code and is turned into a display name
                    // by PayUtils.getIdTypeName.
                    certTypeText.setText(PayUtils.getIdTypeName(cityCodeBean.getCertType()));
                    certNoText.setText(cityCodeBean.getCertNo());
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                // Failure only dismisses the dialog: no message is shown, the fields stay unfilled
                // and the agreement link does nothing.
                dialog.dismiss();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.bs_activity_open_city_code;
    }

    @Override
    public void initExtraData() {

    }

    @Override
    public void initViews() {
        cacheStore = PreferenceHelper.getInstance(this);

        titleBar = findViewById(R.id.rl_bs_qrcode);
        backButton = findViewById(R.id.img_bs_qrcode_back);
        titleText = findViewById(R.id.tv_bs_qrcode_title);
        phoneText = findViewById(R.id.tv_open_city_code_phone);
        nameText = findViewById(R.id.tv_open_city_code_name);
        certTypeText = findViewById(R.id.tv_open_city_code_certificate);
        certNoText = findViewById(R.id.tv_open_city_code_certificate_num);
        agreementText = findViewById(R.id.tv_bs_open_city_code_aggrement);
        confirmButton = findViewById(R.id.bt_open_city_code_sure);
        agreeCheckBox = findViewById(R.id.cb_bs_open_city_code);

        titleBar.setBackgroundColor(getResources().getColor(R.color.bs_colorPrimary));
        titleText.setText(getResources().getString(R.string.bs_open_city_code_title));
    }

    @Override
    public void initListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        agreementText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The H5 screen opens only after the details have loaded with a non-empty protocol
                // URL; taps before that are ignored.
                if(cityCodeBean != null && PayUtils.isNotEmpty(cityCodeBean.getProtocolUrl())) {
                    Intent intent = new Intent(BsOpenCityCodeActivity.this, BsH5Activity.class);
                    intent.putExtra("H5Url", cityCodeBean.getProtocolUrl());
                    startActivity(intent);
                }
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checkbox gates the request: while it is unticked, a toast asks the user to
                // read the agreement and nothing is sent.
                if(agreeCheckBox.isChecked()) {
                    requestOpenCityCode();
                } else {
                    ToastUtils.show(BsOpenCityCodeActivity.this, "请认真阅读《平安码用户授权协议》");
                }
            }
        });
    }

    @Override
    public void initData() {
        loadAuthInfo();
    }

    public void releaseResources() {

    }

}
