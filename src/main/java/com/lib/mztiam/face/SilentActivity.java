/*
 * Runs a silent liveness check on the front camera and hands the captured image back to the
 * caller. start launches the activity for a result and forwards a 1001 result's string and bytes
 * to the OnFaceCheckResult callback. The base class calls initLivenessDetector during onCreate; it
 * builds a DetectorConfig off the main thread, then creates the STLiveness instance, whose onInit
 * callback applies stored configs and starts detection. Camera frames reach the detector only
 * while isInput is true, and onResult either returns the image through setResult or goes to
 * onFailure. isFoundFace and mRestartTimes are shared between quality updates and failures to
 * bound how often detection restarts after a face was seen and then lost.
 */
package com.lib.mztiam.face;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.lib.mztiam.R;
import com.lib.mztiam.face.base.BaseLivenessActivity;
import com.lib.mztiam.face.utils.FileUtil;
import com.lib.mztiam.face.utils.OnlineReactionHelper;
import com.lib.mztiam.face.utils.PreferenceUtil;
import com.lib.mztiam.face.utils.Toaster;
import com.lib.mztiam.sdk.OnFaceCheckResult;
import com.lib.mztiam.utils.ActivityResultUtil;
import com.sensetime.ssidmobile.sdk.liveness.OnLivenessListener;
import com.sensetime.ssidmobile.sdk.liveness.STLiveness;
import com.sensetime.ssidmobile.sdk.liveness.model.Location;
import com.sensetime.ssidmobile.sdk.liveness.model.STResult;
import com.sensetime.ssidmobile.sdk.liveness.model.STResultImage;
import com.sensetime.ssidmobile.sdk.liveness.model.STSignedData;
import com.sensetime.ssidmobile.sdk.liveness.model.config.DetectorConfig;
import com.sensetime.ssidmobile.sdk.liveness.model.config.ModelsConfig;

import java.io.File;
import java.util.Map;

public class SilentActivity extends BaseLivenessActivity implements OnLivenessListener {

    /**
     * Number of restarts restartDetectorByLimit allows after a found face is lost; with
     * mRestartTimes starting at 0, losses one to three restart detection and the fourth ends the
     * activity.
     */
    private static final int RESTART_LIMIT = 3;
    /**
     * Directory that onFailure passes to FileUtil.saveResult, built when the instance is created
     * from whatever FILE_PATH holds at that moment.
     */
    private String mParentFilePath = FILE_PATH + File.separator + "Silent";

    /**
     * Becomes true only on quality status 0 and is cleared by restartDetectorByLimit, so it
     * decides whether a lost face counts against the restart limit or only changes the hint.
     */
    public boolean isFoundFace = false;
    /**
     * Restarts counted since the last reset; it goes back to 0 only when the limit is reached.
     */
    public int mRestartTimes = 0;

    /**
     * Frame gate read by onPreviewFrame: true only after a successful onInit, and false after an
     * init error or a final failure, so no frames are fed once a result has been saved.
     */
    private boolean isInput;

    /**
     * Builds a new STLiveness with this activity as both context and listener; init reports back
     * through onInit, where detection actually starts. openDefakeModel is an empty base hook
     * unless a subclass overrides it.
     */
    private void initDetector(DetectorConfig config) {
        mSTLiveness = new STLiveness();
        mSTLiveness.init(SilentActivity.this, config, SilentActivity.this);
        openDefakeModel();
    }

    /**
     * Uses request code 1002, and only result code 1001, which onSuccess sets, calls onFaceSucceed
     * with the "intent_str" and "intent_byte" extras; any other result code, such as leaving with
     * the back button, calls nothing.
     */
    public static void start(Activity activity, OnFaceCheckResult onFaceCheckResult) {
        new ActivityResultUtil(activity).startForResult(1002,
                SilentActivity.class,
                (requestCode, resultCode, data) -> {
                    if (resultCode == 1001) {
                        onFaceCheckResult.onFaceSucceed(data.getStringExtra("intent_str"),
                                data.getByteArrayExtra("intent_byte"));
                    }
                }
        );
    }


