/*
 * Screen that runs the liveness capture and shows its result. launchSilentActivity opens
 * FaceLiveDetectionSilentActivity using FaceLiveDetectionActivity.RESULT_CODE as the request code.
 * On RESULT_OK, onActivityResult decodes the frame from SilentLivenessImageHolder and crops it to
 * the face rectangle. It then shows both images and stores the crop in SilentLivenessHelper, where
 * FaceLiveDetectionActivity reads it for upload. On any other result it shows the error text and
 * the success and failure counts. Callers open this screen with startForResult and REQUEST_CODE,
 * and the button listeners reach its private views through the static accessors.
 */
package com.renlatix.facelivedetectionsdk.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlatix.facelivedetectionsdk.sdk.util.Utils;

/**
 * 主要功能：实现静默活体检测过程中，相机中UI处理逻辑
 *          1.相机过程中UI处理
 *          2.拍照成功界面处理
 *          3.拍照失败界面处理
 */
public class FaceLiveDetectionActivityShow extends Activity {

	private ImageView logoImage;
	private ImageView successImage;
	private ImageView failImage;
	private ImageView logo1Image;
	private ImageView logo2Image;
	private Button startButton;
	private Button finishButton;
	private TextView successText;
	/**
	 * These counters are static and onCreate does not reset them, so they keep adding up across
	 * openings of this screen for the life of the process.
	 */
	private static int successCount = 0;
	private TextView failText;
	private static int failCount = 0;
	private TextView infoText;
	private View tipsLayout;
	/**
	 * This flag is true only after a RESULT_OK capture. It is cleared before each new attempt and
	 * read through isPassed.
	 */
	private boolean passed;
	public static final int REQUEST_CODE = 321;
	/**
	 * Equal to Activity.RESULT_OK; FaceLiveDetectionActivity compares its result code against this
	 * value.
	 */
	public static final int RESULT_CODE_SUCCESS = -1;

	public int stage = 1;
	public final String logFilePath = "/sdtlog.txt";

    public static ImageView getLogo1Image(FaceLiveDetectionActivityShow show){
        return show.logo1Image;
    }

    public static ImageView getLogoImage(FaceLiveDetectionActivityShow show){
        return show.logoImage;
    }

    public static ImageView getLogo2Image(FaceLiveDetectionActivityShow show){
        return show.logo2Image;
    }

    public static TextView getInfoText(FaceLiveDetectionActivityShow show){
        return show.infoText;
    }

    public static ImageView getSuccessImage(FaceLiveDetectionActivityShow show){
        return show.successImage;
    }

    public static ImageView getFailImage(FaceLiveDetectionActivityShow show){
        return show.failImage;
    }

    public static void launchSilentActivity(FaceLiveDetectionActivityShow show){
        // The flag is cleared first so that an earlier success does not carry over to a new
        // attempt that fails or is cancelled.
        show.passed = false;
        Intent intent = new Intent(show, FaceLiveDetectionSilentActivity.class);
        // This request code is the one onActivityResult below checks for.
        show.startActivityForResult(intent,FaceLiveDetectionActivity.RESULT_CODE);
    }

    public static boolean isPassed(FaceLiveDetectionActivityShow show){
        return show.passed;
    }


	public static void startForResult(Activity activity) {
		Intent intent = new Intent(activity, FaceLiveDetectionActivityShow.class);
		// REQUEST_CODE 321 is the code FaceLiveDetectionActivity.onActivityResult matches on.
		activity.startActivityForResult(intent, REQUEST_CODE);
	}

