/*
 * Full-screen camera screen that sets up a JCameraView with a listener, a temp directory for photo
 * files and a progress dialog that cannot be cancelled. The static access methods let outside
 * classes reach the private dialog, host activity and cache path, as well as the JPEG quality
 * search and the crop and background-processing steps. When request 2 returns with code "0000",
 * the cropped photo file is decoded and handed to an async crop task. Other outcomes end through
 * Utils.backActivity.
 */
package com.renlatix.pdfsignsdk.ui.camera;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.renlatix.pdfsignsdk.utils.Global;
import com.renlatix.pdfsignsdk.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class CameraActivity
  extends Activity
{
  public static final String KEY_EXTRA_CROP_TO_A4 = "CameraActivity.KEY_EXTRA_CROP_TO_A4";
  /**
   * Both paths sit inside TEMP_DIR. The static block below runs after TEMP_DIR's initializer
   * because static initialization follows textual order.
   */
  private static final String PHOTO_PATH;
  private static final String CROPPED_PHOTO_PATH;
  private static final String TEMP_DIR = Global.DefaultSavePicPath + File.separator + "temp";
  private ProgressDialog progressDialog;
  private String cacheDirPath = Global.DefaultSavePicPath + File.separator + "cache" + File.separator;
  private boolean cameraResumable = false;
  private JCameraView cameraView;
  private Activity hostActivity;
  
  static
  {
    PHOTO_PATH = TEMP_DIR + File.separator + "photo.jpg";
    CROPPED_PHOTO_PATH = TEMP_DIR + File.separator + "photoCropped.jpg";
  }
  
  // Lowers the JPEG quality in steps of 5 until the encoded size is at most maxSizeMb megabytes
  private int computeJpegQuality(Bitmap bitmap, int maxSizeMb)
  {
    if (bitmap == null) {
      return 100;
    }
    // The product is computed in int, so a maxSizeMb of 2048 or more overflows before widening to
    // long.
    long maxSize = maxSizeMb * 1024 * 1024;
    // Starting at 105 makes the first attempt 100. Example: maxSizeMb 1 gives 1048576 bytes; if
    // quality 100 encodes to 1.5 MB and 95 to 0.9 MB, 95 is returned. If even quality 5 is too
    // large, the loop stops at 0 and returns 0.
    int quality = 105;
    ByteArrayOutputStream stream = new ByteArrayOutputStream();
    // The starting size of maxSize + 1 forces at least one compression pass.
    for (long size = 1L + maxSize; size > maxSize; size = stream.toByteArray().length)
    {
      quality -= 5;
      if (quality <= 0) {
        break;
      }
      stream.reset();
      bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
    }
    return quality;
  }
  
  public static int accessComputeJpegQuality(CameraActivity activity, Bitmap bitmap, int maxSizeMb)
  {
    return activity.computeJpegQuality(bitmap, maxSizeMb);
  }
  
  public static Activity accessHostActivity(CameraActivity activity)
  {
    return activity.hostActivity;
  }
  
  public static String getCroppedPhotoPath()
  {
    return CROPPED_PHOTO_PATH;
  }
  
  public static String getPhotoPath()
  {
    return PHOTO_PATH;
  }
  
  private void processPhotoInBackground(Bitmap bitmap)
  {
    runOnWorkerThread(new ProcessPhotoRunnable(this, bitmap));
  }
  
  public static void accessProcessPhotoInBackground(CameraActivity activity, Bitmap bitmap)
  {
    activity.processPhotoInBackground(bitmap);
  }
  
  public static ProgressDialog accessProgressDialog(CameraActivity activity)
  {
    return activity.progressDialog;
  }
  
  private void cropPhotoAsync(Bitmap bitmap)
  {
    new CropPhotoTask(this, bitmap).execute(new Void[0]);
  }
  
  public static void accessCropPhotoAsync(CameraActivity activity, Bitmap bitmap)
  {
    activity.cropPhotoAsync(bitmap);
  }
  
  public static String accessCacheDirPath(CameraActivity activity)
  {
    return activity.cacheDirPath;
  }
  
  public void onActivityResult(int requestCode, int resultCode, Intent intent)
  {
    if (2 == requestCode)
    {
      // Only request code 2 is handled. A null intent ends with code "0003", and a code extra
      // other than "0000" ends with "0001" plus the info extra.
      if (intent == null)
      {
        Utils.backActivity(hostActivity, "0003", "\u7528\u6237\u53d6\u6d88\u64cd\u4f5c", 1199);
        return;
      }
      if ("0000".equals(intent.getStringExtra("code"))) {
        // decodeFile returns null for a missing or unreadable file, and that null goes on to the
        // crop task.
        cropPhotoAsync(BitmapFactory.decodeFile(CROPPED_PHOTO_PATH));
      } else {
        Utils.backActivity(hostActivity, "0001", intent.getStringExtra("info"), 1199);
      }
    }
  }
  
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(Utils.getDrawableId(this, "renlatix_pdf_custom_camera_layout", "layout"));
    hostActivity = this;
    File tempDir = new File(TEMP_DIR);
    if (!tempDir.exists()) {
      // mkdir creates only the last directory, so Global.DefaultSavePicPath must already exist.
      tempDir.mkdir();
    }
    cameraView = ((JCameraView)findViewById(Utils.getDrawableId(this, "jcameraview", "id")));
    cameraView.setFeatures(257);
    cameraView.setJCameraLisenter(new CameraListener(this));
    progressDialog = new ProgressDialog(this, Utils.getDrawableId(this, "renlatix_loading_dialog", "style"));
    progressDialog.setSecondaryProgress(0);
    // Neither touch nor back dismisses the dialog, so the code that shows it must also dismiss it.
    progressDialog.setCanceledOnTouchOutside(false);
    progressDialog.setCancelable(false);
  }
  
  public void onPause()
  {
    super.onPause();
    cameraView.onPause();
    // Set on the first pause so that onResume skips the camera resume on the initial start and
    // only resumes the camera after a pause.
    cameraResumable = true;
  }
  
  public void onRestart()
  {
    super.onRestart();
    cameraView.cancel();
  }
  
  public void onResume()
  {
    super.onResume();
    if (cameraResumable) {
      cameraView.onResume();
    }
  }
  
  public void onStart()
  {
    super.onStart();
    View decorView;
    int visibility;
    // Immersive full screen from API 19, otherwise only hide the status bar
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
    {
      decorView = getWindow().getDecorView();
      visibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
    }
    else
    {
      decorView = getWindow().getDecorView();
      visibility = View.SYSTEM_UI_FLAG_FULLSCREEN;
    }
    decorView.setSystemUiVisibility(visibility);
  }
  
  public void runOnWorkerThread(Runnable runnable)
  {
    // A null runnable is ignored. Otherwise each call starts a new WorkerThread, with nothing
    // reused between calls.
    if (runnable == null) {
      return;
    }
    new WorkerThread(this, runnable).start();
  }
}
