/*
 * Confirms that the city code was opened and offers two ways on. The back arrow and the open-code
 * button both go to BsQrCodeActivity and finish this screen, so the user cannot step back into it.
 * The charge button asks the server for a wallet page URL and opens it in BsH5Activity while this
 * screen stays underneath.
 */
package com.selrotra.bspaymentplaformsdk.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrotra.bspaymentplaformsdk.R;
import com.selrotra.bspaymentplaformsdk.entity.BsGetWalletHomeUrlBean;

import http.HttpCallback;
import http.HttpClient;
import http.HttpResponse;

import java.util.HashMap;
import java.util.Map;

import payment.sdk.ToastUtils;

public class BsOpenCityCodeSuccessActivity extends BsBaseFragmentActivity {

    private ImageView backButton;
    private TextView titleText;
    private RelativeLayout titleBar;

    private Button chargeNowButton;
    private Button openCityButton;

    /**
     * Sends appId, an empty data field and function code F008 as form parameters. There is no
     * progress dialog, so each tap on the charge button sends its own request.
     */
    private void requestWalletUrl() {
        Map<String, String> params = new HashMap<>();
        params.put("appId", "YOUR_APP_ID");
        params.put("data", "");
        params.put("functionCode", "F008");

        HttpClient.request(context, "https://service.example/member/api/fcode/appMgr/getWalletUrl", params, BsGetWalletHomeUrlBean.class, false, new HttpCallback() {
            @Override
            public void onSuccess(HttpResponse httpResponse2) {
                // If the screen is no longer active when the reply arrives, no page is opened.
                if(!isActive()) {
                    return;
                }

                BsGetWalletHomeUrlBean bean = (BsGetWalletHomeUrlBean) httpResponse2.getData();
                // A reply without data is dropped silently; only a failure shows a message.
                if(bean != null) {
                    Intent intent = new Intent(BsOpenCityCodeSuccessActivity.this, BsH5Activity.class);
                    intent.putExtra("H5Url", bean.getUrl());
                    // This screen is not finished, so Back from the wallet page returns here.
                    startActivity(intent);
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                // The error text from the server is shown as a toast and the screen stays as it
                // was.
                ToastUtils.show(context, errorMsg);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.bs_activity_open_city_code_success;
    }

    @Override
    public void initExtraData() {

    }

    @Override
    public void initViews() {

        titleBar = findViewById(R.id.rl_bs_qrcode);
        backButton = findViewById(R.id.img_bs_qrcode_back);
        titleText = findViewById(R.id.tv_bs_qrcode_title);

        titleBar.setBackgroundColor(getResources().getColor(R.color.bs_colorPrimary));
        titleText.setText(getResources().getString(R.string.bs_open_city_code_title));

        chargeNowButton = findViewById(R.id.bt_bs_charge_card_right_now);
        openCityButton = findViewById(R.id.bt_bs_open_city_code);
    }

    @Override
    public void initListeners() {
        // Back does not return to the previous screen, which finished itself; it opens the QR code
        // screen instead.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BsOpenCityCodeSuccessActivity.this, BsQrCodeActivity.class);
                startActivity(intent);
                finish();
            }
        });

        // Does the same as the back arrow: it opens the QR code screen and closes this one.
        openCityButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BsOpenCityCodeSuccessActivity.this, BsQrCodeActivity.class);
                startActivity(intent);
                finish();
            }
        });

        chargeNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestWalletUrl();
            }
        });
    }

    @Override
    public void initData() {

    }

    public void releaseResources() {

    }
}
