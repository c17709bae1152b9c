/*
 * Full-screen QR code view: initData reads the bankCodeContent intent extra and, if it is not
 * empty, renders it as a 640 by 640 QR bitmap in the image, and tapping the container closes the
 * screen.
 */
package com.selrotra.bspaymentplaformsdk.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selrotra.bspaymentplaformsdk.R;

import payment.sdk.PayUtils;
import payment.sdk.QrCodeUtils;

public class BsExpandQrCodeActivity extends BsBaseFragmentActivity{
    private ImageView qrImage;
    private LinearLayout container;

    private void showQrCode(String bankCodeContent) {
        // Encodes the whole content with no length check, unlike the barcode screen, which needs
        // more than 16 characters.
        Bitmap qrCode = QrCodeUtils.encodeQrCode(bankCodeContent, 640, 640, null);
        qrImage.setImageBitmap(qrCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bs_activity_bs_expand_qr_code;
    }

    @Override
    public void initViews() {
        qrImage =  findViewById(R.id.img_bs_expand_qrcode);
        container =  findViewById(R.id.ly_bs_expand_code);
    }

    @Override
    public void initListeners() {
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        String bankCodeContent = getIntent().getStringExtra("bankCodeContent");
        // An empty or missing extra leaves the image without a bitmap.
        if (PayUtils.isNotEmpty(bankCodeContent)) {
            showQrCode(bankCodeContent);
        }
    }

    @Override
    public void initParams() {

    }

    @Override
    public void initExtraData() {

    }
}
