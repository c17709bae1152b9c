/*
 * Runs off the main thread to get a token from the identity check service before capture can
 * start, and reports the outcome to the activity's handler. On success it stores the token, which
 * VerifyTask later sends, and posts LOADING_FINISHED. A refused request or any exception posts
 * FINISH with a code and info pair.
 */
package com.renlatix.facelivedetectionsdk.sdk.activity;

import android.os.Message;

import com.google.gson.JsonObject;

import java.util.Collections;

/** Registers the request (reqJson) with the identity check service and keeps the token it issues. */
final class DataLoadTask implements Runnable {
    private final FaceLiveDetectionActivity activity;

    DataLoadTask(FaceLiveDetectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Message msg;
        try {
            JsonObject reply = FaceIdServer.post("token", Collections.singletonMap("reqJson",
                    FaceLiveDetectionActivity.getResultJson(activity).toString()));
            // Only code 0000 counts as success. A reply missing code, data or token throws here,
            // so it falls into the catch and is reported as network failure 0002.
            if ("0000".equals(reply.get("code").getAsString())) {
                FaceLiveDetectionActivity.setToken(activity, reply.getAsJsonObject("data").get("token").getAsString());
                msg = Message.obtain(FaceLiveDetectionActivity.getHandler(activity), ActivityHandler.LOADING_FINISHED);
            } else {
                msg = Message.obtain(FaceLiveDetectionActivity.getHandler(activity), ActivityHandler.FINISH,
                        new String[]{reply.get("code").getAsString(), reply.get("info").getAsString()});
            }
        } catch (Exception e) {
            msg = Message.obtain(FaceLiveDetectionActivity.getHandler(activity), ActivityHandler.FINISH,
                    new String[]{"0002", "网络请求失败"});
        }
        // Every branch above sets msg, so each run sends exactly one message.
        msg.sendToTarget();
    }
}