	/**
	 *拍照成功或失败回调方法
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//拍照进入页面
		if (requestCode == FaceLiveDetectionActivity.RESULT_CODE) {
			// Every other code than RESULT_OK is treated as a failure and mapped to a
			// message.
			if(resultCode == Activity.RESULT_OK){   //成功照片
				this.passed = true;
				finishButton.setVisibility(View.VISIBLE);   //设置页面显示“完成”按钮
				startButton.setVisibility(View.GONE);   //设置页面“重拍一张的按钮不可见”
				tipsLayout.setVisibility(View.GONE);    //设置页面右下角提示语布局不可见

				failImage.setVisibility(View.GONE); //设置拍照失败图片不可见
				successImage.setVisibility(View.VISIBLE);   //设置拍照成功图片可见
				infoText.setVisibility(View.VISIBLE);   //设置拍照结果提示框可见
				infoText.setText("照片采集成功"); //设置照片采集成功提示
				logo1Image.setVisibility(View.GONE); //设置“再瞅瞅”图片不可见


                //设置拍摄成功，显示缩略图
                byte[] bytes = SilentLivenessImageHolder.getImageData();  //获取采集到的图片数据
                // The stored bytes are decoded as an encoded image, and the whole frame is shown
                // in logoImage.
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);  //修改成一张图片
                logoImage.setImageBitmap(bitmap);
                //取出人脸框的位置
                Rect faceRect = SilentLivenessImageHolder.getFaceRect();
                int startX = faceRect.left;
                int startY = faceRect.top;
                // Left and top are clamped to 0, and right and bottom to the bitmap size, so the
                // crop stays inside the image. For example, a 480x640 bitmap with a face rect of
                // (-20, 50, 500, 400) gives startX 0, startY 50, width 480 and height 350.
                if(startX <0) startX =0;
                if(startY <0) startY =0;
                int width = (faceRect.right > bitmap.getWidth()?bitmap.getWidth():faceRect.right) - startX;
                int height = (faceRect.bottom > bitmap.getHeight()?bitmap.getHeight():faceRect.bottom) - startY;
                Bitmap resizeBmp = Bitmap.createBitmap(bitmap,startX,startY,width,height);  //修改图片大小，是根据识别出的人脸裁剪而来
                logo2Image.setImageBitmap(resizeBmp);
                // The cropped face replaces the helper's bitmap, so the image that is later
                // compressed and uploaded is the crop and not the full frame.
                SilentLivenessHelper.setImageData(resizeBmp);
                logoImage.setVisibility(View.VISIBLE);
                logo2Image.setVisibility(View.VISIBLE);
				successCount++; //拍照成功次数
			}else {
				this.passed = false;
				failCount++;
				finishButton.setVisibility(View.GONE);
				startButton.setVisibility(View.VISIBLE);
				tipsLayout.setVisibility(View.VISIBLE);
				//初始化在该次界面停留时间内拍照“成功”/“失败”次数
				successText.setText("成功"+successCount+"次");
				failText.setText("失败"+failCount+"次");

				failImage.setVisibility(View.VISIBLE);
				successImage.setVisibility(View.GONE);
				infoText.setVisibility(View.VISIBLE);
				// Codes that getErrorMessage does not list produce empty text.
				infoText.setText(SilentLivenessHelper.getErrorMessage(resultCode));
				logo1Image.setVisibility(View.VISIBLE);
				logoImage.setVisibility(View.GONE);
				logo2Image.setVisibility(View.GONE);
				// The full-frame view is reset to a placeholder drawable that is looked up by
				// name.
				logoImage.setImageResource(Utils.getDrawableId(FaceLiveDetectionActivityShow.this, "ctid_forntali_just", "drawable"));
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout and every view id are looked up at runtime by name and resource type through
		// Utils.getDrawableId.
		setContentView(Utils.getDrawableId(FaceLiveDetectionActivityShow.this, "renlatix_activity_face_live_detection", "layout"));

		logoImage = (ImageView) findViewById(Utils.getDrawableId(FaceLiveDetectionActivityShow.this,"img_logo","id"));
		logo2Image = (ImageView) findViewById(Utils.getDrawableId(FaceLiveDetectionActivityShow.this, "img_logo2", "id"));
		successImage = (ImageView) findViewById(Utils.getDrawableId(FaceLiveDetectionActivityShow.this, "img_success", "id"));
		failImage = (ImageView) findViewById(Utils.getDrawableId(FaceLiveDetectionActivityShow.this, "img_fail", "id"));
		logo1Image = (ImageView) findViewById(Utils.getDrawableId(FaceLiveDetectionActivityShow.this, "img_logo1", "id"));
		successText = (TextView) findViewById(Utils.getDrawableId(FaceLiveDetectionActivityShow.this, "sucessd_tv", "id"));
		failText = (TextView) findViewById(Utils.getDrawableId(FaceLiveDetectionActivityShow.this, "fail_tv", "id"));
		infoText = (TextView) findViewById(Utils.getDrawableId(FaceLiveDetectionActivityShow.this, "infotest", "id"));
		startButton = (Button) findViewById(Utils.getDrawableId(FaceLiveDetectionActivityShow.this, "btn_start", "id"));
		finishButton = (Button) findViewById(Utils.getDrawableId(FaceLiveDetectionActivityShow.this, "btn_finish", "id"));
		tipsLayout = findViewById(Utils.getDrawableId(FaceLiveDetectionActivityShow.this, "ll_tips", "id"));
		// The count texts start blank and are first filled after a failed capture.
		failText.setText("");
		successText.setText("");
		startButton.setOnClickListener(new StartClickListener(FaceLiveDetectionActivityShow.this));   //“拍照按钮”触发
		finishButton.setOnClickListener(new FinishClickListener(FaceLiveDetectionActivityShow.this));  //“完成按钮”触发

	}
}
