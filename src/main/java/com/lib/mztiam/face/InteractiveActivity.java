/*
 * Runs an interactive face-liveness check: the user performs a sequence of motions while camera
 * preview frames are fed to an STLiveness detector. initLivenessDetector loads the license and
 * copies the models off the UI thread, then creates the detector. onInit applies the stored
 * settings, picks the motion sequence and starts detection. Detector callbacks then drive the
 * prompt text, progress ring and hints, and finally return the image sign and JPEG to the caller
 * or close the screen. The isInput flag gates which frames reach the detector, and isFoundFace
 * with mRestartTimes limits how often a lost face restarts the run.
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
import android.widget.TextView;

import com.lib.mztiam.R;
import com.lib.mztiam.face.base.BaseLivenessActivity;
import com.lib.mztiam.face.utils.FileUtil;
import com.lib.mztiam.face.utils.OnlineReactionHelper;
import com.lib.mztiam.face.utils.PreferenceUtil;
import com.lib.mztiam.face.utils.Toaster;
import com.lib.mztiam.face.widget.childs.DotCircularProgressView;
import com.lib.mztiam.sdk.OnFaceCheckResult;
import com.lib.mztiam.utils.ActivityResultUtil;
import com.sensetime.ssidmobile.sdk.liveness.OnLivenessListener;
import com.sensetime.ssidmobile.sdk.liveness.STLiveness;
import com.sensetime.ssidmobile.sdk.liveness.constants.STLivenessStage;
import com.sensetime.ssidmobile.sdk.liveness.model.Location;
import com.sensetime.ssidmobile.sdk.liveness.model.STResult;
import com.sensetime.ssidmobile.sdk.liveness.model.STResultImage;
import com.sensetime.ssidmobile.sdk.liveness.model.STSignedData;
import com.sensetime.ssidmobile.sdk.liveness.model.config.DetectorConfig;
import com.sensetime.ssidmobile.sdk.liveness.model.config.ModelsConfig;
import com.sensetime.ssidmobile.sdk.liveness.model.config.MotionConfig;

import java.io.File;
import java.util.Map;
import java.util.Random;

public class InteractiveActivity extends BaseLivenessActivity implements OnLivenessListener {
    /**
     * Number of restarts allowed after a found face leaves the frame; the next loss ends the
     * activity instead.
     */
    private static final int RESTART_LIMIT = 3;
    /**
     * True only between a successful onInit and a failure or init error; onPreviewFrame forwards
     * frames to the base class only while it holds.
     */
    private boolean isInput;
    /**
     * Last stage reported by onUpdateStage, kept so showStage can show it again when a face
     * returns with quality status 0.
     */
    @STLivenessStage
    private int mCurrentStage;
    /**
     * Motion stages the detector will ask for, in order; set in onInit and searched by
     * changeProgress.
     */
    private int[] mSequences;
    /**
     * Folder under the base class's FILE_PATH where onFailure saves the returned images and data.
     */
    private String mParentFilePath = FILE_PATH + File.separator + "Interactive";
    private TextView mTxtStage;
    /**
     * Set by quality status 0 and cleared by restartDetectorByLimit, so one loss of the face
     * counts at most once toward the restart limit.
     */
    public boolean isFoundFace = false;
    /**
     * Restarts used so far; reset to 0 when the limit is reached.
     */
    private int mRestartTimes = 0;

    /**
     * Turns a stage into its position in mSequences, expressed as a percentage of the sequence
     * length.
     */
    private void changeProgress(@STLivenessStage int stage) {
        if (mSequences != null) {
            int sequenceIndex = 0;
            for (int i = 0; i < mSequences.length; ++i) {
                if (mSequences[i] == stage) {
                    sequenceIndex = i;
                    break;
                }
            }
            // For sequences {1, 4, 8} and stage 4, the index is 1 and progress is (int)(100 / 3) =
            // 33. A stage not in the list leaves the index at 0, so progress is 0. The last motion
            // stays below 100, which is reached only at stage 32 or on success.
            int progress = (int) (sequenceIndex * 100.0f / mSequences.length);
            mFaceFinderView.setProgress(progress);
        }
    }

    /**
     * Runs on the UI thread from onPostExecute. The detector reports back to this activity as its
     * listener, starting with onInit, and the base class's defake model is opened right after
     * init.
     */
    private void initDetector(DetectorConfig config) {
        mSTLiveness = new STLiveness();
        mSTLiveness.init(this, config, this);
        openDefakeModel();
    }

    /**
     * Motion stages 1, 2, 4 and 8 also advance the ring. Stage 32 fills the ring to 100 and
     * switches it to verifying when the animation ends. Any other value, such as the -1 sent on
     * restart, shows the ready prompt without touching progress.
     */
    private void showStage(@STLivenessStage int stage) {
        int resId = R.string.common_ready;
        switch (stage) {
            case 1:
                resId = R.string.common_blink_description;
                changeProgress(stage);
                break;
            case 2:
                resId = R.string.common_mouth_description;
                changeProgress(stage);
                break;
            case 4:
                resId = R.string.common_nod_description;
                changeProgress(stage);
                break;
            case 8:
                resId = R.string.common_yaw_description;
                changeProgress(stage);
                break;
            case 32:
                resId = R.string.status_check;
                mFaceFinderView.setProgress(100, new DotCircularProgressView.OnProgressAnimatorListener() {
                    @Override
                    public void onAnimatorEnd() {
                        mFaceFinderView.verifying();
                    }
                });
                break;
        }

        String stageMessage = getString(resId);
        // View.post queues the text change on the UI thread, so the label updates whichever thread
        // delivered the stage.
        mTxtStage.post(new Runnable() {
            @Override
            public void run() {
                mTxtStage.setText(stageMessage);
            }
        });
    }

    /**
     * 启动交互式
     */
    public static void start(Activity activity, OnFaceCheckResult onFaceCheckResult) {
        // Request code 1002. The callback only acts on result code 1001, which onSuccess sets
        // together with the sign and JPEG extras, so any other outcome calls nothing on
        // onFaceCheckResult.
        new ActivityResultUtil(activity).startForResult(1002, InteractiveActivity.class, (requestCode, resultCode, data) -> {
            if (resultCode == 1001) {
                onFaceCheckResult.onFaceSucceed(
                        data.getStringExtra("intent_str"),
                        data.getByteArrayExtra("intent_byte")
                );
            }
        });
    }

    @Override
    public void initLivenessDetector() {
        showProgress();
        // License reading and model copying happen in doInBackground. onPostExecute then creates
        // the detector on the UI thread and hides the progress shown above.
        new AsyncTask<Context, Void, DetectorConfig>() {
            @Override
            public DetectorConfig doInBackground(Context... args) {
                Context context = args[0];
                // 拷贝离线模型到本地的缓存目录当中
                String cacheModelPath = context.getCacheDir().getAbsolutePath() + "/models/";
                String licenseContent;
                String licensePath = PreferenceUtil.getLicensePath();
                // A license path stored in preferences takes precedence; without one, the license
                // is read from the bundled file named by Constants.
                if (TextUtils.isEmpty(licensePath)) {
                    licenseContent = FileUtil.getLicenseContent(context, Constants.getLicenseFileName());
                } else {
                    licenseContent = FileUtil.getFileContent(licensePath);
                }
                String assetHunterName = "KM_Hunter_LargeFace_Gray_ppl_9.6.4_half_compression_v2_origin.model";
                String assetAlignName = "KM_Align_occlusion_106_1.19.6.model";
                String assetAugustName = "KM_August_Face_Gray_PPL_2.6.3_half_compression_v2_origin.model";
                String eyeStateModelName = "KM_eyestate_ppl_3.6.1_half_compression_v2_origin.model";
                String headPoseModelName = "KM_Headpose_106_ppl_2.3.0_half_compression_v2_origin.model";
                String assetLivenessModelName = "KM_RGB_Liveness_General_Full_FP32_10.1.77_half_compression_v2_origin.model";
                String assetPageantName = "KM_Pageant_88id_Fcfp32_ppl_1.0.7_half_compression_v2_origin.model";
                String assetColorName = "KM_RGB_ColorfulLiveness_General_FullDiff_FP32_8.0.2_half_compression_v2_origin.model";
                // Each model is copied from assets into the cache models folder, and the returned
                // path is what ModelsConfig receives.
                String hunterModelPath = FileUtil.copyAssetsToFile(context, assetHunterName, cacheModelPath);
                String alignModelPath = FileUtil.copyAssetsToFile(context, assetAlignName, cacheModelPath);
                String augustModelPath = FileUtil.copyAssetsToFile(context, assetAugustName, cacheModelPath);
                String eyeStateModelPath = FileUtil.copyAssetsToFile(context, eyeStateModelName, cacheModelPath);
                String headPoseModelPath = FileUtil.copyAssetsToFile(context, headPoseModelName, cacheModelPath);
                String livenessModelPath = FileUtil.copyAssetsToFile(context, assetLivenessModelName, cacheModelPath);
                String pageantModelPath = FileUtil.copyAssetsToFile(context, assetPageantName, cacheModelPath);
                String colorModelPath = FileUtil.copyAssetsToFile(context, assetColorName, cacheModelPath);
                ModelsConfig modelsConfig = new ModelsConfig.Builder()
                        .setHunterModelPath(hunterModelPath)
                        .setAlignModelPath(alignModelPath)
                        .setAugustModelPath(augustModelPath)
                        .setEyeStateModelPath(eyeStateModelPath)
                        .setHeadPoseModelPath(headPoseModelPath)
                        .setLivenessModelPath(livenessModelPath)
                        .setPageantModelPath(pageantModelPath)
                        .setColorModelPath(colorModelPath)
                        .build();

                return new DetectorConfig.Builder()
                        .setLicenseContent(licenseContent)
                        .setModelsConfig(modelsConfig)
                        .build();
            }

            @Override
            public void onPostExecute(DetectorConfig config) {
                initDetector(config);
                dismissProgress();
            }
        }.execute(this);
    }

    @Override
    public void initView() {
        super.initView();
        mTxtStage = findViewById(R.id.stage);
        mFaceFinderView.setProgress(0);
    }

    /**
     * Code 6002 is handled like the face leaving the frame. If a face had been found, it goes
     * through the restart limit; otherwise the out-of-bound hint is shown and detection restarts
     * without using up a restart. Any other code stops frame input, saves the returned images and
     * data under mParentFilePath, and passes them on with the code and message.
     */
    public void onFailure(final STResult result, STResultImage originalImage, STResultImage cropImage, STResultImage[] videos, STSignedData signedData, byte[] encryptedData, Map pictures) {
        if (result.code == 6002) {
            if (isFoundFace) {
                restartDetectorByLimit();
            } else {
                changeHint(R.string.face_status_out_bound);
                restartLiveness();
            }
        } else {
            isInput = false;
            ResultActivity.Result data = FileUtil.saveResult(originalImage, cropImage, videos, signedData, encryptedData, pictures, mParentFilePath);
            data.resultCode = result.code;
            data.resultMessage = result.message;
            startResultActivity(data);
        }
    }

    @Override
    public void onInit(STResult result) {
        // Only code 0 lets frames through and applies the configuration.
        if (result.code == 0) {
            isInput = true;
            mSTLiveness.setQualityConfig(PreferenceUtil.getQualityConfig());
            mSTLiveness.setLivenessConfig(PreferenceUtil.qetLivenessConfig());
            mSTLiveness.setOnlineConfig(PreferenceUtil.getOnlineConfig());
            mSequences = PreferenceUtil.getSequence();
            int amount = mSequences.length;
            // With a limit set, the default sequences replace the stored ones and the amount
            // becomes the stored index plus one; for example, index 1 gives 2 motions.
            if (PreferenceUtil.isLimitSequenceAmount()) {
                mSequences = PreferenceUtil.getDefaultSequences();
                amount = PreferenceUtil.getSequenceAmountIndex() + 1;
            }
            // Fisher–Yates shuffle: each position, from the end down, swaps with a random position
            // at or before it. It always runs when the amount is limited, so the kept motions vary
            // between runs.
            if (PreferenceUtil.isRandomSequence() || PreferenceUtil.isLimitSequenceAmount()) {
                Random random = new Random();
                for (int i = mSequences.length - 1; i >= 0; --i) {
                    int next = random.nextInt(i + 1);
                    int temp = mSequences[next];
                    mSequences[next] = mSequences[i];
                    mSequences[i] = temp;
                }
            }
            // Keeps the first amount entries; for example, {8, 1, 4, 2} with amount 2 becomes {8,
            // 1}. A list no longer than amount is used whole.
            if (mSequences.length > amount) {
                int[] newSequences = new int[amount];
                for (int i = 0; i < amount; ++i) {
                    newSequences[i] = mSequences[i];
                }
                mSequences = newSequences;
            }
            MotionConfig motionConfig = new MotionConfig.Builder()
                    .setMotionTimeoutMillis(PreferenceUtil.getMotionTimeOutMillis())
                    .setReadyTimeoutMillis(PreferenceUtil.getMotionReadyTimeOutMillis())
                    .setMotions(mSequences)
                    .build();
            mSTLiveness.setMotionConfig(motionConfig);
            mSTLiveness.setOnlineDataSource(OnlineReactionHelper.createOfflineDataSourceListener());
            mSTLiveness.setDetectorMode(2);
            // Reading the hollowed-out rect and starting detection are posted to the finder view,
            // so they run on the UI thread after this callback returns.
            mFaceFinderView.post(new Runnable() {
                @Override
                public void run() {
                    mSTLiveness.setTargetRect(mFaceFinderView.getHollowedOutRect());
                    mSTLiveness.start();
                }
            });
        } else {
            isInput = false;
            // Frame input stays off, and the whole result is shown as a toast and logged as an
            // error.
            Toaster.show("初始化异常，异常码:" + result);
            onLogs(Log.ERROR, "初始化异常，异常码:" + result);
        }
    }

    @Override
    public void onLogs(int error, String errorString) {
        // Writes detector logs to Android's Log at the given priority under the tag Interactive.
        Log.println(error, "Interactive", errorString);
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Frames are dropped until init succeeds and after a failure.
        if (isInput) {
            super.onPreviewFrame(data, camera);
        }
    }

    @Override
    public void onResult(STResult result, STResultImage originalImage, STResultImage cropImage, STResultImage[] videos, STSignedData signedData, byte[] encryptedData, Map pictures) {
        // On success the ring animates to 100 first, and onSuccess runs only when that animation
        // ends; any other code goes to onFailure.
        if (result.code == 0) {
            mFaceFinderView.setProgress(100, new DotCircularProgressView.OnProgressAnimatorListener() {
                @Override
                public void onAnimatorEnd() {
                    onSuccess(originalImage, cropImage, videos, signedData, encryptedData, pictures);
                }
            });
        } else {
            onFailure(result, originalImage, cropImage, videos, signedData, encryptedData, pictures);
        }
    }

    public void onSuccess(STResultImage originalImage, STResultImage cropImage, STResultImage[] videos, STSignedData signedData, byte[] encryptedData, Map pictures) {
        Intent intent = new Intent();
        // These keys and the result code 1001 below must match what the callback in start reads.
        intent.putExtra("intent_str", originalImage.sign);
        intent.putExtra("intent_byte", originalImage.jpeg);
        setResult(1001, intent);
        finish();
    }

    @Override
    public void onUpdateFaceCount(int count) {

    }

    @Override
    public void onUpdateFaceRect(Location[] rects) {

    }

    /**
     * Status 1 shows the posting view and every other status hides it. Statuses 9 to 12 and 1
     * count as the face leaving the frame, which restarts through the limit only once a face had
     * been found. Status 0 marks the face as found, shows the current stage again and clears the
     * hint.
     */
    @Override
    public void onUpdateQualityStatus(int status) {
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
        } else if (status == 9 || status == 10 || status == 11 || status == 12 || status == 1) {
            if (isFoundFace) {
                restartDetectorByLimit();
            } else {
                changeHint(R.string.face_status_out_bound);
            }
        } else if (status == 8) {
            changeHint(R.string.face_status_too_close);
        } else if (status == 7) {
            changeHint(R.string.face_status_too_far);
        } else if (status == 19) {
            changeHint(getString(R.string.face_count_cheek));
        } else if (status == 18) {
            changeHint(R.string.face_status_mouth_open);
        } else if (status == 0) {
            isFoundFace = true;
            showStage(mCurrentStage);
            changeHint("");
        }

    }

    @Override
    public void onUpdateStage(@STLivenessStage int stage) {
        // Remembered so that a later status 0 can show the same prompt again.
        mCurrentStage = stage;
        showStage(stage);
    }

    /**
     * 根据超出屏幕限制次数进行判断是否需要超时
     */
    public void restartDetectorByLimit() {
        // Returns unless a face had been found, and clears the flag first, so repeated
        // out-of-frame reports for the same loss cannot restart twice.
        if (!isFoundFace) {
            return;
        }
        isFoundFace = false;
        // With RESTART_LIMIT at 3, the first three losses restart with stage -1 (ready prompt).
        // The fourth resets the counter, closes the activity and passes on a Result with code
        // 6002.
        if (mRestartTimes < RESTART_LIMIT) {
            //可以重启
            mRestartTimes++;
            changeHint(R.string.face_status_out_bound);
            onUpdateStage(-1);
            restartLiveness();
        } else if (mRestartTimes >= RESTART_LIMIT) {
            mRestartTimes = 0;
            onLogs(Log.WARN, "LOST:::mRestartTimes:" + mRestartTimes);
            finish();
            ResultActivity.Result data = new ResultActivity.Result();
            data.resultCode = 6002;
            startResultActivity(data);
        }
    }

    /**
     * Does nothing before the detector exists; otherwise it clears the hint and stage text and
     * asks the detector to restart, after which stages are reported again.
     */
    public void restartLiveness() {
        if (mSTLiveness != null) {
            changeHint("");
            changeStage("");
            mSTLiveness.restart();
        }
    }

    public void startResultActivity(ResultActivity.Result data) {
        // Ends this screen on both the failure path and the restart-limit path.
        finish();
    }
}
