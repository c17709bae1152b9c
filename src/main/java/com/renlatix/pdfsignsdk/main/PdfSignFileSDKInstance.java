/*
 * Process-wide entry point of the signing SDK. getInstance builds the single instance once,
 * copying the "ofdconfig" assets into app storage and creating the YkBaseLibSDKInstance that every
 * signing method calls init on, so the instance methods depend on a prior getInstance call. The
 * configuration methods write static fields (picture mode, watermark settings, listener) and
 * SignFileContents' timestamp server, so their values are shared by everything in the process.
 * Each signFile or photoSign overload hands this instance, the business info and the caller's
 * activity to a different start callback.
 */
package com.renlatix.pdfsignsdk.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.renlatix.fjcacertsdk.BjcyUtils;
import com.renlatix.pdfsignsdk.signinterface.PdfBtnOnClickListener;
import com.renlatix.pdfsignsdk.signinterface.PdfSignFileCallBack;
import com.renlatix.pdfsignsdk.ui.SignFileContents;
import com.renlatix.pdfsignsdk.utils.Utils;
import com.renlatix.secseal.SecPdfx3;
import com.renlatix.ykbaselibsdk.main.YkBaseLibSDKInstance;

import java.io.ByteArrayOutputStream;

public class PdfSignFileSDKInstance {

    /**
     * Set by getInstance to the app's files directory plus /renlatix/ofdconfig, which is where the
     * bundled assets are copied.
     */
    public static String basePath = "";
    public static String mWaterMarkContent = "";
    public static int isPic = 0;
    public static int isOpenShowWaterMark = 0;
    public static int isOpenSetWaterMark = 0;
    public static float waterMarkSize;
    public static int waterMarkcolA;
    public static int waterMarkcolR;
    public static int waterMarkcolG;
    public static int waterMarkcolB;
    public static int waterMarkRot;
    public static float waterMarkLetterSpacing;
    public static int waterMarkRowSpacing;
    public static int waterMarkColSpacing;
    public static final int REQ = 2022;
    public static final int RES = 2022;

    /**
     * Assigned only inside getInstance; every signing method dereferences it.
     */
    private static YkBaseLibSDKInstance sdkInstance;

    /**
     * Set only by the signFile overload that takes a bitmap, and only when that bitmap is
     * non-null.
     */
    public static PdfBtnOnClickListener onclickListener;

    /**
     * Per-instance flag set by openTimeStamp and read through the static getTimeStamp.
     */
    private boolean timeStamp = false;

    public static PdfSignFileCallBack signFileCallBack;

    /**
     * Gets time stamp.
     *
     * @return the time stamp
     */
    public static boolean getTimeStamp(PdfSignFileSDKInstance pdfSignFileSDKInstance) {
        return pdfSignFileSDKInstance.timeStamp;
    }

    public static boolean isCallBack = false;
    public static final int PHOTO_REQ = 1179;
    public static final int PHOTO_RES = 1179;

    private static PdfSignFileSDKInstance instance;

    public static PdfSignFileSDKInstance getInstance(Context context, String businessUserName, String businessNO, String businessKey, String certApplyNO, String transactionId, String platformSymbol
    ){
        // Double-checked creation locked on the interned literal "sync"; the inner check stops a
        // caller that waited on the lock from building a second instance. Once an instance exists,
        // later calls return it and ignore all their arguments.
        if (instance == null){
            synchronized ("sync") {
                if (instance == null) {
                    // The credentials are stored in BjcyUtils static fields, so they apply
                    // process-wide.
                    BjcyUtils.mBusinessUserName = businessUserName;
                    BjcyUtils.mBusinessNO = businessNO;
                    BjcyUtils.mBusinessKey = businessKey;
                    BjcyUtils.mCertApplyNO = certApplyNO;

                    basePath = context.getFilesDir() + "/renlatix/ofdconfig";
                    Utils.copyFilesFromAssets(context,"ofdconfig",basePath);

                    sdkInstance = YkBaseLibSDKInstance.getInstance(context,transactionId,platformSymbol);

                    instance = new PdfSignFileSDKInstance();
                }
            }
        }
        return instance;
    }

