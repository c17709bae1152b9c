/*
 * Verifies every signature in the open OFD document. When all of them pass, it opens
 * SealVerifyActivity with the seal list, the signature images and the count; otherwise it shows a
 * warning. The seal and image lists are copied into ArrayLists so they can be put on the Intent.
 * It is annotated as requiring API level O.
 */
package com.renlatix.ofdsignsdk_cy.main;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import androidx.annotation.RequiresApi;

import com.renlatix.pdfsignsdk.utils.LogUtils;
import com.dorvador.ofdview.document.models.OFDSignature;
import com.dorvador.ofdview.document.models.SignBase64;
import com.dorvador.ofdview.document.models.VerifyInfo;

import java.util.ArrayList;
import java.util.List;

public final class VerifyAndShowSealsClickListener implements View.OnClickListener {

    public final OfdSignFileActivity activity;

    public VerifyAndShowSealsClickListener(OfdSignFileActivity activity) {
        this.activity = activity;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public final void onClick(View v) {
        // The empty string is passed as the argument to signatureVerify. Each returned entry
        // carries a verify result string.
        List<VerifyInfo> verifyInfos = OfdSignFileActivity.getOfdView(activity).signatureVerify("");
        boolean state = false;
        // The state becomes true only when every entry reads "true". An empty list keeps it false,
        // and the first other value sets it false and stops the loop. Example: "true", "false",
        // "true" stops at the second entry with false.
        for (int i = 0; i < verifyInfos.size(); i++) {
            VerifyInfo verifyInfo = verifyInfos.get(i);
            // A null result string throws NullPointerException at equals.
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
            // The copy is needed because Intent.putExtra takes an ArrayList, which is
            // Serializable, but not a plain List.
            ArrayList<OFDSignature> ofdSignList = new ArrayList<>();
            for (OFDSignature ofdSign : ofdSignatureList) {
                ofdSignList.add(ofdSign);
            }

            //获取签名图片
            List<SignBase64> signBase64 = OfdSignFileActivity.getOfdView(activity).getDocument().getDocSignatureData();
            signBase64.size();
            ArrayList<SignBase64> ofdSignPicList = new ArrayList<>();
            for (SignBase64 signpic : signBase64) {
                ofdSignPicList.add(signpic);
            }

            //进入印章验证界面
            Intent intent = new Intent(activity, SealVerifyActivity.class);
            // Seal_Count is the size of the list returned by getSignaturesInfo, which matches the
            // copied list.
            intent.putExtra("Seal_Count", ofdSignatureList.size());
            intent.putExtra("ofdSignatureList", ofdSignList);
            intent.putExtra("ofdSignPicList", ofdSignPicList);
            intent.putExtra("result", "验证通过");
            // The screen is started with startActivity, not for a result, so this listener gets
            // nothing back from it.
            activity.startActivity(intent);
        } else {
            // Reached on any failed entry and also when the document has no signatures.
            OfdSignFileActivity.showWarning(activity, "验证失败");
        }
    }

}
