/*
 * Signs the SDK instance's data by passing its context, data and ID card value to
 * BjcyUtils.singData, which fills a two-slot array and returns null on success or error text
 * otherwise. The outcome goes into the shared sdk.bundle as a "code"/"info" pair. A message with
 * what 12 is then sent to the UI handler. That message carries no data, so the handler side has to
 * read sdk.bundle for the result.
 */
package com.renlatix.fjcacertsdk;

import android.os.Bundle;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

public final class SignDataTask implements Runnable {
    public final SignSDKInstance sdk;

    public SignDataTask(final SignSDKInstance sdk) {
        this.sdk = sdk;
    }

    @Override
    public final void run() {
        // Filled by singData: slot 0 holds the signature and slot 1 the certificate, as the JSON
        // keys below show.
        String[] arrSign = new String[2];
        String errorInfo = BjcyUtils.singData(SignSDKInstance.getContext(sdk), SignSDKInstance.getDataInfo(sdk), SignSDKInstance.getIdCard(sdk), arrSign);
        if (errorInfo == null) {
            JSONObject json = new JSONObject();
            try {
                json.put("str", SignSDKInstance.getIdCard(sdk));
                json.put("cert", arrSign[1]);
                json.put("sign", arrSign[0]);
                // "0000" marks success; "info" then holds the ID card value, certificate and
                // signature as one JSON string.
                sdk.bundle.putString("code", "0000");
                sdk.bundle.putString("info", json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
                sdk.bundle.putString("code", "0001");
                sdk.bundle.putString("info", "转换json格式失败");
            }
        } else {
            sdk.bundle.putString("code", "0001");
            sdk.bundle.putString("info", errorInfo);
        }
        Message msg = SignSDKInstance.getUiHandler(sdk).obtainMessage();
        // No setData call here, unlike VerifyDataTask; the result travels only through sdk.bundle.
        msg.what = 12;
        SignSDKInstance.getUiHandler(sdk).sendMessage(msg);
    }
}
