/*
 * Confirms deletion of the signature shown on the current page. It removes the matching .seg file
 * if one exists, deletes the image file and clears the default signature when that image was the
 * default. It then reloads the images and dismisses the dialog.
 */
package com.renlatix.ofdsignsdk_cy.main;

import android.content.DialogInterface;

import com.renlatix.pdfsignsdk.utils.Global;

import java.io.File;

public final class SignDeleteClickListener implements DialogInterface.OnClickListener {

    public final SignViewDeleteListener owner;

    public SignDeleteClickListener(SignViewDeleteListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Example: certSn "A1" on page 2 gives basePath + "/arch/A1/2.seg".
        String path = OfdSignFileSDKInstance_CY.basePath + "/arch/" + SignViewActivity.getCertSn(owner.activity) + "/" + SignViewActivity.getCurrentPage(owner.activity) + ".seg";
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
        // The path is the directory string concatenated with the file name, with no separator
        // added, so getSignImageDir must end with one for this to name the listed file.
        File picFile = new File(SignViewActivity.getSignImageDir(owner.activity) + SignViewActivity.getSignFiles(owner.activity)[SignViewActivity.getCurrentPage(owner.activity)].getName());
        picFile.delete();

        String PicPath = picFile.getAbsolutePath();
        // the deleted picture was the default signature
        if (PicPath.equals(Global.DefaultSignPicPath)) {
            Global.DefaultSignPicPath = "";
            Global.bDefalut = false;
            SignViewActivity.getDefaultCheckBox(owner.activity).setChecked(false);

            // Persists the cleared default through the static saveSignImageConfig. This runs only
            // when the deleted image was the default.
            SignViewActivity.saveSignImageConfig();

        }
        // The reload comes after the deletions, so the file list and the current-page index match
        // the files that remain.
        owner.activity.reloadSignImages();
        SignViewActivity.getDialog(owner.activity).dismiss();
    }

}
