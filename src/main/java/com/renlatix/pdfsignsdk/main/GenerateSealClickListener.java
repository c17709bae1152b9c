/*
 * Turns the signature image on the current page into a seal file and returns it to the caller. It
 * ensures the arch directory for the cert serial exists and reads the image as Base64. It then
 * derives the seal size from the image's aspect ratio and passes these with the activity's
 * password to KTAuSeal.autoPersonSeal. On success it returns result code 11 and finishes; each
 * prompted error stops the flow.
 */
package com.renlatix.pdfsignsdk.main;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.View;

import com.renlatix.auseal.KTAuSeal;
import com.renlatix.pdfsignsdk.utils.FileUtils;
import com.renlatix.pdfsignsdk.utils.LogUtils;
import com.renlatix.pdfsignsdk.utils.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class GenerateSealClickListener implements View.OnClickListener {

    public final PdfSignViewActivity activity;

    public GenerateSealClickListener(PdfSignViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (PdfSignViewActivity.getPageViews(this.activity).size() == 0) {
            Utils.promptDialog(this.activity, "暂无签名图片");
            return;
        }

        // Step 1 创建印章目录和印章文件路径
        String archDirPath = PdfSignFileSDKInstance.basePath + "/arch/";
        File archDirFile = new File(archDirPath);
        if (!archDirFile.exists()) archDirFile.mkdirs();

        String archUserDirPath = archDirPath + PdfSignViewActivity.getCertSn(this.activity) + "/";
        // The seal file is named by page index. For example, cert serial ABC on page 2 gives
        // basePath/arch/ABC/2.<ext>, the same path ConfirmDeleteListener deletes.
        String archSignPath = archUserDirPath + PdfSignViewActivity.getCurrentPage(this.activity) + "." + KTAuSeal.ext;

        File archUserDir = new File(archUserDirPath);
        // When this cert serial has no directory yet, the whole arch directory is passed to
        // FileUtils.deleteFile before the serial's own directory is created.
        if (!archUserDir.exists()) {
            // 如果目录不存在
            // 删除文件
            FileUtils.deleteFile(new File(archDirPath), false);
            // 创建新的目录
            archUserDir.mkdirs();
            LogUtils.d("PdfSignViewActivity", "准备制章1");
        }

        // Step2 从印章签名图片中获取当前签名图片base64
        LogUtils.d("PdfSignViewActivity", "开始制章");
        String fileNmae = PdfSignViewActivity.getSignImageFiles(this.activity)[PdfSignViewActivity.getCurrentPage(this.activity)].getName();
        String imagePath = PdfSignViewActivity.getSignImageDir(this.activity) + fileNmae;
        String image = "";
        FileInputStream fis = null;
        try {
            File file = new File(imagePath);
            if (!file.exists()) {
                Utils.promptDialog(this.activity, "获取签名图片失败");
                return;
            }

            fis = new FileInputStream(file);
            // The file is read in one call into a buffer sized by available(). It is then
            // Base64-encoded with NO_WRAP, so the string contains no line breaks.
            byte[] bytes = new byte[fis.available()];
            fis.read(bytes);
            image = android.util.Base64.encodeToString(bytes, android.util.Base64.NO_WRAP);
        } catch (Exception err) {
        } finally {
            if (null != fis) {
                try {
                    fis.close();
                } catch (IOException e) {
                }
            }
        }

        // Step3 根据签名图片的宽度和高度来求出指定印章宽度和高度下签名应该是多少
        BitmapFactory.Options ops = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels.
        ops.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, ops);
        int image_height = 20;                               // 印章图片默认高度20
        float ratio = (float) ops.outWidth / ops.outHeight;  // 宽：高
        // The height is fixed at 20 and the width keeps the image's aspect ratio. A 300x100 image
        // gives ratio 3.0 and width 60. The int cast truncates, so 333x100 gives 66.6, stored as
        // 66.
        int image_width = (int) (ratio * image_height);      // 印章图片默认宽度=印章图片默认高度 * 宽：高

        String errMessage = KTAuSeal.autoPersonSeal(this.activity, PdfSignViewActivity.getPassword(this.activity), image, image_width, image_height, archSignPath);
        // A non-null return is an error message. It is shown and no result is set, so the activity
        // stays open.
        if (null != errMessage) {
            Utils.promptDialog(this.activity, errMessage);
            return;
        }

        PdfSignViewActivity.refreshOnGenerateNewSign(this.activity);
        Intent i = new Intent();
        // sealId is the page index as a string, the same index used in the seal file name above.
        // sealPath is the signature image's path.
        i.putExtra("sealId", PdfSignViewActivity.getCurrentPage(this.activity) + ""); //添加要返回给页面的数据
        i.putExtra("sealPath", PdfSignViewActivity.getSignImageDir(this.activity) + PdfSignViewActivity.getSignImageFiles(this.activity)[PdfSignViewActivity.getCurrentPage(this.activity)].getName()); //添加要返回给页面的数据
        this.activity.setResult(11, i); //设置返回数据
        this.activity.finish(); //关闭Activity
    }
}
