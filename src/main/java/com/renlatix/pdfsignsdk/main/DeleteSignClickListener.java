/*
 * Starts deleting the current signature image. When there are no pages, it only prompts that no
 * signature image exists. Otherwise it builds a confirm dialog whose buttons run
 * ConfirmDeleteListener and CancelDeleteListener.
 */
package com.renlatix.pdfsignsdk.main;

import android.view.View;

import com.renlatix.pdfsignsdk.ui.DialogMes;
import com.renlatix.pdfsignsdk.utils.Utils;

public class DeleteSignClickListener implements View.OnClickListener {

    public final PdfSignViewActivity activity;

    public DeleteSignClickListener(PdfSignViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (PdfSignViewActivity.getPageViews(this.activity).size() == 0) {
            Utils.promptDialog(this.activity, "暂无签名图片");
            return;
        }

        //设置提示对话框
        PdfSignViewActivity.setDialog(this.activity, new DialogMes.Builder(activity)
                .setTitle("删除")
                .setMessage("是否确认删除该签名？")
                .setPositiveButton("确定", new ConfirmDeleteListener(this)).
                        setNegativeButton("取消", new CancelDeleteListener(this)).create()
        );
        PdfSignViewActivity.getDialog(this.activity).show();
    }
}
