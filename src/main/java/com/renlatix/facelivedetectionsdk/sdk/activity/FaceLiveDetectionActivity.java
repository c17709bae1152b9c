/*
 * Entry screen for a face liveness check. onCreate needs a JSON request in the "reqJson" extra and
 * a network connection. It then shows a non-cancelable progress dialog and runs DataLoadTask on a
 * background thread. When FaceLiveDetectionActivityShow returns success, it reads the SDK version
 * and the Base64 face image from SilentLivenessHelper and runs VerifyTask on another thread. Every
 * exit reports a code and message to the caller through Utils.backActivity. The static accessors
 * let the task classes and ActivityHandler read and change this instance's private state.
 */
package com.renlatix.facelivedetectionsdk.sdk.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.renlatix.facelivedetectionsdk.sdk.util.Utils;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class FaceLiveDetectionActivity extends Activity {
	private ProgressDialog progressDialog;
	/**
	 * This result code is sent back with every finish. FaceLiveDetectionActivityShow also uses it
	 * as the request code when it starts the camera screen.
	 */
	public static final int RESULT_CODE = 666;
	private String token;
	/**
	 * Holds the parsed request JSON, which the tasks read through getResultJson.
	 */
	private JSONObject resultJson;
	private boolean isFinished;

	private final int STATE_LOADING = 0;
	private final int STATE_LOADING_FINISHED = 1;
	private final int STATE_FINISH = 4;

	/**
	 * The handler is built around this activity, and background tasks reach it through getHandler.
	 */
	private Handler handler = new ActivityHandler(this);

	/**
	 * The v* fields and the start* fields both begin as today's date. The static setters let other
	 * classes move them apart.
	 */
	private int vYear;
	private int vMonth;
	private int vDay;
	private int startYear;
	private int startMonth;
	private int startDay;
	private String todayKey;
	private String lastKey;

	//初始化当前日期及日期键
	public FaceLiveDetectionActivity() {
		Calendar c = Calendar.getInstance();
		vYear = c.get(Calendar.YEAR);
		// Calendar.MONTH counts from zero, so one is added to get month numbers 1 to 12.
		vMonth = c.get(Calendar.MONTH) + 1;
		vDay = c.get(Calendar.DAY_OF_MONTH);
		startYear = vYear;
		startMonth = vMonth;
		startDay = vDay;

		todayKey = String.format("%s%s%s", vYear, Utils.toDoubleDigits(vMonth), Utils.toDoubleDigits(vDay));
		lastKey = todayKey;
	}

	/**
	 * Each static setter returns the value it stored, so a caller can use it inside an expression.
	 */
	public static int setYear(FaceLiveDetectionActivity activity, int year) {
		activity.vYear = year;
		return year;
	}

	public static ProgressDialog getProgressDialog(FaceLiveDetectionActivity activity) {
		return activity.progressDialog;
	}

	public static String setToken(FaceLiveDetectionActivity activity, String token) {
		activity.token = token;
		return token;
	}

	public static void finishWithResult(FaceLiveDetectionActivity activity, String code, String msg) {
		activity.finishWithCode(code, msg);
	}

	public static boolean setFinished(FaceLiveDetectionActivity activity, boolean finished) {
		activity.isFinished = finished;
		return finished;
	}

	public static int setMonth(FaceLiveDetectionActivity activity, int month) {
		activity.vMonth = month;
		return month;
	}

	public static String getToken(FaceLiveDetectionActivity activity) {
		return activity.token;
	}

	public static String setTodayKey(FaceLiveDetectionActivity activity, String key) {
		activity.todayKey = key;
		return key;
	}

	public static int setDay(FaceLiveDetectionActivity activity, int day) {
		activity.vDay = day;
		return day;
	}

	public static String setLastKey(FaceLiveDetectionActivity activity, String key) {
		activity.lastKey = key;
		return key;
	}

	public static boolean isFinished(FaceLiveDetectionActivity activity) {
		return activity.isFinished;
	}

	public static int setStartYear(FaceLiveDetectionActivity activity, int year) {
		activity.startYear = year;
		return year;
	}

	//数据请求线程回调  ;弹出验证对话框
	public static void onLoadDataFinished(FaceLiveDetectionActivity activity) {
		// The dialog is dismissed right away and also again through DismissDialogTask on the UI
		// thread, since this is called from the loading thread.
		Utils.dismissProgressDialog(activity.progressDialog);
		activity.runOnUiThread(new DismissDialogTask(activity));
	}

	public static int setStartMonth(FaceLiveDetectionActivity activity, int month) {
		activity.startMonth = month;
		return month;
	}

	public static Handler getHandler(FaceLiveDetectionActivity activity) {
		return activity.handler;
	}

	public static int setStartDay(FaceLiveDetectionActivity activity, int day) {
		activity.startDay = day;
		return day;
	}

	public static JSONObject getResultJson(FaceLiveDetectionActivity activity) {
		return activity.resultJson;
	}

	public static String getTodayKey(FaceLiveDetectionActivity activity) {
		return activity.todayKey;
	}

	public static String getLastKey(FaceLiveDetectionActivity activity) {
		return activity.lastKey;
	}

	public static int getYear(FaceLiveDetectionActivity activity) {
		return activity.vYear;
	}

	public static int getMonth(FaceLiveDetectionActivity activity) {
		return activity.vMonth;
	}

	public static int getDay(FaceLiveDetectionActivity activity) {
		return activity.vDay;
	}

	public static int getStartYear(FaceLiveDetectionActivity activity) {
		return activity.startYear;
	}

	public static int getStartMonth(FaceLiveDetectionActivity activity) {
		return activity.startMonth;
	}

	public static int getStartDay(FaceLiveDetectionActivity activity) {
		return activity.startDay;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		String reqjson = intent.getStringExtra("reqJson");
		// A missing or empty request ends the screen with code 0001 before any dialog is created.
		if (Utils.isEmpty(reqjson)) {
			finishWithCode("0001", "参数为空");
			return;
		}
		if (!Utils.isConn(FaceLiveDetectionActivity.this)) {
			finishWithCode("0001", "请开启网络连接");
			return;
		}
		try {
			resultJson = new JSONObject(reqjson);
		} catch (JSONException e1) {
			e1.printStackTrace();
			// Malformed JSON also gives code 0001, with a different message.
			finishWithCode("0001", "json格式有误");
			return;
		}
		// onActivityResult reuses this dialog, so it only works after onCreate has reached this
		// point.
		progressDialog = new ProgressDialog(this);
		progressDialog.setCancelable(false);
		progressDialog.setMessage("加载数据...");
		progressDialog.show();
		// Data loading runs off the main thread, and its results come back through
		// onLoadDataFinished or the handler.
		new Thread(new DataLoadTask(this)).start();
	}//onCreate

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only results from the capture screen are handled here; all other request codes are
		// ignored.
		if (requestCode == FaceLiveDetectionActivityShow.REQUEST_CODE) {
			// RESULT_CODE_SUCCESS is -1, the same as Activity.RESULT_OK. Any other result,
			// including backing out, ends the screen with code 0003.
			if (resultCode == FaceLiveDetectionActivityShow.RESULT_CODE_SUCCESS) {
				String version = SilentLivenessHelper.getLibVersion();
				// This is the cropped face bitmap that the capture screen stored, compressed and
				// Base64-encoded by the helper.
				String base64img = SilentLivenessHelper.getImageDataBase64();
				progressDialog.setMessage("校验数据中......");
				progressDialog.show();
				new Thread(new VerifyTask(FaceLiveDetectionActivity.this, version, base64img)).start();
			} else {
				finishWithCode("0003", "用户取消");
			}
		}
	}


	private void finishWithCode(String code, String msg) {
		// All exits go through here with RESULT_CODE plus a business code and a message.
		Utils.backActivity(this, FaceLiveDetectionActivity.RESULT_CODE, code, msg);
	}


}
