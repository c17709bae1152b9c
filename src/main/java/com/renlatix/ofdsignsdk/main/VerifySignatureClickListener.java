/*
 * Verifies every signature in the open OFD document. If all pass, it opens SealVerifyActivity with
 * the seal count, the signature details and the signature image data as extras; otherwise it shows
 * a failure message. Verification results, signature info and image data are all read from the
 * activity's OFD view.
 */
package com.renlatix.ofdsignsdk.main;

import android.content.Intent;
import android.view.View;

import androidx.annotation.RequiresApi;

import com.renlatix.pdfsignsdk.utils.LogUtils;
import com.dorvador.ofdview.document.models.OFDSignature;
import com.dorvador.ofdview.document.models.SignBase64;
import com.dorvador.ofdview.document.models.VerifyInfo;

import java.util.ArrayList;
import java.util.List;

public final class VerifySignatureClickListener implements View.OnClickListener {

    public final OfdSignFileActivity activity;

    public VerifySignatureClickListener(OfdSignFileActivity activity) {
        this.activity = activity;
    }

    @Override
    @RequiresApi(api = 26)
    public final void onClick(View v) {
        List<VerifyInfo> verifyInfos = OfdSignFileActivity.getOfdView(activity).signatureVerify("");
        // Passing needs every result to be "true": the first other value sets false and ends the
        // loop, and an empty list leaves it false, so a document without signatures counts as
        // failed.
        boolean verifyPass = false;
        for (int i = 0; i < verifyInfos.size(); i++) {
            if (verifyInfos.get(i).getVerifyRet().equals("true")) {
                verifyPass = true;
            } else {
                verifyPass = false;
                break;
            }
        }
        LogUtils.d(OfdSignFileActivity.class.getSimpleName(), "验章状态：" + verifyPass);

        if (verifyPass) {
            LogUtils.d(OfdSignFileActivity.class.getSimpleName(), "开始获取文档印章信息");
            List<OFDSignature> SignatureList = OfdSignFileActivity.getOfdView(activity).getSignaturesInfo();
            LogUtils.d(OfdSignFileActivity.class.getSimpleName(), "获取文档印章信息:" + SignatureList.size());
            // putExtra has no List overload, so the results are copied into ArrayLists, which are
            // Serializable.
            ArrayList<OFDSignature> ofdSignatureList = new ArrayList<>();
            for (OFDSignature ofdSignature : SignatureList) {
                ofdSignatureList.add(ofdSignature);
            }
            List<SignBase64> signBase64 = OfdSignFileActivity.getOfdView(activity).getDocument().getDocSignatureData();
            signBase64.size();
            ArrayList<SignBase64> ofdSignPicList = new ArrayList<>();
            for (SignBase64 signature : signBase64) {
                ofdSignPicList.add(signature);
            }
            Intent intent = new Intent(activity, SealVerifyActivity.class);
            // Seal_Count is taken from the signature info list, not from the image data list.
            intent.putExtra("Seal_Count", SignatureList.size());
            intent.putExtra("ofdSignatureList", ofdSignatureList);
            intent.putExtra("ofdSignPicList", ofdSignPicList);
            intent.putExtra("result", "验证通过");
            activity.startActivity(intent);
        } else {
            OfdSignFileActivity.showMessage(activity, "验证失败");
        }
    }
}
