/*
 * JavaScript bridge that a WebView page calls to start a payment, toggle a loading view and close
 * the host screen with a result code. Results go out one of two ways: to the static callbacks in
 * PayUtils, or as Intent extras to a PayResultHandler Activity in the host package. Replies to the
 * page are sent by loading javascript: URLs into the WebView, either queryResult or the function
 * named in EPAY_FACE_ALIVE_CALLBACK. The static faceRecognition overload turns a returned face
 * image into Base64 and hands it to that named function, so the field must hold a function name
 * before it runs.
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
import com.icbc.ndf.jft.utils.OrderResultCallBack;
import com.icbc.ndf.jft.utils.PayUtils;
import com.icbc.ndf.jft.utils.ToastUtils;
import com.icbc.paysdk.webview.CustomWebView;

import java.io.File;
import java.io.FileInputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeWebViewCommonProxy {

    /**
     * mWebView receives the javascript: replies; mContext is the Activity used for toasts, the UI
     * thread and finishing.
     */
    private CustomWebView mWebView;
    private Activity mContext;
    /**
     * The first constructor sets this and mContext to the same Activity. With the second they may
     * differ, but returnToMerchant, faceRecognition(String) and returnBack cast this to Activity.
     */
    private Context context;

    private LinearLayout mLoadingIndicator;
    /**
     * Static, so a value set by one instance is seen by the static faceRecognition(WebView,
     * Intent) used later.
     */
    public static String EPAY_FACE_ALIVE_CALLBACK;// 调用人脸识别后返回的回调函数名
    public static final int EPAY_FACE_ALIVE_REQUEST_CODE = 0x04B0;

    public NativeWebViewCommonProxy(Activity context, CustomWebView mWebView, LinearLayout mLoadingIndicator) {
        this.context = context;
        this.mContext = context;
        this.mWebView = mWebView;
        this.mLoadingIndicator = mLoadingIndicator;
    }

    public NativeWebViewCommonProxy(Activity mContext, Context context, CustomWebView mWebView, LinearLayout mLoadingIndicator) {
        this.context = context;
        this.mContext = mContext;
        this.mWebView = mWebView;
        this.mLoadingIndicator = mLoadingIndicator;
    }

    @JavascriptInterface
    public void sendMsg(String data) {
        String logMessage = "WebView666 --- data -- " + data;
        // TextUtils.isEmpty treats both null and "" as empty, so either only shows a toast and
        // starts no payment.
        if (TextUtils.isEmpty(data)) {
            ToastUtils.showToast(mContext, "空字符串");
        } else {
            // The page receives queryResult('9999') on failure and queryResult('0000') on success.
            PayActivity.openPayActivity(mContext, data, new OrderResultCallBack() {
                @Override
                public void onError(PayResultVO payResultVO) {
                    ToastUtils.showToast(mContext, "onError" + payResultVO.tranCode);
                    mWebView.loadUrl("javascript:queryResult('9999')");
                }

                @Override
                public void onSuccess(PayResultVO payResultVO) {
                    ToastUtils.showToast(mContext, "支付成功");
                    // PayActivity is closed before the page is told of success.
                    PayActivity.finishPayActivity();
                    mWebView.loadUrl("javascript:queryResult('0000')");
                }
            });
        }
    }

    @JavascriptInterface
    public void showIndicator(){
        // View changes must run on the UI thread, so the visibility change is posted there rather
        // than done on the bridge thread.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mLoadingIndicator.setVisibility(View.VISIBLE);
            }
        });
    }

    @JavascriptInterface
    public void hideIndicator(){
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mLoadingIndicator.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 直接返回商户
     */
    @JavascriptInterface
    public void returnToMerchant(String result) {
        String logMessage = "WebView --- returnToMerchant(String result) -- " + result;
        // Expects a JSON object wrapped in quotes with escaped inner quotes, and at least two
        // characters. For example "{\"tranCode\":\"1\",\"tranMsg\":\"ok\",\"orderNo\":\"9\"}"
        // loses its backslashes, then its first and last characters, leaving
        // {"tranCode":"1","tranMsg":"ok","orderNo":"9"}.
        String fresult = result.replaceAll("\\\\", "");
        fresult = fresult.substring(1, fresult.length() - 1);
        logMessage = "WebView --- fresult -- " + fresult;
        String tranCode = "";
        String tranMsg = "";
        String orderNo = "";
        try {
            JSONObject object = new JSONObject(fresult);
            tranCode = object.getString("tranCode");
            tranMsg =  object.getString("tranMsg");
            orderNo = object.getString("orderNo");
        } catch (JSONException e) {
            e.printStackTrace();
            tranCode = "";
            tranMsg = "";
            orderNo = "";
        }
        logMessage = "tranCode = " + tranCode + "--tranMsg = " + tranMsg + "--orderNo = " + orderNo;
        try {
            String pkg = ((Activity) context).getPackageName();
            // Explicit target inside the host app; a package com.example.shop gives
            // com.example.shop.icbcPay.PayResultHandler.
            String cls = pkg + ".icbcPay.PayResultHandler";
            ComponentName componentName = new ComponentName(pkg, cls);
            Intent intent = new Intent();
            intent.setComponent(componentName);
            intent.putExtra("type", "onResp");
            intent.putExtra("tranCode", tranCode);
            intent.putExtra("tranMsg", tranMsg);
            intent.putExtra("orderNo", orderNo);
            context.startActivity(intent);
            ((Activity) context).finish();
        } catch (Exception e) {
            e.printStackTrace();
            Intent intent = new Intent();
            intent.setAction("com.icbc.pay.PayResultHandler.SHOW_ACTIVITY");
            intent.putExtra("type", "onResp");
            intent.putExtra("tranCode", tranCode);
            intent.putExtra("tranMsg", tranMsg);
            intent.putExtra("orderNo", orderNo);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            ((Activity) context).finish();
        }
    }

    @JavascriptInterface
    public void sendEchargeMsg(String orderNo) {
        ToastUtils.showToast(mContext,"缴费成功" + orderNo);
        // PayUtils.eChargeResultCallBack must be set before the page calls this; the order number
        // reaches it before both screens close.
        PayUtils.eChargeResultCallBack.onCallBack(orderNo);
        PayActivity.finishPayActivity();
        mContext.finish();
    }

    //订单支付完成关闭页面
    @JavascriptInterface
    public void closeLoanPage(String type) {
        PayResultVO payResultVO=new PayResultVO();

        // Constant strings come first in these equals calls, so a null type is safe and falls to
        // the final else. Mapping: "1" gives ERROR_15 through onSuccess; "2" and any other value
        // give ERROR_14, "3" gives ERROR_16 and "4" gives ERROR_13, each through onError.
        if ("1".equals(type)){
            payResultVO.tranCode= Constants.JFT_PAY_ERROR_15;
            PayUtils.callBack.onSuccess(payResultVO);
        } else if ("2".equals(type)) {
            payResultVO.tranCode= Constants.JFT_PAY_ERROR_14;
            PayUtils.callBack.onError(payResultVO);
        } else if ("3".equals(type)){
            payResultVO.tranCode=Constants.JFT_PAY_ERROR_16;
            PayUtils.callBack.onError(payResultVO);
        }else if ("4".equals(type)){
            payResultVO.tranCode=Constants.JFT_PAY_ERROR_13;
            PayUtils.callBack.onError(payResultVO);
        }else
        {
            payResultVO.tranCode=Constants.JFT_PAY_ERROR_14;
            PayUtils.callBack.onError(payResultVO);
        }

        mContext.finish();
    }

    @JavascriptInterface
    public void closeLoanPage() {
        ToastUtils.showToast(mContext,"实名认证关闭");
        PayResultVO payResultVO=new PayResultVO();
        payResultVO.tranCode=Constants.JFT_PAY_ERROR_13;
        PayUtils.callBack.onSuccess(payResultVO);
        mContext.finish();
    }


    /**
     * 该版本不支持刷脸认证，直接以交易失败7返回结果页
     */
    @JavascriptInterface
    public void faceRecognition(String msg) {
        // msg is not used. The result is always tranCode "7" with an empty order number.
        Toast.makeText(context, "该版本不支持刷脸认证,请升级", Toast.LENGTH_LONG).show();
        String pkg = context.getPackageName();
        String cls = pkg + ".icbcPay.PayResultHandler";
        ComponentName obj = new ComponentName(pkg, cls);
        Intent req = new Intent();
        req.setComponent(obj);
        req.putExtra("type", "onResp");
        req.putExtra("tranCode", "7");
        req.putExtra("tranMsg", "交易失败7");
        req.putExtra("orderNo", "");
        req.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(req);
        ((Activity) context).finish();
    }

    /**
     * 调电子签名
     */
    @JavascriptInterface
    public void personSign(String orderNo) {
        // Only shows a toast; orderNo is not used.
        ToastUtils.showToast(mContext,"该版本暂不支持实名签");
    }

    // 返回商户
    @JavascriptInterface
    public void returnBack() {
        ((Activity) context).setResult(Activity.RESULT_OK);
        ((Activity) context).finish();
    }


    // 读取文件内容为字节数组
    public static byte[] image2Bytes(String imgPath){
        //传入本地文件，返回byte
        byte[] buffer = null;
        // The whole file is read in one call, with the buffer sized by available(). If the file
        // cannot be opened, the exception is printed and null is returned.
        try {
            File file = new File(imgPath);
            FileInputStream fis = new FileInputStream(file);
            buffer = new byte[fis.available()];
            fis.read(buffer);
            fis.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return buffer;
    }

    /**
     * 将刷脸结果图片以 base64 回传给页面
     * @param webView -- WebView 实例
     * @param data -- 携带刷脸结果的 Intent
     */
    public static void faceRecognition(WebView webView, Intent data) {
        // Any exception, including a null data Intent, is printed and swallowed, so the page gets
        // no reply.
        try {
            String fileName = data.getStringExtra("result_image_path");
            String resultImgPath = "==>" + fileName;
            byte[] object = data.getByteArrayExtra("result_img_data");
            // When the Intent carries neither a path nor bytes, nothing is sent to the page.
            if(TextUtils.isEmpty(fileName) && object == null){

            }else {
                String base64 = null;
                // In-memory bytes take priority; the file at the path is read only when no byte
                // array was supplied.
                if(object == null && !TextUtils.isEmpty(fileName)){
                    base64 = Base64.encodeToString(image2Bytes(fileName), Base64.NO_WRAP);
                }else {
                    base64 = Base64.encodeToString(object, Base64.NO_WRAP);
                }
                // The page function receives an object literal such as {"userPhoto":"<base64>"}.
                // NO_WRAP keeps the string free of line breaks, which would break the javascript:
                // URL.
                JSONObject userPhoto = new JSONObject();
                try {
                    userPhoto.put("userPhoto", base64);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if(webView != null){
                    webView.loadUrl("javascript:" + EPAY_FACE_ALIVE_CALLBACK + "(" + userPhoto.toString() + ")");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
