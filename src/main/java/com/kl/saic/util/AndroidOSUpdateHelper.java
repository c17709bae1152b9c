/*
 * Decides whether app-private SKF data must be wiped after an OS upgrade and, if so, wipes it and
 * stops the app. check is the entry point. It first calls isNeedClearCache, which looks at the OS
 * level and at DevInfoType in dataDir/assets/SKFConfig.ini. If a wipe is needed, it calls
 * deleteCache on that assets directory and then OSupdateUI. getInstance must be called first,
 * because it stores the Context in a static field that every later step reads.
 */
package com.kl.saic.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.kl.saic.R;
import com.norroro.sdk.helper.log.LogLiteSdk;
import com.norroro.sdk.util.ToastUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;
import java.util.Properties;

import kl.cds.android.sdk.exception.CdsSdkException;
import kl.cds.android.sdk.exception.ImplCdsSdkErrorCode;

public class AndroidOSUpdateHelper {

	/**
	 * Shared by all callers and replaced on every getInstance call, so the Context from the most
	 * recent call is the one used.
	 */
	public static Context context;

	private static AndroidOSUpdateHelper mInstance;
	
    /**
     * While this is true, check returns true at once and none of the detection or deletion runs.
     */
    private static  boolean isIgnore = true;

	private static AndroidOSUpdateCallBack mUpdateCallBack;

	public static synchronized AndroidOSUpdateHelper getInstance(Context mcontext) {
		if (mInstance == null) {
			mInstance = new AndroidOSUpdateHelper();
		}
		context = mcontext;
		return mInstance;

	}
	
    public static void setmUpdateCallBack(AndroidOSUpdateCallBack updateCallBack)
    {
    	AndroidOSUpdateHelper.mUpdateCallBack = updateCallBack;
    }

	/**
	 * Returns true when no cleanup is needed and false only when deleteCache reports failure.
	 * After a successful cleanup, OSupdateUI either throws or ends the process, so true is never
	 * returned on that path.
	 */
	public boolean check() throws CdsSdkException {

		//如果开关打开，忽略掉升级 相关内容
		if(isIgnore)
			return true;
		//只有Android OS > 9（或Q预览版）的版本才需要处理该刷新问题
		LogLiteSdk.d("Start check if we need to deal with os update!");
		if (isNeedClearCache()) {
			if (!deleteCache()) {
				LogLiteSdk.d("Need to update os cache but failed!");
				return false;
			} else {
				OSupdateUI();
			}
		}
		return true;
	}

	/**
	 * With a callback, the callback is notified first, and the thrown exception then carries the
	 * upgrade error code out through check. Without one, a toast is shown and the calling thread
	 * sleeps 3000 ms so the message can be read before the process is killed.
	 */
	private void OSupdateUI() throws CdsSdkException {
		//如果客户调用时有回调，直接调用回调告知升级OS后需要重新发证
		if(mUpdateCallBack!=null)
		{
			LogLiteSdk.d("AndroidOSUpdatehelper use updateCallBack UI!");
			mUpdateCallBack.onUpdateSuccess();
			throw new CdsSdkException(ImplCdsSdkErrorCode.LOCAL_ANDROID_OS_UPGRADE_ERROR);
		}
		ToastUtils.showLong(context, "系统强制升级，3秒后自动退出应用，重启后请重新发证！");
		try {
			Thread.sleep(3000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}

	/**
	 * Names in ignore are skipped at every depth, and a directory holding a skipped name is kept.
	 * For example, ignore {"a.db"} on a folder with a.db and b deletes b and returns true while
	 * the folder stays. The first failed child delete stops the walk and returns false.
	 */
	private boolean deleteDir(File dir, String[] ignore) {
		boolean needDelete = true;
		if (dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				if ((ignore != null)
						&& Arrays.asList(ignore).contains(children[i])) {
					needDelete = false;
				} else {
					boolean success = deleteDir(new File(dir, children[i]),
							ignore);
					if (!success) {
						return false;
					}
				}
			}
			if (needDelete) {
				return dir.delete();
			} else {
				return true;
			}
		} else {
			return dir.delete();
		}
	}

	/**
	 * False is returned only when an exception escapes the deletion.
	 */
	public boolean deleteCache() {
		try {
			deleteDir(new File(
					context.getApplicationInfo().dataDir + "/assets/"), null);
			LogLiteSdk.w("release db and sdk.ini forced by os update helper success!!!!");
			return true;
		} catch (Exception e) {
			LogLiteSdk
					.w("release db and sdk.ini forced by os update helper failed!!!!");
			return false;
		}
	}

	/**
	 * 
	 * 需要清除缓存的机型: (Build.VERSION.SDK_INT >=29 或 Q版本) && localSkfConfig.ini指定了非PARAM的加密方案
	 * @return true:需要清除缓存文件； false ： 不需要清除
	 */
	public boolean isNeedClearCache() {
		try {

			// Lets a build resource mark the device as Q even when the platform values checked
			// next do not.
			boolean isQ = context.getResources().getBoolean(R.bool.isQ);

			//只有在Android Q的版本或者Q预览版的机型进行判断
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P || isQ||Build.VERSION.CODENAME.contains("Q")) {
				// Reached when SDK_INT is above P (so 29 or later), when the isQ resource is true,
				// or when the codename contains Q; any one of these suffices.
				LogLiteSdk.w("version=" + Build.VERSION.SDK_INT
						+ ",isQ=" + isQ + ",build verisonName=" + Build.VERSION.CODENAME+",check if we need to update!");
				//读取运行路径下的assets/SKFConfig.ini
				File f = new File(context.getApplicationInfo().dataDir
						+ "/assets/SKFConfig.ini");
				// Without the runtime copy of the file there is nothing to clear.
				if (!f.exists())//如果runtime的ini文件都不存在，则不需要管
					return false;
				String cryptoAlgId=null;
                Properties properties = new Properties();
                properties.load(new FileInputStream(f));
                cryptoAlgId = properties.getProperty("DevInfoType");
				// Only a non-empty DevInfoType other than PARAM after trimming needs clearing.
				// "PARAM " gives false, a missing key gives null and false, and any other
				// non-blank value gives true.
				if (!TextUtils.isEmpty(cryptoAlgId)
						&& !cryptoAlgId.trim().equals("PARAM")) {
					LogLiteSdk.w("os is " + Build.VERSION.SDK_INT +" and algorithm="+cryptoAlgId+",we need clear cache!!!!");
					return true;
				}else{
					LogLiteSdk.w("os is " + Build.VERSION.SDK_INT +" and algorithm="+cryptoAlgId+",no need clear cache!!!!");
					return false;
				}

			}else {
				LogLiteSdk.w("version=" + Build.VERSION.SDK_INT+",isQ="+isQ  + ",build verisonName="+Build.VERSION.CODENAME+"<28,no need to update!");
				return false;
			}

		} catch (Exception ex) {
			// 如果期间抛任何异常，返回false
			LogLiteSdk
					.e("try to decide if need clear cache by os version and algorithm failed!");
			// Any failure, such as an unreadable file or a missing resource, is treated as no
			// cleanup needed.
			return false;
		}

	}
	
	/**
	 * Lets the host app take over post-upgrade handling instead of the toast and process exit.
	 */
	public interface AndroidOSUpdateCallBack {
		void onUpdateSuccess(); // 回调方法	
	}

}
