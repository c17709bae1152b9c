/*
 * Delete click for SignViewActivity. With no pages it only shows a prompt; otherwise it builds a
 * confirmation dialog whose confirm button goes to SignDeleteClickListener and whose cancel button
 * goes to SignViewDeleteCancelListener.
 */
package com.renlatix.ofdsignsdk_cy.main;

import android.view.View;

import com.renlatix.ofdsignsdk.utils.Utils;
import com.renlatix.ofdsignsdk_cy.ui.DialogMes;

public final class SignViewDeleteListener implements View.OnClickListener {
    public final SignViewActivity activity;

    public SignViewDeleteListener(SignViewActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (SignViewActivity.getPageViews(activity).size() == 0) {
            Utils.promptDialog(activity, "暂无签名图片");
            return;
        }
        // The dialog is stored on the activity before it is shown, because the cancel listener
        // dismisses whatever getDialog returns.
        SignViewActivity.setDialog(activity, new DialogMes.Builder(activity).setTitle("删除").setMessage("是否确认删除该签名？")
                .setPositiveButton("确定", new SignDeleteClickListener(this))
                .setNegativeButton("取消", new SignViewDeleteCancelListener(this)).create());
        SignViewActivity.getDialog(activity).show();
    }

}
