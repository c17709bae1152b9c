// Stand-in for the SenseTime ssidmobile liveness SDK API (liveness result listener).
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

    void onUpdateFaceCount(int count);

    void onUpdateFaceRect(Location[] locations);

    void onResult(STResult result, STResultImage originalImage, STResultImage cropImage, STResultImage[] videos,
                  STSignedData signedData, byte[] encryptedData, Map pictures);
}
