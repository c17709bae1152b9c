/*
 * Verifies a signature by passing the plain text, signature and signed bytes to
 * BjcyUtils.verifyData, which returns null on success or error text. The outcome is packed into a
 * fresh Bundle as "code" ("0000" or "0001") plus "info". That Bundle is attached to a message with
 * what 13 and posted to the SDK's UI handler, so nothing shared is modified.
 */
package com.renlatix.fjcacertsdk;

import android.os.Bundle;
import android.os.Message;

public final class VerifyDataTask implements Runnable {
    public final SignSDKInstance sdk;
    public final String plainText;
    public final String signature;
    public final byte[] signedData;

    public VerifyDataTask(final SignSDKInstance sdk2, final String plainText2, final String signature2, final byte[] signedData2) {
        sdk = sdk2;
        plainText = plainText2;
        signature = signature2;
        signedData = signedData2;
    }

    @Override
    public final void run() {
        // A new Bundle is used, so this result cannot mix with what SignDataTask writes into
        // sdk.bundle.
        Bundle b = new Bundle();
        String msg = null;
        String errorInfo = BjcyUtils.verifyData(SignSDKInstance.getContext(sdk), plainText, signature, signedData);
        if (errorInfo == null) {
            b.putString("code", "0000");
            msg = "验签成功";
        } else {
            b.putString("code", "0001");
            msg = errorInfo;
        }
        b.putString("info", msg);
        Message callbackMsg = SignSDKInstance.getUiHandler(sdk).obtainMessage();
        callbackMsg.what = 13;
        callbackMsg.setData(b);
        SignSDKInstance.getUiHandler(sdk).sendMessage(callbackMsg);
    }
}