    public static PdfSignFileSDKInstance getInstance(Context context, String businessUserName, String businessNO, String businessKey, String certApplyNO, String transactionId, String platformSymbol, String marketCode, String appId
    ){
        if (instance == null){
            synchronized ("sync") {
                if (instance == null) {
                    // This overload leaves the BjcyUtils credential fields unset and, once the
                    // instance exists, calls SecPdfx3.verificationPackageEx with marketCode and
                    // appId.
                    basePath = context.getFilesDir() + "/renlatix/ofdconfig";
                    Utils.copyFilesFromAssets(context,"ofdconfig",basePath);

                    sdkInstance = YkBaseLibSDKInstance.getInstance(context,transactionId,platformSymbol);

                    instance = new PdfSignFileSDKInstance();
                    SecPdfx3.verificationPackageEx(context,marketCode,appId);
                }
            }
        }
        return instance;
    }

    public void isCreateSignPic(int isPic){
        // An instance method writing a static field, so the setting applies to every user of the
        // class.
        PdfSignFileSDKInstance.isPic = isPic;
    }

    public void isOpenWaterMark(int isTrue){
        PdfSignFileSDKInstance.isOpenShowWaterMark = isTrue;
    }

    public void openTimeStamp(boolean isOpenTS,String TSUrl,Integer port){
        timeStamp = isOpenTS;
        // Enabling stores the server address and port on SignFileContents; disabling clears them
        // to an empty address and port 0.
        if (timeStamp) {
            SignFileContents.tsIp = TSUrl;
            SignFileContents.tsPort = port;
        }else {
            SignFileContents.tsIp = "";
            SignFileContents.tsPort = 0;
        }
    }

    public void photoSign(Activity context,String businessInfo){
        sdkInstance.init(context, new PhotoSignStartCallBack(
                this,
                businessInfo,
                context));
    }

    public void setWaterMark(
            String waterMarkContent,
            float waterMarkSize,
            int waterMarkColA,
            int waterMarkColR,
            int waterMarkColG,
            int waterMarkColB,
            int waterMarkRot,
            int waterMarkRowSpacing,
            int waterMarkColSpacing,
            float waterMarkLetterSpacing
    ){
        // Turns the custom watermark on; nothing in this class sets isOpenSetWaterMark back to 0.
        PdfSignFileSDKInstance.isOpenSetWaterMark = 1;
        PdfSignFileSDKInstance.mWaterMarkContent = waterMarkContent;
        PdfSignFileSDKInstance.waterMarkSize = waterMarkSize;
        PdfSignFileSDKInstance.waterMarkcolA = waterMarkColA;
        PdfSignFileSDKInstance.waterMarkcolR = waterMarkColR;
        PdfSignFileSDKInstance.waterMarkcolG = waterMarkColG;
        PdfSignFileSDKInstance.waterMarkcolB = waterMarkColB;
        PdfSignFileSDKInstance.waterMarkRot = waterMarkRot;
        PdfSignFileSDKInstance.waterMarkRowSpacing = waterMarkRowSpacing;
        PdfSignFileSDKInstance.waterMarkColSpacing = waterMarkColSpacing;
        PdfSignFileSDKInstance.waterMarkLetterSpacing = waterMarkLetterSpacing;
    }

    public void signFile(Activity context, String businessInfo){
        sdkInstance.init(context, new PdfSignFileStartCallBack(
                this,
                businessInfo,
                context));
    }

    public void signFile(Activity context, String businessInfo,boolean isOpenWaterMark,float[][] imageProp,boolean isSingSign,int singPageNo,Bitmap bitmap, PdfBtnOnClickListener onClickListener){
        Intent intent = new Intent();
        // Only a non-null bitmap is PNG-compressed into the "bitmapByte" extra (PNG is lossless,
        // so the quality value 100 is ignored) and causes onClickListener to be stored; otherwise
        // the intent stays empty.
        if (bitmap != null){
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[]  imageBytes= baos.toByteArray();

            PdfSignFileSDKInstance.onclickListener = onClickListener;

            intent.putExtra("bitmapByte",imageBytes);
        }

        sdkInstance.init(context, new FixedShowStartCallBack(
                this,
                intent,
                businessInfo,
                isOpenWaterMark,
                imageProp,
                isSingSign,
                singPageNo,
                context));
    }

    public void signFile(Activity context, String businessInfo, float[][] imageProp,int singPageNo){
        // This overload always passes an empty intent, together with the image properties and page
        // number, to PdfSignLauncher.
        Intent intent = new Intent();

        sdkInstance.init(context, new PdfSignLauncher(
                this,
                intent,
                businessInfo,
                imageProp,
                singPageNo,
                context));
    }
}
