/*
 * Entry screen for photo signing: it reads a JSON request from the "reqJson" extra, checks the
 * fields required by mode "1" to "4", and stops through BackActivityUtils.backActivity0001 with a
 * message and 2022 on any bad input. On valid input it prepares <filesDir>/esignsdk, sets workDir
 * to waitSign.pdf inside it, and starts CameraActivity for request 1199 with A4 cropping. A camera
 * result of "0000" starts ImageToPdfRunnable on a new thread with the returned info; other codes
 * are passed back through Utils.backActivity with 1179. The static accessors expose workDir,
 * handler, reqJson and resultInfo to other classes that hold the activity.
 */
package com.renlatix.pdfsignsdk.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.renlatix.fjcacertsdk.BjcyUtils;
import com.renlatix.pdfsignsdk.ui.camera.CameraActivity;
import com.renlatix.pdfsignsdk.utils.BackActivityUtils;
import com.renlatix.pdfsignsdk.utils.Global;
import com.renlatix.pdfsignsdk.utils.Utils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class PhotoSignActivity extends Activity {
	/**
	 * Starts as a directory and, once onCreate has run, holds the file path
	 * <filesDir>/esignsdk/waitSign.pdf.
	 */
	private String workDir = "";
	private boolean pending = false;
	private boolean finished = false;
	private boolean cancelled = false;
	private String reqJson = "";
	private String resultInfo = "";
	/**
	 * Either "1", "2", "3" or "4" once validation passes.
	 */
	private String mode = "";
	
	/**
	 * Set only for modes 2 to 4, and required to be non-empty there.
	 */
	private String savePath;
	private final int MSG_OK = 0,
			MSG_ERROR = 1;

	
	/**
	 * Created together with the activity and bound to it.
	 */
	private Handler handler = new PhotoSignHandler(this);

	public static String getWorkDir(PhotoSignActivity activity)
	{
		return activity.workDir;
	}

	/**
	 * Returns the value it stored.
	 */
	public static String setResultInfo(PhotoSignActivity activity, String resultInfo)
	{
		activity.resultInfo = resultInfo;
		return resultInfo;
	}

	public static Handler getHandler(PhotoSignActivity activity)
	{
		return activity.handler;
	}

	public static String getReqJson(PhotoSignActivity activity)
	{
		return activity.reqJson;
	}

	public static String getResultInfo(PhotoSignActivity activity)
	{
		return activity.resultInfo;
	}

	public void onCreate( Bundle savedInstance )
	{
		super.onCreate( savedInstance );
		reqJson = getIntent().getStringExtra("reqJson");
		// An empty request is rejected before any JSON parsing.
		if(Utils.isEmpty(reqJson))
		{
			BackActivityUtils.backActivity0001(this, "参数为空", 2022);
			return;
		}
		try
		{
			JSONObject jsonObj = new JSONObject(reqJson);
			// optString gives "" for a missing mode, which falls through to the final else and the
			// mode error.
			mode = jsonObj.optString("mode");
			// Mode 1 needs only a non-empty fileTitle and does not check for a certificate.
			if("1".equals(mode))
			{
				String fileTitle = jsonObj.optString("fileTitle");
				if(Utils.isEmpty(fileTitle))
				{
					BackActivityUtils.backActivity0001(this, "参数有误", 2022);
					return;
				}
			}
			else if("2".equals(mode)) //带证书
			{
				// Modes 2, 3 and 4 all need an existing certificate, checked through
				// BjcyUtils.hasCert.
				if(!BjcyUtils.hasCert(this))
				{
					BackActivityUtils.backActivity0001(this, "证书不存在", 2022);
					return;
				}
				savePath = jsonObj.optString("savePath");
				if(Utils.isEmpty(savePath))
				{
					BackActivityUtils.backActivity0001(this, "参数有误", 2022);
					return;
				}
			}
			else if ("3".equals(mode)) //带证书(指定坐标、页码)
			{
				if(!BjcyUtils.hasCert(this))
				{
					BackActivityUtils.backActivity0001(this, "证书不存在", 2022);
					return;
				}
				savePath = jsonObj.optString("savePath");
				if(Utils.isEmpty(savePath))
				{
					BackActivityUtils.backActivity0001(this, "参数有误", 2022);
					return;
				}
				// x, y and page are only checked for being non-empty; they are not parsed as
				// numbers here.
				String x = jsonObj.optString("x");
				String y = jsonObj.optString("y");
				String page = jsonObj.optString("page");
				if(Utils.isEmpty(x) || Utils.isEmpty(y) || Utils.isEmpty(page))
				{
					BackActivityUtils.backActivity0001(this, "参数有误", 2022);
					return;
				}
			}
			else if ("4".equals(mode)) //带证书(指定关键字)
			{
				if(!BjcyUtils.hasCert(this))
				{
					BackActivityUtils.backActivity0001(this, "证书不存在", 2022);
					return;
				}
				savePath = jsonObj.optString("savePath");
				// key and goPage default to "", so leaving either out fails the check below;
				// keyindex defaults to "1" and is not checked.
				String key = jsonObj.optString("key", "");
				String goPage = jsonObj.optString("goPage", "");
				String keyindex = jsonObj.optString("keyindex", "1");
				if(Utils.isEmpty(savePath)||Utils.isEmpty(key)||Utils.isEmpty(goPage))
				{
					BackActivityUtils.backActivity0001(this, "参数有误", 2022);
					return;
				}
			}
			else
			{
				BackActivityUtils.backActivity0001(this, "mode有误", 2022);
				return;
			}
		}
		catch(JSONException e)
		{
			// Malformed JSON ends the screen the same way as a field error, but with its own
			// message.
			BackActivityUtils.backActivity0001(this, "数据有误", 2022);
			return;
		}
		
		this.workDir = this.getFilesDir( ).getAbsolutePath( ) + "/esignsdk";
		File file = new File( workDir );
		if ( ! file.exists( ) )
		{
			file.mkdirs( );
		}
		// The default picture path gets the directory itself, before the file name is appended.
		Global.DefaultSavePicPath = this.workDir;
		this.workDir += "/waitSign.pdf";
		// 调用相机
		Intent intent = new Intent( );
		intent.setClass( this, CameraActivity.class );
		// The extra key is the literal string shown, not a constant on CameraActivity.
		intent.putExtra( "CameraActivity.KEY_EXTRA_CROP_TO_A4" , true );             // 透传过去标明截图要求, 规定a4
		// Request code 1199 is matched in onActivityResult.
		startActivityForResult( intent, 1199 );
	}
	
	public void onActivityResult( int requestCode, int resultCode, Intent data )
	{
		super.onActivityResult( requestCode, resultCode, data );
		String code = "";
		String info = "";
		if(requestCode == 1199)
		{
			// CameraActivity reports through result code 1199; any other result, such as a cancel,
			// just finishes this activity.
			if(resultCode == 1199)
			{
				// Assumes data is non-null whenever the result code is 1199.
				code = data.getStringExtra("code");
				info = data.getStringExtra("info");
				if("0000".equals(code))
				{
					// Only code "0000" counts as success; the info string is handed to the
					// runnable on its own thread instead of the UI thread.
					new Thread(new ImageToPdfRunnable(this, info)).start();
				}
				else
				{
					// Failure codes and their info are passed on unchanged, with 1179.
					Utils.backActivity(this, code, info, 1179);
					return;
				}
			}
			else
			{
				finish();
			}
		}
		else if(requestCode == 2022)
		{
			// Request 2022 with result 2022 passes its code and info on with 1179; any other
			// result only finishes the activity.
			if(resultCode == 2022)
			{
				code = data.getStringExtra("code");
				info = data.getStringExtra("info");
				Utils.backActivity(this, code, info, 1179);
				return;
			}
			else
			{
				finish();
			}
		}
	}
}
