/*
 * Answers calls from the wallet web page's JavaScript. Indicator changes are posted to the UI
 * thread. Payment outcomes are reported either by starting the host app's
 * "<package>.icbcPay.PayResultHandler" activity with tranCode, tranMsg and orderNo extras, or
 * through the static callbacks in PayUtils. Most of these methods then finish the hosting
 * activity. A face-recognition result travels back by a separate route: the static
 * faceRecognition(WebView, Intent) encodes the image in Base64 and calls the JavaScript function
 * named in EPAY_FACE_ALIVE_CALLBACK.
 */
package com.icbc.ndf.jft.sanbox;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.icbc.ndf.jft.PayActivity;
import com.icbc.ndf.jft.contants.Constants;
import com.icbc.ndf.jft.contants.PayResultVO;
import com.icbc.ndf.jft.utils.EChargeResultCallBack;
import com.icbc.ndf.jft.utils.PayUtils;
import com.icbc.ndf.jft.utils.ToastUtils;
import com.icbc.paysdk.webview.CustomWebView;

import java.io.File;
import java.io.FileInputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 钱包WebView交互的核心类
 * 提供钱包其它界面所用到的方法
 */
public class NativeWallWebViewCommonProxy extends NativeWebViewCommonProxy {

    /**
     * Cast to Activity by several methods; with the four-argument constructor it can differ from
     * mContext, so it must still be an Activity for those casts to succeed.
     */
    private Context context;
    /**
     * Used for UI-thread posting, toasts and finish().
     */
    private Activity mContext;
    private CustomWebView mWebView;
    private LinearLayout mLoadingIndicator;

    public NativeWallWebViewCommonProxy(Activity mContext, CustomWebView mWebView, LinearLayout loadingIndicator) {
        super(mContext, mWebView, loadingIndicator);
        this.context = mContext;
        this.mContext = mContext;
        this.mWebView = mWebView;
        this.mLoadingIndicator = loadingIndicator;
    }

    public NativeWallWebViewCommonProxy(Activity mContext, Context context, CustomWebView mWebView, LinearLayout loadingIndicator) {
        super(mContext, context, mWebView, loadingIndicator);
        this.context = context;
        this.mContext = mContext;
        this.mWebView = mWebView;
        this.mLoadingIndicator = loadingIndicator;
    }

