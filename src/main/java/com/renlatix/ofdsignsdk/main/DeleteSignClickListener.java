/*
 * Delete button in the signature gallery. With no signature pages it only shows a prompt.
 * Otherwise it builds a confirm dialog whose buttons are DeleteConfirmClickListener and
 * DeleteCancelClickListener, and stores it on the activity so those listeners can dismiss it.
 */
package com.renlatix.ofdsignsdk.main;

import android.view.View;

import com.renlatix.pdfsignsdk.ui.DialogMes;
import com.renlatix.ofdsignsdk.utils.Utils;

public final class DeleteSignClickListener implements View.OnClickListener {
   public final SignViewActivity activity;

   public DeleteSignClickListener(SignViewActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      if (SignViewActivity.getSignViews(this.activity).size() == 0) {
         Utils.promptDialog(this.activity, "暂无签名图片");
      } else {
         SignViewActivity.setDialog(this.activity, (new DialogMes.Builder(this.activity)).setTitle("删除").setMessage("是否确认删除该签名？").setPositiveButton("确定", new DeleteConfirmClickListener(this)).setNegativeButton("取消", new DeleteCancelClickListener(this)).create());
         SignViewActivity.getDialog(this.activity).show();
      }

   }
}
