/*
 * Static event broadcaster for the proxy client: each state change is recorded as the last event
 * and pushed to every registered StateListener, with all mutators synchronized on the class.
 */
package com.selladex.sdk.core;

import com.selladex.sdk.constant.EVENT_STATUS;

import java.util.Vector;

public class ProxyStatus {

	// 操作完成的状态
	public static final int ST_PROCY_INIT_PART = 0x01;
	public static final int ST_PROCY_RUN_PART = 0x10;
	public static final int ST_PROCY_STOP_PART = 0x100;
	public static final int ST_PROCY_FINISH_PART = 0x1000;
	public static final int ST_PROCY_UNKNOW_PART = 0x10000;

	// 主状态
	public static final int ST_PROCY_INIT = 0x01;
	/**
	 * Main states OR together the part bits passed through: RUN 0x11 = INIT_PART 0x01 | RUN_PART
	 * 0x10, STOP 0x101 = INIT_PART | STOP_PART 0x100.
	 */
	public static final int ST_PROCY_RUN = 0x11;
	public static final int ST_PROCY_STOP = 0x101;
	public static final int ST_PROCY_FINISH = 0x1000;
	public static final int ST_PROCY_UNKNOW = 0x10000;

	
	public interface StateListener {
		void updateState(EVENT_STATUS code, String state);
	}

	private static Vector<StateListener> stateListener = new Vector<StateListener>();
	private static EVENT_STATUS mLastEvent = EVENT_STATUS.EVENT_CLIENT_STATUS_SERVICE_STOP;
	
	public static synchronized void addStateListener(StateListener listener) {
		if (!stateListener.contains(listener))
			stateListener.add(listener);
	}

	public static synchronized void removeStateListener(StateListener listener) {
		stateListener.remove(listener);
	}

	/**
	 * Listeners are called on the caller's thread, in registration order, while the class lock is
	 * held.
	 */
	public static synchronized void updateStateString(EVENT_STATUS code, String state) {
		mLastEvent = code;
		for (StateListener listener : stateListener) {
			listener.updateState(mLastEvent, state);
		}
	}
	/**
	 * An int with no matching constant, such as 19, is delivered and stored as a null event.
	 */
	public static synchronized void updateStateStringByNative(int code, String state){
		ProxyStatus.updateStateString(EVENT_STATUS.valueOf(code),state);
	}

	
	public ProxyStatus() {

	}
}
