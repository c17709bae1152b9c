/*
 * Crops an image file at a fixed aspect ratio. start() packs the source path, save path and ratio
 * into an Intent and launches this activity for a result. onCreate makes the window fullscreen,
 * then initContentView builds the title bar, reads and checks the extras, and loads the decoded
 * bitmap into the CropImageView. save() takes the cropped bitmap on the calling thread and passes
 * it to a SaveCroppedImageTask run on a new WorkerThread. The static accessors expose savePath and
 * the activity reference to code that holds an instance.
 */
package com.renlatix.pdfsignsdk.ui.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.edmodo.cropper.CropImageView;
import com.renlatix.pdfsignsdk.ui.camera.util.ScreenUtils;
import com.renlatix.pdfsignsdk.utils.Utils;

import java.io.File;

public class ImageCropActivity extends Activity {

	/**
	 * Request code that start() passes to startActivityForResult.
	 */
	public static final int REQUEST_CODE = 0x02;
	public static final int RESULT_CODE_SUCCESS = 0x06;

	/**
	 * Set to this in onCreate before initContentView, because the validation failures there pass
	 * it to Utils.backActivity.
	 */
	private Activity activity;

	/**
	 * Keys shared by start() and initContentView; both sides must use the same constants.
	 */
	private static final String KEY_EXTRA_CROP_PHOTO_PATH = "ImageCropActivity.KEY_EXTRA_CROP_PHOTO_PATH";
	private static final String KEY_EXTRA_CROP_SAVE_PATH = "ImageCropActivity.KEY_EXTRA_CROP_SAVE_PATH";
	private static final String KEY_EXTRA_CROP_RATIO_WIDTH = "ImageCropActivity.KEY_EXTRA_CROP_RATIO_WIDTH";
	private static final String KEY_EXTRA_CROP_RATIO_HEIGHT = "ImageCropActivity.KEY_EXTRA_CROP_RATIO_HEIGHT";

	private String photoPath;
	private String savePath;

	private int ratioWidth;
	private int ratioHeight;

	private CropImageView cropView;

	// The lock is use to prevent user from mis-clicking save button too fast
	// lead to save successfully many times.
	private boolean isSaving;

	/**
	 * 开始裁剪图片 使用方法: <br/>
	 * ImageCropActivity.start(this, photoPath, savePath, ratioWidth, ratioHeight);
	 * 
	 * @param act
	 * @param photoPath 需要裁剪图片的路径
	 * @param savePath 需要保存图片的路径
	 */
	public static void start(Activity act, String photoPath, String savePath, int ratioWidth, int ratioHeigh) {
		Intent intent = new Intent(act, ImageCropActivity.class);
		intent.putExtra(KEY_EXTRA_CROP_PHOTO_PATH, photoPath);
		intent.putExtra(KEY_EXTRA_CROP_SAVE_PATH, savePath);
		intent.putExtra(KEY_EXTRA_CROP_RATIO_WIDTH, ratioWidth);
		intent.putExtra(KEY_EXTRA_CROP_RATIO_HEIGHT, ratioHeigh);
		act.startActivityForResult(intent, REQUEST_CODE);
	}

	public void initContentView(Bundle savedInstanceState) {
		// Resources are looked up by name and type ("layout", "id", "drawable"), so these names
		// must exist in the host's resources.
		setContentView(Utils.getDrawableId(this,"renlatix_pdf_activity_image_crop","layout"));
		title = "图片裁剪";
		// 控件使用
		TextView txt = (TextView) this.findViewById(Utils.getDrawableId(this,"titleMes","id"));
		txt.setText(title);

		// 返回
		View back = this.findViewById(Utils.getDrawableId(this,"titleBtn","id"));
		back.setOnClickListener(new TitleBackListener(this));
		// 其他
		ImageView other = (ImageView) this.findViewById(Utils.getDrawableId(this,"otherImg","id"));
		other.setVisibility(View.VISIBLE);
		setUpTitleOne(other);

		photoPath = getIntent().getStringExtra(KEY_EXTRA_CROP_PHOTO_PATH);
		savePath = getIntent().getStringExtra(KEY_EXTRA_CROP_SAVE_PATH);
		// Defaults to screen width/height only when the extra is missing; start() always supplies
		// both.
		ratioWidth = getIntent().getIntExtra(KEY_EXTRA_CROP_RATIO_WIDTH, ScreenUtils.getScreenWidth(this));
		ratioHeight = getIntent().getIntExtra(KEY_EXTRA_CROP_RATIO_HEIGHT, ScreenUtils.getScreenHeight(this));
		// The checks run in order (empty source path, missing file, empty save path). Each reports
		// code "0001" with 1199 and returns before cropView is assigned.
		if (TextUtils.isEmpty(photoPath)) {
			Utils.backActivity(activity, "0001", "裁剪图片打开路径不能为空", 1199);
			return;
		}
		File file = new File(photoPath);
		if (!file.exists()) {
			Utils.backActivity(activity, "0001", "裁剪图片不存在", 1199);
			return;
		}
		if (TextUtils.isEmpty(savePath)) {
			Utils.backActivity(activity, "0001", "裁剪图片保存路径不能为空", 1199);
			return;
		}
		cropView = (CropImageView) findViewById(Utils.getDrawableId(this,"crop_view","id"));
		// A ratio of 3 and 4 locks the crop window to 3:4; setFixedAspectRatio(true) stops the
		// user from changing it.
		cropView.setAspectRatio(ratioWidth, ratioHeight);
		cropView.setFixedAspectRatio(true);
		cropView.setGuidelines(1);
		// BitmapFactory.decodeFile returns null for an unreadable image, so an existing but
		// undecodable file reaches the view as null.
		cropView.setImageBitmap(BitmapFactory.decodeFile(photoPath));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, which is why initContentView
		// runs after this setup.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);// 隐藏状态栏

		// 设置状态栏颜色
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = this.getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Utils.getColorId(this,"renlatix_pdf_blue"));
			window.setNavigationBarColor(Utils.getColorId(this,"renlatix_pdf_white"));
		}
		activity = this;
		initContentView(savedInstanceState);
	}

	public void runOnWorkerThread(Runnable runnable) {
		// A null runnable is ignored; otherwise every call starts its own thread.
		if (runnable == null) {
			return;
		}
		new WorkerThread(this, runnable).start();
	}

	public void save() {
		if (isSaving) {
			return;
		}
		isSaving = true;
		Bitmap croppedImage = null;
		// Exceptions from cropping are only logged. A null result from either an exception or the
		// view is reported as a crop failure.
		try {
			croppedImage = cropView.getCroppedImage();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (croppedImage == null) {
			Utils.backActivity(activity, "0001", "图片裁剪失败", 1199);
			return;
		}
		// Cropping stays on the calling thread; only the task built from the bitmap runs in the
		// background.
		runOnWorkerThread(new SaveCroppedImageTask(this, croppedImage));
	}

	public static String getSavePath(ImageCropActivity act) {
		return act.savePath;
	}

	public static Activity getActivity(ImageCropActivity act) {
		return act.activity;
	}

	/**
	 * 标题
	 */
	public String title;

	/***** 其他点击 *****/
	public String setUpTitleOne(ImageView other) {
		// Always returns "succ"; the only work is setting the icon and click listener.
		String result = "succ";
		other.setBackgroundResource(Utils.getDrawableId(this,"ok","drawable"));
		other.setOnClickListener(new OtherImageClickListener(this));
		return result;
	}
}
