/*
 * Creates one process-wide instance that, on first creation, stores business credentials in static
 * fields of BjcyUtils, copies the "ofdconfig" assets into app storage, initializes KSOES against
 * that directory, registers a Dom license and verifies a package signature. The four getInstance
 * overloads differ in which license values come from the caller, whether a debug flag reaches
 * Dom.setLicense, and whether KSOES_KTSDKDeviceOpen(501) runs during setup. After the first
 * success, every getInstance call returns the same object and ignores its arguments. signFile
 * needs that instance and launches OfdSignFileActivity, whose answer comes back through the
 * caller's onActivityResult.
 */
package com.renlatix.ofdsignsdk_cy.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.renlatix.fjcacertsdk.BjcyUtils;
import com.renlatix.fjcacertsdk.CommonUtils;
import com.renlatix.ksoes.KSOES;
import com.renlatix.ofdsignsdk.utils.Utils;
import com.dorvador.ofdview.document.cmd.Dom;

public class OfdSignFileSDKInstance_CY {


    /**
     * Null until a getInstance call completes every setup step, and shared by all four overloads.
     */
    private static OfdSignFileSDKInstance_CY instance = null;
    /**
     * Request code that signFile passes to startActivityForResult, so the caller's
     * onActivityResult can recognise the signing answer by requestCode 2015.
     */
    public static final int REQ = 2015;
    public static final int RES = 2016;

    private boolean initialized = false;

    /**
     * Set during setup to the app's files directory plus "/renlatix/ofdconfig". It stays empty until
     * the first getInstance call.
     */
    public static String basePath = "";
    public static OfdSignFileSDKInstance_CY getInstance(Context context,String mBusinessUserName,String mBusinessNO,String mBusinessKey,String mCertApplyNO,String licenseId,String licenseKey,String licenseSigned) {
        // The outer check skips locking once the instance exists. The inner check stops a thread
        // that waited on the lock from repeating setup. The "sync" literal is interned, so all
        // overloads lock on the same object.
        if (instance == null) {
            synchronized ("sync") {
                if (instance == null) {
                    // These are written only on first creation; a later call with other
                    // credentials leaves the stored values unchanged.
                    BjcyUtils.mBusinessUserName = mBusinessUserName;
                    BjcyUtils.mBusinessNO = mBusinessNO;
                    BjcyUtils.mBusinessKey = mBusinessKey;
                    BjcyUtils.mCertApplyNO = mCertApplyNO;

                    basePath = context.getFilesDir() + "/renlatix/ofdconfig";
                    // The copy runs before KSOES_Initialize so the directory it is given already
                    // holds the asset files.
                    Utils.copyFilesFromAssets(context, "ofdconfig", basePath);
                    KSOES.KSOES_KTSDKDeviceOpen(501);
                    KSOES.KSOES_Initialize(basePath, context.getApplicationInfo().nativeLibraryDir);//初始化ofdsdk
                    // The caller's license is used only when both id and key are non-empty. For
                    // example, id "abc" with an empty key falls back to the built-in id and key
                    // together.
                    if(!CommonUtils.isEmpty(licenseId)&&!CommonUtils.isEmpty(licenseKey)){
                        Dom.setLicense(context,licenseId,licenseKey,"V4",false);
                    }else {
                        Dom.setLicense(context,"LICENSE_ID_PLACEHOLDER","LICENSE_KEY_PLACEHOLDER","V4",false);
                    }
                    // When CommonUtils.isEmpty reports the caller's signature as empty, the
                    // built-in signature string is verified instead.
                    if (CommonUtils.isEmpty(licenseSigned)){
                        licenseSigned = "MEUCIBXz5AaULSq6oPripmd7HLtVywlB5qeR+NOhtLr1zGewAiEA1H9kCBdOXHFCC6EM/hzcQxONcwAjbe7RV/o2rmxSvC4=";
                    }
                    KSOES.verificationPackage(context,licenseSigned);//验证签名是否有效
                    // Assigned only after every step above returns, so if any step throws,
                    // instance stays null and the next call reruns the whole setup.
                    instance = new OfdSignFileSDKInstance_CY();
                }
            }
        }
        return instance;
    }

