/*
 * Full-screen barcode view: it reads the bankCodeContent intent extra, draws it as a 1200 by 300
 * barcode, turns the image and its text a quarter turn over 1.5 seconds, and closes when the
 * container is tapped.
 */
package com.selrotra.bspaymentplaformsdk.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrotra.bspaymentplaformsdk.R;

import payment.sdk.BarcodeUtils;
import payment.sdk.PayUtils;

/**
 * 条码全屏显示, 进行扫码
 */

public class BsExpandBarCodeActivity extends BsBaseFragmentActivity{
    private LinearLayout container;
    private ImageView codeImage;
    private TextView codeText;

    @Override
    public int getLayoutId() {
        return R.layout.bs_activity_bs_expand_code;
    }

    @Override
    public void initViews() {
        container =  findViewById(R.id.ly_bs_expand_code);
        codeImage =  findViewById(R.id.img_bs_expand_code);
        codeText =  findViewById(R.id.tv_bs_expand_code);
    }

    @Override
    public void initListeners() {
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        String bankCodeContent = getIntent().getStringExtra("bankCodeContent");
        // Codes that are empty or 16 characters or shorter are skipped and the screen stays blank;
        // the length check also keeps the fixed substrings below in range.
        if (PayUtils.isNotEmpty(bankCodeContent) && bankCodeContent.length() > 16) {
            BarcodeUtils.builder(bankCodeContent)
                    .setBackgroundColor(getResources().getColor(R.color.bs_float_transparent))
                    .setBarColor(getResources().getColor(R.color.bs_bg_popup_trans))
                    .setWidth(1200)
                    .setHeight(300)
                    .generate(codeImage);
            // The barcode is drawn wide and then animated to a 90-degree rotation, and the text is
            // turned the same way so the two stay aligned.
            codeImage.animate().setDuration(1500)
                    .rotation(90);
            codeText.animate().setDuration(1500)
                    .rotation(90);
            // Splits the code into four groups of four for reading, with everything after the
            // sixteenth character as a final group; for example, 123456789012345678 shows as 1234
            // 5678  9012  3456  78.
            codeText.setText(bankCodeContent.substring(0, 4) + "  "
                    + bankCodeContent.substring(4, 8) + "  "
                    + bankCodeContent.substring(8, 12) + "  "
                    + bankCodeContent.substring(12, 16) + "  "
                    + bankCodeContent.substring(16, bankCodeContent.length()));
        }
    }

    /**
     * These are required hooks that have nothing to do on this screen.
     */
    @Override
    public void initParams() {

    }

    @Override
    public void initExtraData() {

    }
}