    @Override
    @JavascriptInterface
    public void showIndicator() {
        // JavascriptInterface methods run on a WebView background thread, so the visibility change
        // has to be posted to the UI thread.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mLoadingIndicator.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    @JavascriptInterface
    public void hideIndicator() {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mLoadingIndicator.setVisibility(View.GONE);
            }
        });
    }

    @Override
    @JavascriptInterface
    public void returnToMerchant(String result) {// app返回商户结果
        // Expects a JSON object wrapped in quotes with escaped inner quotes: backslashes are
        // stripped, then the first and last characters are dropped. An input shorter than two
        // characters makes substring throw.
        String fresult = result.replaceAll("\\\\", "");
        fresult = fresult.substring(1, fresult.length() - 1);
        String tranCode = "";
        String tranMsg = "";
        String orderNo = "";
        try {
            // A missing key or a parse error resets all three fields to empty strings, so partial
            // values are never sent.
            JSONObject jsonObject = new JSONObject(fresult);
            tranCode = jsonObject.getString("tranCode");
            tranMsg = jsonObject.getString("tranMsg");
            orderNo = jsonObject.getString("orderNo");
        } catch (JSONException e) {
            e.printStackTrace();
            tranCode = "";
            tranMsg = "";
            orderNo = "";
        }
        // First tries the explicit PayResultHandler component; if starting it throws, falls back
        // to an implicit action limited to this package and started with FLAG_ACTIVITY_NEW_TASK.
        try {
            String pName = ((Activity) context).getPackageName();
            ComponentName cn = new ComponentName(pName, pName + ".icbcPay.PayResultHandler");
            Intent intent = new Intent();
            intent.setComponent(cn);
            intent.putExtra("type", "onResp");// 返回
            intent.putExtra("tranCode", tranCode);
            intent.putExtra("tranMsg", tranMsg);
            intent.putExtra("orderNo", orderNo);
            context.startActivity(intent);
            ((Activity) context).finish();
        } catch (Exception e) {
            e.printStackTrace();
            Intent intent = new Intent();
            intent.setAction("com.icbc.pay.PayResultHandler.SHOW_ACTIVITY");
            intent.setPackage(context.getPackageName());
            intent.putExtra("type", "onResp");// 返回
            intent.putExtra("tranCode", tranCode);
            intent.putExtra("tranMsg", tranMsg);
            intent.putExtra("orderNo", orderNo);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            ((Activity) context).finish();
        }
    }

    /**
     * Closes the page with RESULT_OK and no result data.
     */
    @Override
    @JavascriptInterface
    public void returnBack() {
        ((Activity) context).setResult(Activity.RESULT_OK);
        ((Activity) context).finish();
    }

    /**
     * 个人实名签约，当前版本不支持
     */
    @Override
    @JavascriptInterface
    public void personSign(String data) {
        // Only shows a toast; the page stays open.
        ToastUtils.showToast(mContext, "该版本暂不支持实名签");
    }

    /**
     * 人像识别回调
     */
    public static final int EPAY_FACE_ALIVE_REQUEST_CODE = 1200;
    /**
     * Must hold the JavaScript function name before faceRecognition(WebView, Intent) runs, since
     * it is concatenated straight into the javascript: URL.
     */
    public static String EPAY_FACE_ALIVE_CALLBACK;

    @Override
    @JavascriptInterface
    public void faceRecognition(String data) {
        // Recognition is not performed; a fixed failure (tranCode "7", empty orderNo) is sent to
        // PayResultHandler and this activity finishes.
        Toast.makeText(context, "该版本不支持刷脸认证,请升级", Toast.LENGTH_LONG).show();

        String pName = context.getPackageName();
        ComponentName cn = new ComponentName(pName, pName + ".icbcPay.PayResultHandler");
        Intent intent = new Intent();
        intent.setComponent(cn);
        intent.putExtra("type", "onResp");// 返回
        intent.putExtra("tranCode", "7");
        intent.putExtra("tranMsg", "交易失败7");
        intent.putExtra("orderNo", "");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        ((Activity) context).finish();
    }

    @Override
    @JavascriptInterface
    public void closeLoanPage() {
        // Reports JFT_PAY_ERROR_13 through onSuccess, whereas the one-argument overload reports
        // code 13 through onError.
        ToastUtils.showToast(mContext, "实名认证关闭");
        PayResultVO mPayResultVO = new PayResultVO();
        mPayResultVO.tranCode = Constants.JFT_PAY_ERROR_13;
        PayUtils.callBack.onSuccess(mPayResultVO);
        mContext.finish();
    }

    /***
     * 关闭h5页面应对措施
     */
    @Override
    @JavascriptInterface
    public void closeLoanPage(String msg) {
        PayResultVO mPayResultVO = new PayResultVO();
        // "1" sends ERROR_15 via onSuccess. "2", "3" and "4" send ERROR_14, ERROR_16 and ERROR_13
        // via onError. Any other value, null included, falls to ERROR_14 via onError, and equals
        // keeps null from throwing.
        if ("1".equals(msg)) {
            mPayResultVO.tranCode = Constants.JFT_PAY_ERROR_15;
            PayUtils.callBack.onSuccess(mPayResultVO);
        } else if ("2".equals(msg)) {
            mPayResultVO.tranCode = Constants.JFT_PAY_ERROR_14;
            PayUtils.callBack.onError(mPayResultVO);
        } else if ("3".equals(msg)) {
            mPayResultVO.tranCode = Constants.JFT_PAY_ERROR_16;
            PayUtils.callBack.onError(mPayResultVO);
        } else if ("4".equals(msg)) {
            mPayResultVO.tranCode = Constants.JFT_PAY_ERROR_13;
            PayUtils.callBack.onError(mPayResultVO);
        } else {
            mPayResultVO.tranCode = Constants.JFT_PAY_ERROR_14;
            PayUtils.callBack.onError(mPayResultVO);
        }
        mContext.finish();
    }

    /**
     * 刷脸结束 回掉h5
     *
     * @param mWebView 接收回调的WebView
     * @param data     刷脸结果
     */
    public static void faceRecognition(WebView mWebView, Intent data) {
        try {

            String strImgPath = data.getStringExtra("result_image_path");
            byte[] imgData = data.getByteArrayExtra("result_img_data");

            // With neither an image path nor image bytes, the page is not called at all.
            if (TextUtils.isEmpty(strImgPath) && imgData == null) {
                return;
            }

            String imgStr = "";
            // In-memory bytes take priority; the file is read only when no byte array was
            // supplied.
            if (imgData == null && !TextUtils.isEmpty(strImgPath)) {
                imgStr = Base64.encodeToString(image2Bytes(strImgPath),
                        Base64.NO_WRAP);
            } else {
                imgStr = Base64.encodeToString(imgData, Base64.NO_WRAP);
            }
            JSONObject jsStr = new JSONObject();
            try {
                jsStr.put("userPhoto", imgStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (null != mWebView) {
                // Example: with the callback name "onFace", this loads
                // javascript:onFace({"userPhoto":"<base64>"}).
                mWebView.loadUrl("javascript:"
                        + EPAY_FACE_ALIVE_CALLBACK + "(" + jsStr.toString()
                        + ")");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * 本地图片转成byte[]
     */
    public static byte[] image2Bytes(String imagePath) {
        byte[] data = null;
        FileInputStream input = null;
        try {
            input = new FileInputStream(new File(imagePath));
            // Uses available() as the file size and reads it in one call; returns null if the file
            // cannot be opened or read.
            data = new byte[input.available()];
            input.read(data);
            input.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return data;
    }


    @Override
    @JavascriptInterface
    public void sendEchargeMsg(String result) {
        // Passes the raw result to the e-charge callback if one is set, then closes PayActivity
        // and this activity.
        ToastUtils.showToast(mContext, "缴费成功" + result);
        EChargeResultCallBack eChargeResultCallBack = PayUtils.eChargeResultCallBack;
        if (null != eChargeResultCallBack) {
            eChargeResultCallBack.onCallBack(result);
        }
        PayActivity.finishPayActivity();
        //此处关闭页面
        mContext.finish();
    }

    @Override
    @JavascriptInterface
    public void sendMsg(String data) {
        /**
         * 交易结果返回判断处理
         * 01	支付中
         * 02	成功
         * 其它	失败
         */
        String pName = ((Activity) context).getPackageName();
        // Maps the page status to a tranCode: "02" gives "1" (success), "01" gives "1111"
        // (pending), and anything else gives "6" plus the status, e.g. "03" becomes "603".
        ComponentName cn = new ComponentName(pName, pName + ".icbcPay.PayResultHandler");
        Intent intent = new Intent();
        intent.setComponent(cn);
        intent.putExtra("type", "onResp");// 调起支付类型(onReq/onResp)

            if ("02".equals(data)) {
                //成功
                intent.putExtra("tranCode", "1");
                intent.putExtra("tranMsg", "交易成功");

            } else if ("01".equals(data)) {
                //中间
                intent.putExtra("tranCode", "1111");
                intent.putExtra("tranMsg", "支付中" + data);

            } else {
                //其他  失败
                intent.putExtra("tranCode", "6" + data);
                intent.putExtra("tranMsg", "交易失败" + data);
            }
        intent.putExtra("orderNo", "");
        // orderNo is always empty here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        ((Activity) context).finish();
    }
}