    /**
     * Shows the progress dialog, then does the file work on a background thread: it reads the
     * license and copies each model asset into the cache directory, passing the returned paths to
     * the config builder.
     */
    @Override
    public void initLivenessDetector() {
        showProgress();
        new AsyncTask<Context, Void, DetectorConfig>() {

            @Override
            public DetectorConfig doInBackground(Context... contexts) {
                Context context = contexts[0];
                // Trailing slash included because FileUtil.copyAssetsToFile receives this
                // directory for every model and its return value is what the config gets.
                String modelFilePath = context.getCacheDir().getAbsolutePath() + "/models/";
                // A null or empty stored path falls back to the bundled license file named by
                // Constants; otherwise the content of the stored file is used.
                String licensePath = PreferenceUtil.getLicensePath();
                return new DetectorConfig.Builder()
                        .setLicenseContent(TextUtils.isEmpty(licensePath) ?
                                FileUtil.getLicenseContent(context, Constants.getLicenseFileName()) : FileUtil.getFileContent(licensePath))
                        .setModelsConfig(new ModelsConfig.Builder()
                                .setHunterModelPath(FileUtil.copyAssetsToFile(context,
                                        "KM_Hunter_LargeFace_Gray_ppl_9.6.4_half_compression_v2_origin.model",
                                        modelFilePath))
                                .setAlignModelPath(FileUtil.copyAssetsToFile(context,
                                        "KM_Align_occlusion_106_1.19.6.model",
                                        modelFilePath))
                                .setAugustModelPath(FileUtil.copyAssetsToFile(context,
                                        "KM_August_Face_Gray_PPL_2.6.3_half_compression_v2_origin.model",
                                        modelFilePath))
                                .setEyeStateModelPath(FileUtil.copyAssetsToFile(context,
                                        "KM_eyestate_ppl_3.6.1_half_compression_v2_origin.model",
                                        modelFilePath))
                                .setHeadPoseModelPath(FileUtil.copyAssetsToFile(context,
                                        "KM_Headpose_106_ppl_2.3.0_half_compression_v2_origin.model",
                                        modelFilePath))
                                .setLivenessModelPath(FileUtil.copyAssetsToFile(context,
                                        "KM_RGB_Liveness_General_Full_FP32_10.1.77_half_compression_v2_origin.model",
                                        modelFilePath))
                                .setPageantModelPath(FileUtil.copyAssetsToFile(context,
                                        "KM_Pageant_88id_Fcfp32_ppl_1.0.7_half_compression_v2_origin.model",
                                        modelFilePath))
                                .build())
                        .build();
            }

            // Runs on the main thread; the detector is created before the dialog is dismissed,
            // while the onInit result may still come later.
            @Override
            public void onPostExecute(DetectorConfig config) {
                initDetector(config);
                dismissProgress();
            }
        }.execute(this);
    }


    /**
     * Code 6002 does not end the check: with a found face the loss is counted by
     * restartDetectorByLimit, otherwise detection restarts without counting. Any other code stops
     * frame input, saves the images and data under mParentFilePath and records the code and
     * message before startResultActivity.
     */
    public void onFailure(final STResult result, final STResultImage originalImage,
                          STResultImage cutoutImage, final STResultImage[] stageImages,
                          STSignedData singedData, byte[] reportData, Map extraData) {
        if (result.code == 6002) {
            if (isFoundFace) {
                restartDetectorByLimit();
            } else {
                changeHint(R.string.face_status_out_bound);
                restartLiveness();
            }
            return;
        }

        isInput = false;
        ResultActivity.Result resultCache = FileUtil.saveResult(originalImage, cutoutImage,
                stageImages, singedData, reportData, extraData, mParentFilePath);
        resultCache.resultCode = result.code;
        resultCache.resultMessage = result.message;
        startResultActivity(resultCache);
    }

    /**
     * On code 0 it opens the frame gate, applies the quality, liveness, silent and online configs
     * from PreferenceUtil and the data source listener, and sets detector mode 1. The target rect
     * and start call are posted to the finder view's queue, so they run later on the UI thread
     * rather than inside this callback. Any other code leaves input off, starts nothing and only
     * shows and logs the result.
     */
    @Override
    public void onInit(STResult result) {
        if (result.code == 0) {
            isInput = true;

            mSTLiveness.setQualityConfig(PreferenceUtil.getQualityConfig());
            mSTLiveness.setLivenessConfig(PreferenceUtil.qetLivenessConfig());
            mSTLiveness.setSilentConfig(PreferenceUtil.qetSilentConfig());

            mSTLiveness.setOnlineConfig(PreferenceUtil.getOnlineConfig());
            mSTLiveness.setOnlineDataSource(OnlineReactionHelper.createOfflineDataSourceListener());

            onLogs(Log.DEBUG, "minDetectMillis:" + PreferenceUtil.qetSilentConfig().minDetectMillis);

            mSTLiveness.setDetectorMode(1);
            mFaceFinderView.post(new Runnable() {
                @Override
                public void run() {
                    mSTLiveness.setTargetRect(mFaceFinderView.getHollowedOutRect());
                    mSTLiveness.start();
                }
            });
        } else {
            isInput = false;
            Toaster.show("初始化异常，异常码:" + result);
            onLogs(Log.ERROR, "初始化异常，异常码:" + result);
        }
    }

    @Override
    public void onLogs(int level, String msg) {
        Log.println(level, "Silent", msg);
    }

    /**
     * Until onInit succeeds, and after a final failure, frames are dropped here instead of
     * reaching mSTLiveness.input in the base class.
     */
    @Override
    public void onPreviewFrame(byte[] bytes, Camera camera) {
        if (isInput) {
            super.onPreviewFrame(bytes, camera);
        }
    }

