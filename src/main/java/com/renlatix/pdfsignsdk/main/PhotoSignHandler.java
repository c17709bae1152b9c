/*
 * Handles the outcome that ImageToPdfRunnable posts, on the handler's thread. Message 0 adds the
 * work directory as filePath to the request JSON, stores the result as the activity's result info,
 * and opens PdfSignFileActivity with it. Message 1 returns error code 0001 for a failed PDF
 * conversion. Other message codes are ignored.
 */
package com.renlatix.pdfsignsdk.main;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.renlatix.pdfsignsdk.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class PhotoSignHandler extends Handler {

    public final PhotoSignActivity activity;

    public PhotoSignHandler(PhotoSignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            //PDF转换成功
            case 0:
                try {
                    // If the request JSON fails to parse, the error is only printed, and the
                    // activity still starts with whatever result info was stored before.
                    JSONObject jobj = new JSONObject(PhotoSignActivity.getReqJson(this.activity));
                    jobj.put("filePath", PhotoSignActivity.getWorkDir(this.activity));
                    PhotoSignActivity.setResultInfo(this.activity, jobj.toString());

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent();
                intent.setClass(this.activity, PdfSignFileActivity.class);
                intent.putExtra("reqJson", PhotoSignActivity.getResultInfo(this.activity));
                this.activity.startActivityForResult(intent, 2022);
                break;
            case 1:
                Utils.backActivity(this.activity, "0001", "pdf转换失败", 1179);
                break;
        }
    }
}
