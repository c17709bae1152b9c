/*
 * Confirm button of the signature gallery: turns the current signature image into a seal and
 * returns its id. With no pages it only prompts. Otherwise it makes sure
 * basePath/arch/<certSn>/<page>.seg exists, building it with KTAuSeal.autoPersonSeal_ge when the
 * cert directory or the file is missing. It then saves the image config and finishes with result
 * code 11 and the page index as sealId. A missing image or a seal error keeps the activity open
 * with a prompt.
 */
package com.renlatix.ofdsignsdk.main;

import com.renlatix.ofdsignsdk_cy.main.OfdSignFileSDKInstance_CY;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.View;

import com.renlatix.auseal.KTAuSeal;
import com.renlatix.pdfsignsdk.utils.FileUtils;
import com.renlatix.pdfsignsdk.utils.LogUtils;
import com.renlatix.ofdsignsdk.utils.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public final class SealConfirmClickListener implements View.OnClickListener {
   public final SignViewActivity activity;

   public SealConfirmClickListener(SignViewActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      if (SignViewActivity.getSignViews(this.activity).size() == 0) {
         Utils.promptDialog(this.activity, "暂无签名图片");
      } else {
         String archPath = OfdSignFileSDKInstance_CY.basePath + "/arch/";
         String certDirPath = archPath + SignViewActivity.getCertSn(this.activity) + "/";
         String segPath = certDirPath + SignViewActivity.getCurrentPage(this.activity) + ".seg";
         File certDir = new File(certDirPath);
         boolean needMakeSeal = false;
         String logMessage;
         // When the cert directory is missing, arch is passed to FileUtils.deleteFile before the
         // directory for this certSn is created, and a new seal is always made.
         if (!certDir.exists()) {
            FileUtils.deleteFile(new File(archPath), false);
            certDir.mkdirs();
            logMessage = "准备制章1";
            LogUtils.d("SignViewActivity", logMessage);
            needMakeSeal = true;
         } else if (!(new File(segPath)).exists()) {
            logMessage = "准备制章2";
            LogUtils.d("SignViewActivity", logMessage);
            needMakeSeal = true;
         }

         if (needMakeSeal) {
            LogUtils.d("SignViewActivity", "开始制章");
            String imagePath = SignViewActivity.getSealDirPath(this.activity) + SignViewActivity.getSignFiles(this.activity)[SignViewActivity.getCurrentPage(this.activity)].getName();
            FileInputStream stream = null;
            String imageBase64;

            try {
               File imageFile = new File(imagePath);
               if (!imageFile.exists()) {
                  Utils.promptDialog(this.activity, "获取签名图片失败");
                  return;
               }

               stream = new FileInputStream(imageFile);
               // The whole file is read into one buffer sized by available(). If anything throws,
               // the Base64 string becomes empty and seal creation still runs with it.
               byte[] data = new byte[stream.available()];
               stream.read(data);
               imageBase64 = Base64.encodeToString(data, Base64.NO_WRAP);
            } catch (Exception e) {
               imageBase64 = "";
            } finally {
               if (stream != null) {
                  try {
                     stream.close();
                  } catch (IOException e) {
                  }
               }

            }

            // Only the bounds are decoded, which gives outWidth and outHeight without loading
            // pixels.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, options);
            // seal height is fixed at 25, width follows the image's aspect ratio
            int sealWidth = (int)((float)options.outWidth / (float)options.outHeight * 25.0F);
            // Width example: a 300x100 image gives 300/100*25 = 75, so the seal is 75 by 25 and is
            // written to segPath.
            String error = KTAuSeal.autoPersonSeal_ge(this.activity, SignViewActivity.getPwd(this.activity), imageBase64, sealWidth, 25, segPath);
            // A non-null return is an error message. It is shown, and the config is neither saved
            // nor is a result set.
            if (error != null) {
               Utils.promptDialog(this.activity, error);
               return;
            }
         }

         SignViewActivity.editSignImageConfig();
         Intent intent = new Intent();
         // sealId is the page index as a string, so page 2 gives "2", which is also the .seg file
         // name.
         intent.putExtra("sealId", "" + SignViewActivity.getCurrentPage(this.activity));
         this.activity.setResult(11, intent);
         this.activity.finish();
      }

   }
}
