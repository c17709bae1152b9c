// Stand-in for the ICBC JFT SDK sandbox's order detail sheet: a password entry; closing it reports close("").
package com.icbc.ndf.jft.sanbox;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

public class PayDetailepayFragment extends DialogFragment {
    private CloseCallBack closeCallBack;
    private PayPwdView.InputCallBack inputCallBack;

    public void setPaySuccessCallBack(CloseCallBack callBack) {
        closeCallBack = callBack;
    }

    public void setPaySuccessCallBack1(PayPwdView.InputCallBack callBack) {
        inputCallBack = callBack;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext()).setTitle("请输入支付密码")
                .setView(new PayPwdView(requireContext(), inputCallBack)).create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (closeCallBack != null) closeCallBack.close("");
    }
}
