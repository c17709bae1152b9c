// Stand-in for the SenseTime liveness SDK (ssidmobile 3.3.7.2 AAR, not on Maven): API type the tree uses.
package com.sensetime.ssidmobile.sdk.liveness;

import com.sensetime.ssidmobile.sdk.liveness.model.Location;
import com.sensetime.ssidmobile.sdk.liveness.model.STResult;
import com.sensetime.ssidmobile.sdk.liveness.model.STResultImage;
import com.sensetime.ssidmobile.sdk.liveness.model.STSignedData;

import java.util.Map;

public interface OnLivenessListener {
    void onInit(STResult result);

    void onUpdateStage(int stage);

    void onUpdateQualityStatus(int status);

    void onUpdateFaceRect(Location[] faceRects);

    void onUpdateFaceCount(int count);

    void onResult(STResult result, STResultImage originalImage, STResultImage cropImage, STResultImage[] stageImages,
                  STSignedData signedData, byte[] reportData, Map extraData);

    void onSuccess(STResultImage originalImage, STResultImage cropImage, STResultImage[] stageImages,
                   STSignedData signedData, byte[] reportData, Map extraData);

    void onFailure(STResult result, STResultImage originalImage, STResultImage cropImage, STResultImage[] stageImages,
                   STSignedData signedData, byte[] reportData, Map extraData);
}
