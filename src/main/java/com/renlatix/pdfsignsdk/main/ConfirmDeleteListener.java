/*
 * Confirm button of the delete-signature dialog. It deletes the current page's seal file at
 * basePath/arch/<cert serial>/<page>.<ext> when that file exists, then deletes the page's
 * signature image. If that image was the global default, the default is cleared. Finally it
 * reloads the pages and dismisses the stored dialog.
 */
package com.renlatix.pdfsignsdk.main;

import android.content.DialogInterface;

import com.renlatix.auseal.KTAuSeal;
import com.renlatix.pdfsignsdk.utils.Global;

import java.io.File;

public class ConfirmDeleteListener implements DialogInterface.OnClickListener {

    public final DeleteSignClickListener owner;

    public ConfirmDeleteListener(DeleteSignClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 删除当前页对应的印章文件和签名图片
        String signImagePath = PdfSignFileSDKInstance.basePath + "/arch/" + PdfSignViewActivity.getCertSn(this.owner.activity) + "/" + PdfSignViewActivity.getCurrentPage(this.owner.activity) + "." + KTAuSeal.ext;
        File file = new File(signImagePath);
        if (file.exists()) file.delete();
        // The image path is the sign image directory plus the file name at the current page index,
        // so that index must lie within the files array.
        file = new File(PdfSignViewActivity.getSignImageDir(this.owner.activity) + PdfSignViewActivity.getSignImageFiles(this.owner.activity)[PdfSignViewActivity.getCurrentPage(this.owner.activity)].getName());
        file.delete();
        // The path string is still usable after the file is deleted. A deleted default is
        // therefore unset and its checkbox cleared.
        if (file.getAbsolutePath().equals(Global.DefaultSignPicPath)) {
            Global.DefaultSignPicPath = "";
            Global.bDefalut = false;
            PdfSignViewActivity.getDefaultCheck(this.owner.activity).setChecked(false);
            PdfSignViewActivity.refreshOnGenerateNewSign(this.owner.activity);
        }
        this.owner.activity.reloadPages();
        PdfSignViewActivity.getDialog(this.owner.activity).dismiss();
    }
}
