/*
 * Process-wide entry point. getInstance builds one shared instance whose UIHandler is bound to the
 * main looper and wired to a ResultHandler. Each public operation starts a new Thread for a task
 * object and passes this instance, so the task can post its result back through getHandler. Calls
 * return immediately and nothing here queues them, so several may run at once.
 */
package com.renlatix.gecert_smf.main;

import android.content.Context;
import android.os.Looper;

import com.renlatix.gecert_smf.inter.ResultCallBack;
import com.renlatix.gecert_smf.utils.LogUtils;
import com.renlatix.gecert_smf.utils.UIHandler;

public class GeCertSDKInstance {
	/**
	 * This string serves only as the monitor for the synchronized block in getInstance.
	 */
	private static String lock = "sync";
	private final int version = 1;

	private static GeCertSDKInstance instance = null;

	/**
	 * Set once, from the path given to the first getInstance call.
	 */
	public static String basePath = "";

	private UIHandler handler = new UIHandler(Looper.getMainLooper());

	/**
	 * The tasks use this static accessor to reach the handler of the instance they were given;
	 * instance must be non-null.
	 */
	public static UIHandler getHandler(GeCertSDKInstance instance)
	{
		return instance.handler;
	}

	/**单例获取实例
	 *
	 * @param path 基础路径
	 * @return 单例实例
	 */
	public static GeCertSDKInstance getInstance(String path) {
		// The check repeats inside the lock so that two threads racing past the first check create
		// only one instance. Later calls return that instance and ignore their path argument.
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					basePath = path;
					instance = new GeCertSDKInstance();
					// Registers the ResultHandler that turns what-1 messages into onResult calls.
					instance.handler.setHandler(new ResultHandler(instance));
				}
			}
		}

		return instance;
	}
	
	/**
	 * 申请证书
	 * @param context
	 * @param account 账号
	 * @param pwd 密码
	 */
	public void applyCert(final Context context,final String account,final String pwd,final ResultCallBack callBack){
		// Turns on debug logging for the whole process before the task starts. The static flag
		// stays on afterwards.
		LogUtils.isDebug = true;
		LogUtils.printLog_C();
		Thread t = new Thread(new ApplyCertTask(this,account,pwd,context,callBack));
		t.start();
	}

	/**
	 * 获取证书信息
	 * @param context
	 */
	public void getMes(final Context context,final ResultCallBack callBack){
		Thread t = new Thread(new GetMesTask(this,context,callBack));
		t.start();
	}

	/**
	 * 修改本地证书密码
	 * @param context
	 */
	public void updatePwd(final Context context,final String oldPwd,final String newPwd,final ResultCallBack callBack){
		// The task constructor expects newPwd before context and oldPwd after it, unlike this
		// method's parameter order.
		Thread t = new Thread(new UpdatePasswordTask(this,newPwd,context,oldPwd,callBack));
		t.start();
	}

	/**
	 * 重置本地证书密码
	 * @param context
	 */
	public void resetPwd(final Context context,final String newPwd,final ResultCallBack callBack){
		Thread t = new Thread(new ResetPasswordTask(this,newPwd,context,callBack));
		t.start();
	}

	/**
	 * 签署数据
	 * @param context
	 * @param data 签署的数据
	 */
	public void signData(final Context context, final String data, final String pwd, final ResultCallBack callBack){
		// SignDataTask takes pwd before data, the reverse of this method's parameters.
		Thread t = new Thread(new SignDataTask(this,pwd,data,context,callBack));
		t.start();
	}

	/**
	 * 延期证书
	 * @param context
	 */
	public void delayCert(final Context context, final String ksn, final ResultCallBack callBack){
		// ksn is passed on as the task's certificate id.
		Thread t = new Thread(new DelayCertTask(this,context,ksn,callBack));
		t.start();
	}

	/**
	 * 吊销证书
	 * @param context
	 */
	public void delCert(final Context context,final String ksn,final ResultCallBack callBack){
		Thread t = new Thread(new DelCertTask(this,context,ksn,callBack));
		t.start();
	}

	/**
	 * 删除本地存储
	 * @param context
	 */
	public void delLocalCert(final Context context,final ResultCallBack callBack){
		Thread t = new Thread(new DelLocalCertTask(this,context,callBack));
		t.start();
	}
}
