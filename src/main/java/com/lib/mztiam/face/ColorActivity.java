/*
 * Runs a screen-colour liveness check with the STLiveness detector and returns the best photo to
 * the caller. initLivenessDetector copies model assets and builds the config in a background task,
 * initDetector creates the detector, and onInit applies stored configs, wires the colour listener
 * and starts detection. Camera frames are passed on only while isInput is true. Listener callbacks
 * update hints, stage text, progress and screen colour, and a lost face restarts the check up to
 * three times. Success finishes with result code 1001, which start delivers to its callback.
 */
package com.lib.mztiam.face;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.lib.mztiam.R;
import com.lib.mztiam.face.base.BaseLivenessActivity;
import com.lib.mztiam.face.utils.FileUtil;
import com.lib.mztiam.face.utils.OnlineReactionHelper;
import com.lib.mztiam.face.utils.PreferenceUtil;
import com.lib.mztiam.face.utils.ScreenBrightnessHelper;
import com.lib.mztiam.face.utils.Toaster;
import com.lib.mztiam.sdk.OnFaceCheckResult;
import com.lib.mztiam.utils.ActivityResultUtil;
import com.lib.mztiam.utils.StatusbarUtil;
import com.sensetime.ssidmobile.sdk.liveness.OnColorListener;
import com.sensetime.ssidmobile.sdk.liveness.OnLivenessListener;
import com.sensetime.ssidmobile.sdk.liveness.STLiveness;
import com.sensetime.ssidmobile.sdk.liveness.constants.STLivenessStage;
import com.sensetime.ssidmobile.sdk.liveness.model.Location;
import com.sensetime.ssidmobile.sdk.liveness.model.STResult;
import com.sensetime.ssidmobile.sdk.liveness.model.STResultImage;
import com.sensetime.ssidmobile.sdk.liveness.model.STSignedData;
import com.sensetime.ssidmobile.sdk.liveness.model.config.ColorConfig;
import com.sensetime.ssidmobile.sdk.liveness.model.config.DetectorConfig;
import com.sensetime.ssidmobile.sdk.liveness.model.config.ModelsConfig;

import java.io.File;
import java.util.Map;

/**
 *  颜色活体
 */
