/*
 * A Handler bound to a given Looper that forwards each handled message to an optional IHandler
 * listener, set at construction or later through setHandler.
 */
package com.renlatix.gecert_smf.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class UIHandler extends Handler {

	private IHandler listener;

	public UIHandler(Looper loop, IHandler l) {
		super(loop);
		this.listener = l;
	}

	public UIHandler(Looper loop) {
		super(loop);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// With no listener set, messages are received and dropped.
		if(this.listener != null){
			this.listener.handleMessage(msg);
		}
	}

	public void setHandler(IHandler handler) {
		this.listener = handler;
	}


	public interface IHandler {
		void handleMessage(Message msg);
	}

}
