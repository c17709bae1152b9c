/*
 * Positive button of the delete-signature dialog. It removes the current page's cached .seg seal
 * under basePath/arch/<certSn>/, then deletes the signature image from the seal directory. If that
 * image was the default signature, it clears the default, and finally it refreshes the gallery and
 * closes the dialog.
 */
package com.renlatix.ofdsignsdk.main;

import com.renlatix.ofdsignsdk_cy.main.OfdSignFileSDKInstance_CY;
import android.content.DialogInterface;

import com.renlatix.pdfsignsdk.utils.Global;

import java.io.File;

public final class DeleteConfirmClickListener implements DialogInterface.OnClickListener {
   public final DeleteSignClickListener dialogListener;

   public DeleteConfirmClickListener(DeleteSignClickListener dialogListener) {
      this.dialogListener = dialogListener;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      // The .seg name is the page index, so page 2 maps to .../arch/<certSn>/2.seg, the same path
      // SealConfirmClickListener writes.
      String segPath = OfdSignFileSDKInstance_CY.basePath + "/arch/" + SignViewActivity.getCertSn(this.dialogListener.activity) + "/"
            + SignViewActivity.getCurrentPage(this.dialogListener.activity) + ".seg";
      File segFile = new File(segPath);
      if (segFile.exists()) {
         segFile.delete();
      }

      File imageFile = new File(SignViewActivity.getSealDirPath(this.dialogListener.activity) + SignViewActivity.getSignFiles(this.dialogListener.activity)[SignViewActivity.getCurrentPage(this.dialogListener.activity)].getName());
      imageFile.delete();
      // The comparison is by path only. Resetting Global, unticking the checkbox and saving the
      // config keeps a deleted file from staying the default.
      if (imageFile.getAbsolutePath().equals(Global.DefaultSignPicPath)) {
         Global.DefaultSignPicPath = "";
         Global.bDefalut = false;
         SignViewActivity.getDefaultCheckBox(this.dialogListener.activity).setChecked(false);
         SignViewActivity.editSignImageConfig();
      }

      this.dialogListener.activity.refreshSignViews();
      SignViewActivity.getDialog(this.dialogListener.activity).dismiss();
   }
}
