/*
 * Runs SDK resource setup and reports the outcome to the callback stored by
 * YkBaseLibSDKInstance.init. onCreate wires the message handler first, then asks ReaderHelper for
 * data paths. When the resources are already in place it reports success at once; otherwise it
 * shows a progress dialog and unpacks them on a worker thread. The worker posts initSucc or err to
 * a handler on the main looper, which reports code 0000 or 0001 and closes the activity. The
 * chosen root path is saved to the RENLATIX_YKPDF preferences in both cases.
 */
package com.renlatix.ykbaselibsdk.main;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import com.zalratec.ycanbookreader.R;

import java.io.File;
import java.util.List;
import java.util.Map;

import app.reader.util.NoteInfo;
import app.reader.util.ReaderHelper;

public class YkSdkInitActivity extends Activity {
    private final String TAG = YkSdkInitActivity.class.getSimpleName();

    private String filePath;
    private String pwd;
    private String mode;
    /**
     * Bound to the main looper so that results posted by the worker thread are handled on the UI
     * thread, where the dialog and finish() may be touched.
     */
    private YkUIHandler handler = new YkUIHandler(Looper.getMainLooper());

    private String certSn;

    private int signNUm = 0;

    private boolean pdfFlag = false;
    private Bitmap bitmap = null;
    private File ofdFile;
    private String fileTitle;
    private String succInfo = "";
    private String mes = "";
    private TextView pageNoView_text;
    private String strbookId = "1";
    private long mMaxPage = 0;
    private int mLatestPage = 1;

    private List<NoteInfo> OutLineItems = null;

    private ReaderHelper readerHelper = null;
    private String strUserRootPath = "";


    /**
     * 初始化资源路径，需要时在线程中解压资源包
     *
     * @param context
     */
    private void initYKSdk(Context context) {

        if(readerHelper == null){
            readerHelper = new ReaderHelper(this);
        }

        // If key "0" is present, resources still need unpacking into that path; if it is absent,
        // key "1" holds the ready root path.
        Map resSet = readerHelper.getDataPaths();
        Object object = resSet.get("0");
        if (object == null) {
            strUserRootPath = resSet.get("1").toString();
            code = "0000";
            info = "初始化成功";

            YkInitResultCallBack resultCallBack = YkBaseLibSDKInstance.resultCallBack;
            if(resultCallBack != null) {
                resultCallBack.ResCallBack("0000",info);
                // The activity finishes only when a callback is registered; without one it stays
                // open.
                finish();
            }


        } else {
            strUserRootPath = object.toString();
            // Dismissed by the initSucc case of the handler.
            ProgInitRcDlg = ProgressDialog.show(context, "", "正在加载资源包...", true);//渲染资源包弹出框

            new Thread(InitRCRun).start();//开启init线程
        }

        // Saved after either branch, so the root path is stored even while unpacking is still
        // running on the worker thread.
        SharedPreferences RENLATIX_YKPDF = context.getSharedPreferences("RENLATIX_YKPDF", Context.MODE_PRIVATE);
        SharedPreferences.Editor ykpdfInstance = RENLATIX_YKPDF.edit();
        ykpdfInstance.putString("strUserRootPath", strUserRootPath);
        ykpdfInstance.commit();

    }


    private String tempPath;

    private String savePath;
    private String code = "";
    private String info = "";
    /**
     * Message codes sent from InitRCRun to the handler; the switch in setHandler handles initSucc
     * and err.
     */
    private final int initSucc = 1;
    private final int openFileSucc = 3;
    private final int err = 6;
    private ProgressDialog ProgInitRcDlg = null;
    private Runnable InitRCRun = new Runnable()                          //渲染资源包线程
    {
        @Override
        public void run() {
            String SetInilizeResCallback = "";
            try {

                SetInilizeResCallback = readerHelper.extractRc(strUserRootPath);

            } catch (Exception e) {
                e.printStackTrace();
            }

            // An empty result, including one left empty by an exception from extractRc, counts as
            // failure; mes carries the failure text that the err case appends to info.
            if (SetInilizeResCallback.length() != 0) {
                succInfo = YkSdkInitActivity.this.getResources().getString(
                        R.string.filercinitsucceed);
                handler.sendEmptyMessage(initSucc);
            } else {
                mes = getApplication().getResources().getString(
                        R.string.filercinitfailure);
                handler.sendEmptyMessage(err);
            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initYKSdk, since the worker thread can post a result as soon as it
        // starts.
        setHandler();
        initYKSdk(this);
    }

    // ###############初始化Handler############
    private void setHandler() {
        handler.setHandler(new YkUIHandler.IHandler() {

            @Override
            public void handleMessage(Message msg) {
                YkInitResultCallBack resultCallBack;
                switch (msg.what) {

                    case initSucc:
                        ProgInitRcDlg.dismiss();
                        code = "0000";
                        info = "初始化成功";
                        resultCallBack = YkBaseLibSDKInstance.resultCallBack;
                        if(resultCallBack != null) {
                            resultCallBack.ResCallBack(code,info);
                            finish();
                        }
                        break;
                    case err:
                        code = "0001";
                        info = "初始化失败!";
                        resultCallBack = YkBaseLibSDKInstance.resultCallBack;
                        if(resultCallBack != null) {
                            // The worker's failure text is appended directly after the fixed
                            // message, with no separator.
                            resultCallBack.ResCallBack(code,info+mes);
                            finish();
                        }
                        break;
                }

            }
        });
    }
}
