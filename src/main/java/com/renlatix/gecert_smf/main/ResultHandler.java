/*
 * Turns the what-1 messages posted by the task classes back into ResultCallBack.onResult calls,
 * reading code, msg and info from each message's Bundle. Other what values are ignored.
 */
package com.renlatix.gecert_smf.main;

import android.os.Bundle;
import android.os.Message;

import com.renlatix.gecert_smf.inter.ResultCallBack;
import com.renlatix.gecert_smf.utils.UIHandler;

public final class ResultHandler implements UIHandler.IHandler {

	public final GeCertSDKInstance instance;

	public ResultHandler(GeCertSDKInstance i) {
		instance = i;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				ResultCallBack callBack = (ResultCallBack) msg.obj;
				Bundle bundle = msg.getData();
				// getString returns null for any key the task did not put, so info is null
				// everywhere except GetMesTask's success result.
				callBack.onResult(bundle.getString("code"),bundle.getString("msg"),bundle.getString("info"));
				break;
		}
	}

}
