/*
 * Builds one VerifyInfoShow per OFD signature in the intent and shows them in a list through
 * SealVerifyAdapter, which is given three item layouts. The title line gets a status icon and the
 * text of the "result" extra. For each signature, the certificate fields come from BjcyUtils, the
 * seal image from its Base64 data and the sign time from DateUtil. showResultDialog is not called
 * from onCreate; it keeps the dialog it shows so that getDialog can hand it to other classes.
 */
package com.renlatix.ofdsignsdk.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.renlatix.fjcacertsdk.BjcyUtils;
import com.renlatix.fjcacertsdk.CommonUtils;
import com.renlatix.pdfsignsdk.bean.VerifyInfoShow;
import com.renlatix.pdfsignsdk.ui.DialogMes;
import com.renlatix.pdfsignsdk.utils.DateUtil;
import com.renlatix.ofdsignsdk.utils.Utils;
import com.dorvador.ofdview.document.models.OFDSignature;

import java.util.ArrayList;
import java.util.List;

/** Lists the signatures passed in the intent ("ofdSignatureList", "result") with their certificate details. */
public class SealVerifyActivity extends Activity {

    private DialogMes dialog;
    private final List<VerifyInfoShow> verifyInfos = new ArrayList<>();

    /**
     * Static access to the private dialog; null until showResultDialog has run once.
     */
    public static DialogMes getDialog(SealVerifyActivity activity) {
        return activity.dialog;
    }

    /**
     * Each call builds a new dialog and replaces the stored one; the confirm button's listener is
     * given this activity.
     */
    void showResultDialog(String result) {
        dialog = new DialogMes.Builder(this).setTitle("印章信息").setMessage(result).setType("yanqian")
                .setPositiveButton("确定", new DismissDialogClickListener(this)).create();
        dialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Utils.getDrawableId(this, "renlatix_ofd_sealverify", "layout"));
        Intent intent = getIntent();
        String result = intent.getStringExtra("result");
        ArrayList<OFDSignature> signatures = (ArrayList<OFDSignature>) intent.getSerializableExtra("ofdSignatureList");

        TextView textViewStatus = (TextView) findViewById(Utils.getDrawableId(this, "title", "id"));
        // Only an exact match with 验证通过 gets the renlatix_right icon; any other value, null
        // included, gets renlatix_error.
        Drawable status = getResources().getDrawable(Utils.getDrawableId(this,
                "验证通过".equals(result) ? "renlatix_right" : "renlatix_error", "drawable"));
        // setCompoundDrawables draws with the drawable's own bounds, so they are set first, to a
        // 30 dp square converted to pixels.
        int whsize = Utils.dip2px(this, 30);
        status.setBounds(0, 0, whsize, whsize);
        textViewStatus.setCompoundDrawables(status, null, null, null);
        textViewStatus.setText("  状态: " + result);

        for (OFDSignature signature : signatures) {
            VerifyInfoShow verifyInfo = new VerifyInfoShow();
            String[] certInfos = new String[5];
            // The certificate fields are copied only when this returns null; otherwise every slot
            // of certInfos stays null.
            if (BjcyUtils.getBase64CertMes(signature.getSignCertBase64(), certInfos) == null) {
                verifyInfo.setSealIdCard(certInfos[0]);
                verifyInfo.setSealValiteBeginTime(certInfos[1]);
                verifyInfo.setSealValiteEndTime(certInfos[2]);
                verifyInfo.setSealCN(certInfos[3]);
            }
            byte[] bytes = android.util.Base64.decode(signature.getSealImageDataBase64(), android.util.Base64.DEFAULT);
            // decodeByteArray gives null for bytes that are not an image, and then the row has no
            // seal picture and no size.
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (bitmap != null) {
                verifyInfo.setSealSignImg(bitmap);
                verifyInfo.setwSealSignImg(bitmap.getWidth());
                verifyInfo.sethSealSignImg(bitmap.getHeight());
            }
            String signTime = signature.getSignTime();
            // An empty sign time is shown as an empty string; any other value goes through
            // DateUtil.formatUTC into yyyy-MM-dd HH:mm:ss.
            verifyInfo.setSealSignTime(CommonUtils.isEmpty(signTime) ? "" : DateUtil.date2String(DateUtil.formatUTC(signTime), "yyyy-MM-dd HH:mm:ss"));
            verifyInfo.setSealName(signature.getSealName());
            // Type "1" when no ID number was read (a null slot after a failed lookup, or the
            // lookup's failure text), "2" otherwise.
            verifyInfo.setSealType(certInfos[0] == null || certInfos[0].contains("获取身份证号失败") ? "1" : "2");
            verifyInfos.add(verifyInfo);
        }
        ((ListView) findViewById(Utils.getDrawableId(this, "verify_list", "id"))).setAdapter(new SealVerifyAdapter(this, this, verifyInfos,
                new int[]{Utils.getDrawableId(this, "renlatix_ofd_seal_verify_item", "layout"),
                        Utils.getDrawableId(this, "renlatix_ofd_seal_verify_item2", "layout"),
                        Utils.getDrawableId(this, "renlatix_ofd_sign_item", "layout")}));
    }
}
