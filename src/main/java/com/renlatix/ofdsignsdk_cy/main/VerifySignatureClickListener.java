/*
 * Checks every signature in the open OFD document. When all of them pass, it opens
 * SealVerifyActivity with the seal list and the count; otherwise it shows a warning. Unlike
 * VerifyAndShowSealsClickListener, it sends no signature images.
 */
package com.renlatix.ofdsignsdk_cy.main;

import android.content.Intent;
import android.view.View;

import com.renlatix.pdfsignsdk.utils.LogUtils;
import com.dorvador.ofdview.document.models.OFDSignature;
import com.dorvador.ofdview.document.models.VerifyInfo;

import java.util.ArrayList;
import java.util.List;

public final class VerifySignatureClickListener implements View.OnClickListener {

    public final OfdSignFileActivity activity;

    public VerifySignatureClickListener(OfdSignFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Verification runs with an empty string argument, and each returned entry is tested by
        // its result string.
        List<VerifyInfo> verifyInfos = OfdSignFileActivity.getOfdView(activity).signatureVerify("");
        boolean state = false;
        // The state is true only if every entry equals "true". An empty list leaves it false, so
        // an unsigned document is reported as failed.
        for (int i = 0; i < verifyInfos.size(); i++) {
            VerifyInfo verifyInfo = verifyInfos.get(i);
            if (verifyInfo.getVerifyRet().equals("true")) {
                state = true;
            } else {
                state = false;
                break;
            }
        }
        LogUtils.d("OfdSignFileActivity", "验章状态：" + state);
        if (state) {//验章通过

            //获取文档印章信息
            LogUtils.d("OfdSignFileActivity", "开始获取文档印章信息");
            List<OFDSignature> ofdSignatureList = OfdSignFileActivity.getOfdView(activity).getSignaturesInfo();
            LogUtils.d("OfdSignFileActivity", "获取文档印章信息:" + ofdSignatureList.size());
            // The copy is an ArrayList so that it can go through Intent.putExtra as a
            // Serializable.
            ArrayList<OFDSignature> ofdSignList = new ArrayList<>();
            for (OFDSignature ofdSign : ofdSignatureList) {
                ofdSignList.add(ofdSign);
            }

            //进入印章验证界面
            Intent intent = new Intent(activity, SealVerifyActivity.class);
            // The count and the copied list come from the same getSignaturesInfo result, so the
            // two always agree.
            intent.putExtra("Seal_Count", ofdSignatureList.size());
            intent.putExtra("ofdSignatureList", ofdSignList);
            intent.putExtra("result", "验证通过");
            activity.startActivity(intent);
        } else {
            OfdSignFileActivity.showWarning(activity, "验证失败");
        }
    }

}
