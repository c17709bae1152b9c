/*
 * Verify button of the OFD signing screen. It checks every signature in the viewer. If all pass,
 * it opens SealVerifyActivity with the seal count, the OFDSignature list and a passed text;
 * otherwise it shows a failure message.
 */
package com.renlatix.ofdsignsdk.main;

import android.content.Intent;
import android.view.View;

import com.renlatix.pdfsignsdk.utils.LogUtils;
import com.dorvador.ofdview.document.models.OFDSignature;
import com.dorvador.ofdview.document.models.VerifyInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class VerifyClickListener implements View.OnClickListener {
   public final OfdSignFileActivity activity;

   public VerifyClickListener(OfdSignFileActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      List<VerifyInfo> verifyResults = OfdSignFileActivity.getOfdView(this.activity).signatureVerify("");
      // passes only when there is at least one signature and all of them verify
      boolean verified = false;

      int index;
      boolean current;
      // verified takes each result in turn, and the loop stops at the first one that is not
      // "true". For example, [true, false, true] leaves false, and an empty list never enters the
      // loop and stays false.
      for(index = 0; index < verifyResults.size(); ++index) {
         current = verifyResults.get(index).getVerifyRet().equals("true");
         verified = current;
         if (!current) {
            break;
         }
      }

      LogUtils.d("OfdSignFileActivity", "验章状态：" + verified);
      if (verified) {
         LogUtils.d("OfdSignFileActivity", "开始获取文档印章信息");
         // Signatures are fetched again from the viewer rather than from the verify results. They
         // are copied into an ArrayList so they can go into the Intent as one extra.
         List signatures = OfdSignFileActivity.getOfdView(this.activity).getSignaturesInfo();
         LogUtils.d("OfdSignFileActivity", "获取文档印章信息:" + signatures.size());
         ArrayList signatureList = new ArrayList();
         Iterator iterator = signatures.iterator();

         while(iterator.hasNext()) {
            OFDSignature signature = (OFDSignature)iterator.next();
            signatureList.add(signature);
         }

         Intent intent = new Intent(this.activity, SealVerifyActivity.class);
         intent.putExtra("Seal_Count", signatures.size());
         intent.putExtra("ofdSignatureList", signatureList);
         intent.putExtra("result", "验证通过");
         this.activity.startActivity(intent);
      } else {
         OfdSignFileActivity.showMessage(this.activity, "验证失败");
      }

   }
}
