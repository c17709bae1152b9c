/*
 * Runs off the main thread and posts the face image, the capture version and the token from
 * DataLoadTask to the service's verify call. Whatever the reply or failure, it posts one FINISH
 * message carrying a code and info pair, and that message ends the activity.
 */
package com.renlatix.facelivedetectionsdk.sdk.activity;

import android.os.Message;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/** Sends the captured face (Base64 JPEG) to the identity check service; its code and info end the check. */
final class VerifyTask implements Runnable {
    private final FaceLiveDetectionActivity activity;
    private final String version;
    private final String base64img;

    VerifyTask(FaceLiveDetectionActivity activity, String version, String base64img) {
        this.activity = activity;
        this.version = version;
        this.base64img = base64img;
    }

    @Override
    public void run() {
        String[] result;
        try {
            Map<String, String> form = new HashMap<>();
            form.put("token", FaceLiveDetectionActivity.getToken(activity));
            form.put("version", version);
            form.put("image", base64img);
            JsonObject reply = FaceIdServer.post("verify", form);
            result = new String[]{reply.get("code").getAsString(), reply.get("info").getAsString()};
        } catch (Exception e) {
            // Network errors, a bad HTTP status and replies lacking code or info all end up as
            // code 0002.
            result = new String[]{"0002", "网络请求失败"};
        }
        Message.obtain(FaceLiveDetectionActivity.getHandler(activity), ActivityHandler.FINISH, result).sendToTarget();
    }
}
