/*
 * Holds the asset file names of the detector models that ColorActivity copies into cache, and the
 * license file name it reads. getLicenseFileName picks the online or offline license name from
 * PreferenceUtil.isOnlineAble.
 */
package com.lib.mztiam.face;

import com.lib.mztiam.face.utils.PreferenceUtil;

public class Constants {

    /**
     * Each name is looked up as an asset by FileUtil.copyAssetsToFile in ColorActivity.
     */
    public static final String MODEL_HUNTER_FILE_NAME = "KM_Hunter_LargeFace_Gray_ppl_9.6.4_half_compression_v2_origin.model";
    public static final String MODEL_LIVENESS_FILE_NAME = "KM_RGB_Liveness_General_Full_FP32_10.1.77_half_compression_v2_origin.model";
    public static final String MODEL_ALIGN_FILE_NAME = "KM_Align_occlusion_106_1.19.6.model";
    public static final String MODEL_AUGUST_FILE_NAME = "KM_August_Face_Gray_PPL_2.6.3_half_compression_v2_origin.model";
    public static final String MODEL_HEADPOSE_FILE_NAME = "KM_Headpose_106_ppl_2.3.0_half_compression_v2_origin.model";
    public static final String MODEL_EYESTATE_FILE_NAME = "KM_eyestate_ppl_3.6.1_half_compression_v2_origin.model";
    public static final String MODEL_PAGEANT_FILE_NAME = "KM_Pageant_88id_Fcfp32_ppl_1.0.7_half_compression_v2_origin.model";
    public static final String MODEL_COLORFUL_FILE_NAME = "KM_RGB_ColorfulLiveness_General_FullDiff_FP32_8.0.2_half_compression_v2_origin.model";

    
    
    
    public final static String FACE_LICENSE_FILE_NAME_OFFLINE = "License.lic";
    public final static String FACE_LICENSE_FILE_NAME_ONLINE = "License.lic";

    /**
     * Both license constants hold the same name, so either branch returns License.lic;
     * ColorActivity passes the result to FileUtil.getLicenseContent.
     */
    public static String getLicenseFileName() {
        if (PreferenceUtil.isOnlineAble()) {
            return FACE_LICENSE_FILE_NAME_ONLINE;
        } else {
            return FACE_LICENSE_FILE_NAME_OFFLINE;
        }
    }
    public final static String FACE_LICENSE_FILE_NAME = "License.lic";
    
}