    /**
     * Code 0 goes to onSuccess; every other code, including 6002, which may restart detection,
     * goes to onFailure.
     */
    @Override
    public void onResult(STResult result, STResultImage originalImage,
                         STResultImage cutoutImage, STResultImage[] stageImages,
                         STSignedData signedData, byte[] reportData, Map extraData) {
        if (result.code == 0) {
            onSuccess(originalImage
                    , cutoutImage
                    , stageImages
                    , signedData
                    , reportData
                    , extraData);
        } else {
            onFailure(result, originalImage, cutoutImage, stageImages, signedData
                    , reportData, extraData);
        }
    }

    /**
     * Returns only the original image's sign and jpeg under result code 1001, the one start's
     * callback listens for, then closes the activity.
     */
    public void onSuccess(STResultImage originalImage,
                          STResultImage cutoutImage, STResultImage[] stageImages,
                          STSignedData singedData, byte[] reportData, Map extraData) {
        Intent intent = new Intent();
        intent.putExtra("intent_str", originalImage.sign);
        intent.putExtra("intent_byte", originalImage.jpeg);
        setResult(1001, intent);
        finish();
    }

    /**
     * The posting view is visible only for status 1, and each listed status chooses a hint.
     * Statuses 1, 9, 10, 11 and 12 are handled as the face leaving: a found face triggers a
     * counted restart, otherwise only the hint changes. Unlisted statuses leave the hint as it is.
     */
    @Override
    public void onUpdateQualityStatus(int qualityStatus) {
        mFaceFinderView.setPostingViewVisibility(qualityStatus == 1 ? View.VISIBLE : View.GONE);
        if (qualityStatus == 2) {
            changeHint(R.string.face_status_occlusion_brow);
        } else if (qualityStatus == 3) {
            changeHint(R.string.face_status_occlusion_eye);
        } else if (qualityStatus == 17) {
            changeHint(R.string.face_status_close_eye);
        } else if (qualityStatus == 4) {
            changeHint(R.string.face_status_occlusion_nose);
        } else if (qualityStatus == 5) {
            changeHint(R.string.face_status_occlusion_mouth);
        } else if (qualityStatus == 6) {
            changeHint(R.string.face_status_occlusion_cheek);
        } else if (qualityStatus == 13) {
            changeHint(R.string.face_status_angle);
        } else if (qualityStatus == 16) {
            changeHint(R.string.face_status_blur);
        } else if (qualityStatus == 14) {
            changeHint(getString(R.string.face_status_too_dark));
        } else if (qualityStatus == 15) {
            changeHint(R.string.face_status_overexposure);
        } else if (qualityStatus == 9 ||
                qualityStatus == 10 ||
                qualityStatus == 11 ||
                qualityStatus == 12 ||
                qualityStatus == 1) {
            if (isFoundFace) {
                restartDetectorByLimit();
            } else {
                changeHint(R.string.face_status_out_bound);
            }
        } else if (qualityStatus == 8) {
            changeHint(R.string.face_status_too_close);
        } else if (qualityStatus == 7) {
            changeHint(R.string.face_status_too_far);
        } else if (qualityStatus == 19) {
            changeHint(getString(R.string.face_count_cheek));
        } else if (qualityStatus == 18) {
            changeHint(R.string.face_status_mouth_open);
        } else if (qualityStatus == 0) {
            // The only place a face is marked as found, so the next leaving status is counted as a
            // restart.
            isFoundFace = true;
            changeHint(R.string.face_status_normal);
        }
    }

    @Override
    public void onUpdateFaceRect(Location[] faceRects) {
    }

    @Override
    public void onUpdateFaceCount(int count) {
    }

    /**
     * Stage 0 shows a system error toast and stage 32 puts the finder view into its verifying
     * state; other stages are ignored.
     */
    @Override
    public void onUpdateStage(int status) {
        if (status == 0) {
            Toaster.show(getString(R.string.error_system));
        } else if (status == 32) {
            changeHint(R.string.status_check);
            mFaceFinderView.verifying();
        }
    }

    /**
     * Clearing isFoundFace first means repeated leaving signals for the same face count once,
     * until status 0 sets it again. Trace: mRestartTimes 0, 1 and 2 become 1, 2 and 3 with a
     * restart each time; at 3 the count resets to 0, the activity finishes and a result with code
     * 6002 goes to startResultActivity.
     */
    public void restartDetectorByLimit() {
        if (!isFoundFace) return;
        isFoundFace = false;
        if (mRestartTimes < RESTART_LIMIT) {
            mRestartTimes++;
            changeHint(R.string.face_status_out_bound);
            restartLiveness();
        } else if (mRestartTimes >= RESTART_LIMIT) {
            mRestartTimes = 0;
            finish();
            ResultActivity.Result result = new ResultActivity.Result();
            result.resultCode = 6002;
            startResultActivity(result);
        }
    }

    /**
     * Does nothing before the detector exists; otherwise it blanks the hint and stage texts before
     * restarting detection.
     */
    public void restartLiveness() {
        if (mSTLiveness != null) {
            changeHint("");
            changeStage("");
            mSTLiveness.restart();
        }
    }

    public void startResultActivity(ResultActivity.Result result) {
        finish();
    }

}