    /**
     * Unlike the other overloads, this one does not open device 501 during setup and has no
     * fallback for an empty licenseSigned. Both signature strings go to verificationPackageEx as
     * given.
     */
    public static OfdSignFileSDKInstance_CY getInstance(Context context,String mBusinessUserName,String mBusinessNO,String mBusinessKey,String mCertApplyNO,String licenseId,String licenseKey,String licenseSigned,String licenseSignedEx,boolean debug) {
        if (instance == null) {
            synchronized ("sync") {
                if (instance == null) {
                    BjcyUtils.mBusinessUserName = mBusinessUserName;
                    BjcyUtils.mBusinessNO = mBusinessNO;
                    BjcyUtils.mBusinessKey = mBusinessKey;
                    BjcyUtils.mCertApplyNO = mCertApplyNO;

                    basePath = context.getFilesDir() + "/renlatix/ofdconfig";
                    Utils.copyFilesFromAssets(context, "ofdconfig", basePath);
                    KSOES.KSOES_Initialize(basePath, context.getApplicationInfo().nativeLibraryDir);//初始化ofdsdk
                    if(!CommonUtils.isEmpty(licenseId)&&!CommonUtils.isEmpty(licenseKey)){
                        Dom.setLicense(context,licenseId,licenseKey,"V4",debug);
                    }else {
                        Dom.setLicense(context,"LICENSE_ID_PLACEHOLDER","LICENSE_KEY_PLACEHOLDER","V4",debug);
                    }
                    KSOES.verificationPackageEx(context,licenseSigned,licenseSignedEx);//验证签名是否有效
                    instance = new OfdSignFileSDKInstance_CY();
                }
            }
        }
        return instance;
    }

    public static OfdSignFileSDKInstance_CY getInstance(Context context,String mBusinessUserName,String mBusinessNO,String mBusinessKey,String mCertApplyNO,String licenseId,String licenseKey,String licenseSigned,boolean debug) {
        if (instance == null) {
            synchronized ("sync") {
                if (instance == null) {
                    BjcyUtils.mBusinessUserName = mBusinessUserName;
                    BjcyUtils.mBusinessNO = mBusinessNO;
                    BjcyUtils.mBusinessKey = mBusinessKey;
                    BjcyUtils.mCertApplyNO = mCertApplyNO;

                    basePath = context.getFilesDir() + "/renlatix/ofdconfig";
                    Utils.copyFilesFromAssets(context, "ofdconfig", basePath);
                    KSOES.KSOES_KTSDKDeviceOpen(501);
                    KSOES.KSOES_Initialize(basePath, context.getApplicationInfo().nativeLibraryDir);//初始化ofdsdk
                    if(!CommonUtils.isEmpty(licenseId)&&!CommonUtils.isEmpty(licenseKey)){
                        Dom.setLicense(context,licenseId,licenseKey,"V4",debug);
                    }else {
                        Dom.setLicense(context,"LICENSE_ID_PLACEHOLDER","LICENSE_KEY_PLACEHOLDER","V4",debug);
                    }
                    if (CommonUtils.isEmpty(licenseSigned)){
                        licenseSigned = "MEUCIBXz5AaULSq6oPripmd7HLtVywlB5qeR+NOhtLr1zGewAiEA1H9kCBdOXHFCC6EM/hzcQxONcwAjbe7RV/o2rmxSvC4=";
                    }
                    KSOES.verificationPackage(context,licenseSigned);//验证签名是否有效
                    instance = new OfdSignFileSDKInstance_CY();
                }
            }
        }
        return instance;
    }

    /**
     * Takes no license arguments: it always registers the fixed test license with debug true and
     * verifies the built-in signature.
     */
    public static OfdSignFileSDKInstance_CY getInstance(Context context,String mBusinessUserName,String mBusinessNO,String mBusinessKey,String mCertApplyNO,boolean debug) {
        if (instance == null) {
            synchronized ("sync") {
                if (instance == null) {
                    BjcyUtils.mBusinessUserName = mBusinessUserName;
                    BjcyUtils.mBusinessNO = mBusinessNO;
                    BjcyUtils.mBusinessKey = mBusinessKey;
                    BjcyUtils.mCertApplyNO = mCertApplyNO;

                    basePath = context.getFilesDir() + "/renlatix/ofdconfig";
                    Utils.copyFilesFromAssets(context, "ofdconfig", basePath);
                    KSOES.KSOES_KTSDKDeviceOpen(501);
                    KSOES.KSOES_Initialize(basePath, context.getApplicationInfo().nativeLibraryDir);//初始化ofdsdk

                    Dom.setLicense(context,"TEST_LICENSE_ID_PLACEHOLDER","TEST_LICENSE_KEY_PLACEHOLDER","V4",true);
                    KSOES.verificationPackage(context,"MEUCIBXz5AaULSq6oPripmd7HLtVywlB5qeR+NOhtLr1zGewAiEA1H9kCBdOXHFCC6EM/hzcQxONcwAjbe7RV/o2rmxSvC4=");//验证签名是否有效
                    instance = new OfdSignFileSDKInstance_CY();
                }
            }
        }
        return instance;
    }

    /**
     *  签章
     */
    public void signFile(Activity currentActivity, String req_json) {
        // Device 501 is opened again on each signing request, whichever overload created the
        // instance.
        KSOES.KSOES_KTSDKDeviceOpen(501);
        Intent intent = new Intent();
        intent.putExtra("reqJson",req_json);
        intent.setClass(currentActivity, OfdSignFileActivity.class);
        // The result is delivered to currentActivity.onActivityResult with requestCode REQ.
        currentActivity.startActivityForResult(intent, REQ);
    }
}