public class ColorActivity extends BaseLivenessActivity
        implements OnLivenessListener {

    /**
     * Number of restarts allowed after a found face is lost; the next loss after that ends the
     * activity.
     */
    private static final int RESTART_LIMIT = 3;

    public int mRestartTimes = 0;

    /**
     * Folder under the base class's FILE_PATH into which onFailure saves result images and data.
     */
    private String       mParentFilePath = FILE_PATH + File.separator + "Color";
    @STLivenessStage
    private int          mCurrentStage   = -1;
    private View         mContainer;
    /**
     * Motion stages from the colour config, in order; changeProgress turns the current stage's
     * index into a percentage.
     */
    private int[]        mSequences;
    /**
     * Gates onPreviewFrame: true after a successful onInit, false after init fails or a failure
     * result is being saved.
     */
    private boolean      isInput;
    /**
     * Set by quality status 0; afterwards an out-of-bounds status or a 6002 result counts as a
     * lost face and restarts the check instead of only changing the hint.
     */
    public  boolean isFoundFace=false;

    /**
     * 切换不同的liveness阶段时，调用该方法切换提示语
     *
     * @param stage 需要切换提示语的阶段
     */
    @Override
    public void onUpdateStage(@STLivenessStage int stage) {
        // Stored so restartLiveness can reset it; showStage updates both the stage text and the
        // progress.
        mCurrentStage = stage;
        showStage(stage);
    }

    @Override
    public void onUpdateQualityStatus(int status) {
        // Status 1 shows the posting view and also falls into the out-of-bounds group below.
        mFaceFinderView.setPostingViewVisibility(status == 1 ? View.VISIBLE : View.GONE);
        if (status == 2) {
            changeHint(R.string.face_status_occlusion_brow);
        } else if (status == 3) {
            changeHint(R.string.face_status_occlusion_eye);
        } else if (status == 17) {
            changeHint(R.string.face_status_close_eye);
        } else if (status == 4) {
            changeHint(R.string.face_status_occlusion_nose);
        } else if (status == 5) {
            changeHint(R.string.face_status_occlusion_mouth);
        } else if (status == 6) {
            changeHint(R.string.face_status_occlusion_cheek);
        } else if (status == 13) {
            changeHint(R.string.face_status_angle);
        } else if (status == 16) {
            changeHint(R.string.face_status_blur);
        } else if (status == 14) {
            changeHint(getString(R.string.face_status_too_dark));
        } else if (status == 15) {
            changeHint(R.string.face_status_overexposure);
        } else if (status == 9||status == 10
                ||status == 11||status == 12||status == 1) {
            // A face that was found and then left the frame restarts the check; before any face is
            // found only the hint changes.
            if (isFoundFace)
                restartDetector();
            else
                changeHint(R.string.face_status_out_bound);
        } else if (status == 8) {
            changeHint(R.string.face_status_too_close);
        } else if (status == 7) {
            changeHint(R.string.face_status_too_far);
        } else if (status == 19) {
            changeHint(getString(R.string.face_count_cheek));
        } else if (status == 18) {
            changeHint(R.string.face_status_mouth_open);
        } else if (status == 0) {
            //not show
            isFoundFace = true;
            changeHint("");
        }
    }

    @Override
    public void onUpdateFaceRect(Location[] locations) {
    }

    @Override
    public void onUpdateFaceCount(int faceCount) {

    }

    @Override
    public void onResult(STResult result,
                         STResultImage bestPhoto,
                         STResultImage cropPhoto,
                         STResultImage[] resultImages,
                         STSignedData signedData,
                         byte[] encryptBytes,
                         Map extendedData) {
        // Code 0 is success; any other code, including 6002, goes to onFailure.
        if (result.code == 0) {
            onSuccess(bestPhoto, cropPhoto, resultImages, signedData, encryptBytes, extendedData);
        } else {
            onFailure(result, bestPhoto, cropPhoto, resultImages, signedData, encryptBytes, extendedData);
        }
    }

    public void onSuccess(STResultImage bestPhoto,
                          STResultImage cropPhoto,
                          STResultImage[] resultImages,
                          STSignedData signedData,
                          byte[] encryptBytes,
                          Map extendedData) {
        Intent intent = new Intent();
        // start reads these two extras back from the result intent.
        intent.putExtra("intent_str", bestPhoto.sign);
        intent.putExtra("intent_byte", bestPhoto.jpeg);
        // 1001 is the only result code that start's callback acts on.
        setResult(1001, intent);
        finish();
    }

    public void onFailure(STResult result,
                          STResultImage bestPhoto,
                          STResultImage cropPhoto,
                          STResultImage[] resultImages,
                          STSignedData signedData,
                          byte[] encryptBytes,
                          Map extendedData) {

        // 6002 restarts instead of reporting: through restartDetector, counting against
        // RESTART_LIMIT, when a face had been found, otherwise directly without counting.
        if (result.code == 6002) {
            if (isFoundFace) {
                restartDetector();
                return;
            } else {
                changeHint(R.string.face_status_out_bound);
                restartLiveness();
                return;
            }
        }
        // Stops passing camera frames before the result is saved.
        isInput = false;
        final ResultActivity.Result ret = FileUtil.saveResult(bestPhoto, cropPhoto, resultImages, signedData, encryptBytes, extendedData, mParentFilePath);
        ret.resultCode = result.code;
        ret.resultMessage = result.message;
        startResultActivity(ret);
    }

    public void restartDetector() {
        // Returns when no face had been found; clearing the flag means a face must be found again
        // before the next loss counts.
        if (!isFoundFace) return;
        isFoundFace = false;
        // Trace: losses one to three raise mRestartTimes to 1, 2 and 3 and restart; the fourth
        // finds it at 3, resets it to 0 and finishes with code 6002.
        if (mRestartTimes < RESTART_LIMIT) {
            ++mRestartTimes;
            changeHint(R.string.face_status_out_bound);
            restartLiveness();
        } else if (mRestartTimes >= RESTART_LIMIT) {
            mRestartTimes = 0;
            finish();
            ResultActivity.Result ret = new ResultActivity.Result();
            ret.resultCode = 6002;
            startResultActivity(ret);
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        // A new helper is bound on each resume; onDestroy unbinds whichever helper the field holds
        // last.
        mScreenBrightnessHelper = new ScreenBrightnessHelper();
        mScreenBrightnessHelper.bind(this);
    }

    @Override
    public void onLogs(final int priority, final String message) {
        // Detector log lines go to logcat under the tag Color at the priority the detector gives.
        Log.println(priority, "Color", message);
    }


    @Override
    public void onPreviewFrame(byte[] data, android.hardware.Camera camera) {
        // Frames reach the base class only after a successful onInit, so nothing is processed
        // before the detector is ready.
        if (isInput)
            super.onPreviewFrame(data, camera);
    }


    private void changeProgress(@STLivenessStage int stage) {
        if (mSequences != null) {
            int count = mSequences.length;
            // an unknown stage counts as the end of the sequence
            int position = count;
            for (int i = 0; i < count; i++) {
                if (mSequences[i] == stage) {
                    position = i;
                    break;
                }
            }
            // E.g. with four motions and the stage at index 2 the progress is 2 * 100 / 4 = 50;
            // the first stage shows 0.
            mFaceFinderView.setProgress((int) ((position * 100f) / count));
        }
    }

    @Override
    public void initView() {
        super.initView();
        mContainer = findViewById(R.id.container);
        // Progress starts at 0 until the first stage arrives.
        mFaceFinderView.setProgress(0);
    }

    @Override
    public void onDestroy() {
        mScreenBrightnessHelper.unbind();
        super.onDestroy();
    }

    public void startResultActivity(final ResultActivity.Result result) {
        finish();
    }

    @Override
    public int getContentLayoutResID() {
        return R.layout.activity_liveness_color;
    }

    @Override
    public void initLivenessDetector() {
        showProgress();
        // Copying model assets and reading the license are file work, so they run off the main
        // thread; onPostExecute runs back on the main thread.
        new AsyncTask<Context, Void, DetectorConfig>() {
            @Override
            public DetectorConfig doInBackground(Context... contexts) {
                final Context context = contexts[0];
                // Each model asset is copied into this cache folder and the detector config gets
                // the copied file's path.
                final String outPath = context.getCacheDir().getAbsolutePath() + "/models/";

                return new DetectorConfig.Builder().setLicenseContent(FileUtil.getLicenseContent(context,  Constants.getLicenseFileName())).setModelsConfig(
                        new ModelsConfig.Builder().setHunterModelPath(
                                FileUtil.copyAssetsToFile(context, Constants.MODEL_HUNTER_FILE_NAME, outPath))
                                .setAlignModelPath(FileUtil.copyAssetsToFile(context, Constants.MODEL_ALIGN_FILE_NAME, outPath))
                                .setAugustModelPath(FileUtil.copyAssetsToFile(context, Constants.MODEL_AUGUST_FILE_NAME, outPath))
                                .setEyeStateModelPath(FileUtil.copyAssetsToFile(context, Constants.MODEL_EYESTATE_FILE_NAME, outPath))
                                .setHeadPoseModelPath(FileUtil.copyAssetsToFile(context, Constants.MODEL_HEADPOSE_FILE_NAME, outPath))
                                .setLivenessModelPath(FileUtil.copyAssetsToFile(context, Constants.MODEL_LIVENESS_FILE_NAME, outPath))
                                .setPageantModelPath(FileUtil.copyAssetsToFile(context, Constants.MODEL_PAGEANT_FILE_NAME, outPath))
                                .setColorModelPath(FileUtil.copyAssetsToFile(context, Constants.MODEL_COLORFUL_FILE_NAME, outPath))
                                .build()).setResultJpegMaxSize(10).build();
            }

            @Override
            public void onPostExecute(DetectorConfig detectorConfig) {
                initDetector(detectorConfig);
                // The progress shown at the start of initLivenessDetector is hidden once the
                // detector is created; init's outcome is reported to onInit, since this activity
                // is passed as its listener.
                dismissProgress();
            }
        }.execute(this);
    }

    private void initDetector(DetectorConfig detectorConfig) {
        mSTLiveness = new STLiveness();
        mSTLiveness.init(this, detectorConfig, this);
        openDefakeModel();
    }

    @Override
    public void onInit(STResult stResult) {
        if (stResult.code == 0) {
            isInput = true;
            mSTLiveness.setQualityConfig(PreferenceUtil.getQualityConfig());
            mSTLiveness.setLivenessConfig(PreferenceUtil.qetLivenessConfig());
            ColorConfig colorConfig = PreferenceUtil.getColorConfig();
            // Kept so changeProgress can place each stage within the configured motion order.
            mSequences = colorConfig.getMotions();
            mSTLiveness.setColorConfig(colorConfig);
            mSTLiveness.setOnlineConfig(PreferenceUtil.getOnlineConfig());
            // The colour listener drives the screen: onStart turns hint and stage text white,
            // onUpdateColor paints each colour, and onEnd returns the text to black on a white
            // background.
            mSTLiveness.setColorListener(new OnColorListener() {
                @Override
                public void onEnd() {
                    changeHintColor(Color.BLACK);
                    changeStageColor(Color.BLACK);
                    changeColor(Color.WHITE);
                }

                @Override
                public void onStart() {
                    changeColor(Color.WHITE);
                    changeHintColor(Color.WHITE);
                    changeStageColor(Color.WHITE);
                    changeHint(R.string.face_status_normal);
                }

                @Override
                public void onUpdateColor(int currentColor, int currentIndex, int count) {
                    changeColor(currentColor);
                }
            });
            mSTLiveness.setOnlineDataSource(OnlineReactionHelper.createOfflineDataSourceListener());
            mSTLiveness.setDetectorMode(4);

            // Posted to the face frame view so its hollowed-out rectangle is read on the UI thread
            // after layout, before the detector starts.
            mFaceFinderView.post(new Runnable() {
                @Override
                public void run() {
                    mSTLiveness.setTargetRect(mFaceFinderView.getHollowedOutRect());
                    mSTLiveness.start();
                }
            });
        } else {
            // On init failure frames stay blocked and the result is shown and logged; the activity
            // stays open.
            isInput = false;
            Toaster.show("初始化异常，异常码:" + stResult);
            onLogs(Log.ERROR, "初始化异常，异常码:" + stResult);
        }
    }

    public void restartLiveness() {
        if (mSTLiveness != null) {
            // Resets hint, stage, progress and colours to their idle state around the detector
            // restart; mCurrentStage returns to -1, the same value it starts with.
            changeHintColor(Color.BLACK);
            changeStageColor(Color.BLACK);
            changeHint("");
            changeStage("");
            mFaceFinderView.setProgress(0);
            mSTLiveness.restart();
            mCurrentStage = -1;
            changeColor(Color.WHITE);
        }
    }

    private ScreenBrightnessHelper mScreenBrightnessHelper;


    private void showStage(@STLivenessStage int stage) {
        // Progress is updated for every stage, including ones that get no text below.
        changeProgress(stage);
        String message;
        switch (stage) {
            case 1:
                message = getString(R.string.common_blink_description);
                break;
            case 2:
                message = getString(R.string.common_mouth_description);
                break;
            case 8:
                message = getString(R.string.common_yaw_description);
                break;
            case 4:
                message = getString(R.string.common_nod_description);
                break;
            // Stage 32 also switches the face frame to its verifying look.
            case 32:
                message = getString(R.string.status_check);
                mFaceFinderView.verifying();
                break;
            case -1:
                message = getString(R.string.face_status_normal);
                break;
            // Stage 64 slides the stage text in from the right while the stage layer, showing the
            // motion-end text, slides out to the left and is hidden when its animation ends.
            case 64:
                message = getString(R.string.face_status_normal);
                TranslateAnimation appearAnimation = new TranslateAnimation(mTxtStage.getWidth(), 0, 0, 0);
                appearAnimation.setDuration(500);
                mTxtStage.startAnimation(appearAnimation);

                final TextView mTxtStageLayer = findViewById(R.id.stageLayer);
                mTxtStageLayer.setText(R.string.face_status_motion_end);
                TranslateAnimation disAppearAnimation = new TranslateAnimation(0, -mTxtStageLayer.getWidth(), 0, 0);
                disAppearAnimation.setDuration(500);
                mTxtStageLayer.startAnimation(disAppearAnimation);
                disAppearAnimation.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                        mTxtStageLayer.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mTxtStageLayer.setVisibility(View.INVISIBLE);
                    }
                });
                break;
            default:
                message = "";
                break;
        }
        changeStage(message);
    }


    public void changeColor(@ColorInt int color) {
        // Posted to the UI thread so colour changes coming from detector listener callbacks can
        // touch views; frame, status bar and container background change together.
        mFaceFinderView.post(new Runnable() {
            @Override
            public void run() {
                mFaceFinderView.changeColor(color);
                StatusbarUtil.INSTANCE.setStatusBarBgColor(ColorActivity.this, color);
                mContainer.setBackgroundColor(color);
            }
        });
    }
    public void changeStageColor(@ColorInt int color) {
        mTxtStage.setTextColor(color);
    }

    public static void start(Activity activity, final OnFaceCheckResult onFaceCheckResult) {
        // Only result code 1001 reaches onFaceCheckResult, with the sign string and jpeg bytes set
        // in onSuccess; other outcomes give no callback.
        new ActivityResultUtil(activity).startForResult(1002, ColorActivity.class, (requestCode, resultCode, data) -> {
            if (resultCode == 1001)
                onFaceCheckResult.onFaceSucceed(data.getStringExtra("intent_str"), data.getByteArrayExtra("intent_byte"));
        });
    }
}
