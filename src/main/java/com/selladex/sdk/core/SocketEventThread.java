/*
 * Runs a background thread that opens a UdpServerSocket for the given host and port and calls
 * receive() until stopThread() sets the shared exit flag.
 */
package com.selladex.sdk.core;

import android.content.Context;

public class SocketEventThread extends Thread {
	private static SocketEventThread instance;

	public static volatile boolean isExitThread = false;// 是否断开socket线程
	private String mServerHost = "";
	private int mServerPort = 0;
	private Context mContext;
	private volatile UdpServerSocket mSocket;

	public SocketEventThread(String PHost, int PPort, Context Pcontext) {
		this.mServerHost = PHost;
		this.mServerPort = PPort;
		this.mContext = Pcontext;
	}
	
	public static void startThread(String PHost, int PPort, Context Pcontext) {
		// While the tracked thread is alive, a repeated call is ignored, including its new host,
		// port and context.
		if (instance == null || !instance.isAlive()) {
			instance = new SocketEventThread(PHost, PPort, Pcontext);
			instance.start();
		}
	}
	public static void stopThread() {
		isExitThread = true;
		// Closing the socket ends a blocked receive() and frees the port for the next thread.
		if (instance != null && instance.mSocket != null) {
			instance.mSocket.close();
		}
		instance = null;
	}
	
	@Override
	public void run() {
		// Reset here because stopThread() leaves the shared flag true, which would otherwise end a
		// new thread's loop at once.
		isExitThread = false;
		try {
			UdpServerSocket socket = new UdpServerSocket(mServerHost,
					mServerPort, mContext);
			mSocket = socket;
			while (!isExitThread)
				socket.receive();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
