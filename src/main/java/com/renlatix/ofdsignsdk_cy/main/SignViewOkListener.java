/*
 * Confirms the selected signature. It makes sure a seal file exists for the current page under the
 * certificate's folder, creating one from the page's image through KTAuSeal_cy.autoPersonSeal when
 * absent. It then saves the image settings and returns result code 11 with the page index as
 * sealId. Any creation error is shown, and the screen stays open.
 */
package com.renlatix.ofdsignsdk_cy.main;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.View;

import com.renlatix.auseal_cy.KTAuSeal_cy;
import com.renlatix.pdfsignsdk.utils.FileUtils;
import com.renlatix.pdfsignsdk.utils.LogUtils;
import com.renlatix.ofdsignsdk.utils.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public final class SignViewOkListener implements View.OnClickListener {



    public final SignViewActivity activity;

    public SignViewOkListener(SignViewActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // 检查
        if (SignViewActivity.getPageViews(activity).size() == 0) {
            Utils.promptDialog(activity, "暂无签名图片");
            return;
        }
        // Seal files are cached per certificate and page index; for example, certSn A with page 2
        // gives <basePath>/arch/A/2.seg.
        String rootDir = OfdSignFileSDKInstance_CY.basePath + "/" + "arch" + "/";
        String arch = rootDir + SignViewActivity.getCertSn(activity) + "/";
        String segAbsolutePath = arch + SignViewActivity.getCurrentPage(activity) + ".seg";

        boolean bMakeSeal = false;
        // When this certificate has no folder yet, rootDir goes through FileUtils.deleteFile
        // before the folder is made. Otherwise a seal is made only when this page's file is
        // missing.
        if (!new File(arch).exists()) {
            FileUtils.deleteFile(new File(rootDir), false);   //删掉以前制作的
            new File(arch).mkdirs();
            bMakeSeal = true;
            LogUtils.d("SignViewActivity", "准备制章1");
        } else {
            if (!new File(segAbsolutePath).exists()) {
                bMakeSeal = true;
                LogUtils.d("SignViewActivity", "准备制章2");
            }
        }

        if (bMakeSeal) {
            LogUtils.d("SignViewActivity", "开始制章");

            String imageDir = SignViewActivity.getSignImageDir(activity);  //签名图片存放目录
            String imageName = SignViewActivity.getSignFiles(activity)[SignViewActivity.getCurrentPage(activity)].getName();
            imageDir += imageName;
            String base64String = "";

            File file = null;
            FileInputStream fileInputStream = null;
            try {
                file = new File(imageDir);
                if (!file.exists()) {
                    Utils.promptDialog(activity, "获取签名图片失败");
                    return;
                }
                // The file is read in one call into a buffer sized by available(), then
                // Base64-encoded without line breaks; if reading throws, base64String keeps its
                // initial value.
                fileInputStream = new FileInputStream(file);
                byte[] bytes = new byte[fileInputStream.available()];
                fileInputStream.read(bytes);

                base64String = Base64.encodeToString(bytes, Base64.NO_WRAP);
            } catch (Exception e) {
                // 读取失败时使用空字符串
            } finally {
                try {
                    if (fileInputStream != null) {
                        fileInputStream.close();
                    }
                } catch (IOException ignored) {
                }
            }


            // Only the bounds are decoded, to scale the seal to a height of 25 while keeping the
            // aspect ratio: a 500 by 250 image gives width 500 / 250 * 25 = 50.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imageDir, options);
            int width = (int) (options.outWidth / (float) options.outHeight * 25);
            int height = 25;

            String autoPersonSealErrInfo = KTAuSeal_cy.autoPersonSeal(activity, SignViewActivity.getPwd(activity), base64String, width, height, segAbsolutePath);

            // A null return from autoPersonSeal means success; any other string is the error shown
            // to the user, and then no result is set.
            if (autoPersonSealErrInfo != null) {
                Utils.promptDialog(activity, autoPersonSealErrInfo);
                return;
            }

        }

        SignViewActivity.saveSignImageConfig();


        Intent intent = new Intent();
        // sealId is the page index as a string, matching the .seg file name used above.
        intent.putExtra("sealId", SignViewActivity.getCurrentPage(activity) + "");
        activity.setResult(11, intent);
        activity.finish();
    }
}
