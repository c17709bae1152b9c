/*
 * Opens a PDF named in a JSON request, lets the user place a seal image on it, signs it through
 * the reader view, and checks the signatures the reader reports. onCreate parses the request into
 * a mode and its parameters, copies the file into a cache temp folder, starts the signing SDKs and
 * the reader view, wires the buttons, and posts message stepTwo to uiHandler, whose handling is
 * done by PdfSignFileMessageHandler. Taps go through login (request 111) or seal selection
 * (request 11), then placeSignImage or signFixedLocations adds an annotation, and startSigning
 * runs PdfSignFileAddPageTask on a worker thread. The reader then calls back into OnSetSigValue,
 * OnSetKeyWordSigData and OnVerifySig. The static accessors give the listener, task and handler
 * classes access to the shared fields, chiefly workingFilePath, signRect, signPageNum, signedNotes
 * and verifyResults.
 */
package com.renlatix.pdfsignsdk.main;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.entity.ResultVo;
import com.renlelio.mkey.sof.interfaces.InitializeCallBack;
import com.renlatix.auseal.KTAuSeal;
import com.renlatix.fjcacertsdk.BjcyUtils;
import com.renlatix.fjcacertsdk.CommonUtils;
import com.renlatix.fjcacertsdk.UIHandler;
import com.renlatix.ktsdk.KTSDK;
import com.renlatix.pdfsignsdk.bean.SignPointClass;
import com.renlatix.pdfsignsdk.bean.SignVerifyInfo;
import com.renlatix.pdfsignsdk.signinterface.PdfBtnOnClickListener;
import com.renlatix.pdfsignsdk.ui.DialogMes;
import com.renlatix.pdfsignsdk.ui.SignFileContents;
import com.renlatix.pdfsignsdk.utils.BackActivityUtils;
import com.renlatix.pdfsignsdk.utils.ByteHandlerClass;
import com.renlatix.pdfsignsdk.utils.ChangeDataClass;
import com.renlatix.pdfsignsdk.utils.DealFileClass;
import com.renlatix.pdfsignsdk.utils.FileUtils;
import com.renlatix.pdfsignsdk.utils.Global;
import com.renlatix.pdfsignsdk.utils.LogUtils;
import com.renlatix.pdfsignsdk.utils.Utils;
import com.renlatix.secseal.SecPdfx;
import com.renlatix.secseal.SecPdfx3;
import com.renlatix.secseal.SecSeal;
import com.zalratec.bookreadpdf.bookreadslideview.YcanPDFReaderView;
import com.pelviro.PDFNoUiSigData;

import app.reader.util.KeywordSignatureData;
import app.reader.util.NoteInfo;
import app.reader.util.ReaderHelper;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements every reader listener interface itself; initPdfView registers this activity as the
 * handler for each of them, so the reader's callbacks all land in the methods below.
 */
public class PdfSignFileActivity extends Activity implements InitializeCallBack, reader.listener.KeyListener, reader.listener.ActivityListener, reader.listener.ContextToolBarStateListener, reader.listener.DoubleTapListener, reader.listener.NoteMoveListener, reader.listener.ReaderStateListener, reader.listener.SingleTapListener, reader.listener.PageChangeListener, reader.listener.MenuListener, reader.listener.SigVerifyListener, reader.listener.BookNoteListener {
    private TextView pageNoText;                             //pdf当前页页脚
    private TextView pageNoView;
    private ImageButton backBtn;                             //返回按钮
    private LinearLayout topLayout;                      //顶部按钮布局
    private LinearLayout signLayout;                     //签批按钮布局
    private ImageButton verifyBtn;
    private ImageButton stampBtn;
    private ImageButton signBtn;
    private ProgressDialog progressDialog;                   //加载圈
    /**
     * Path of the cache copy that the reader actually opens. It is replaced after each keyword
     * signature by the newly written file, and in OnVerifySig by pendingPath.
     */
    private String workingFilePath;                          //需要操作的文件路径
    private String certSn;                                   //证书序列号
    private String fileTitle;                                //标题
    private String password;                                 //证书密码
    /**
     * Id of the placeholder note that the last single or double tap hit. It is matched against the
     * ids stored in signedNotes by redrawSelectedNote and startSigning.
     */
    private String activeNoteId;                             //选中的签批点id
    /**
     * File that OnVerifySig opens instead of verifying when needResign is set; helper classes fill
     * it through setPendingPath.
     */
    private String pendingPath;
    private String initialPage = "1";
    private final String tag = "PdfSignFileActivity";    //LOG标记
    private DialogMes dialog;                                //提示框
    /**
     * Bound to the main looper so handler steps run on the UI thread. The handler object is
     * installed by initHandler, and pending messages are removed in onDestroy.
     */
    private UIHandler uiHandler = new UIHandler(Looper.getMainLooper());
    private boolean needResign = false;                      //验签回调时改为打开pendingPath
    private boolean signSucceeded = false;                   //标记签批成功
    /**
     * Advanced only through incrementSigCount, which returns the count as it was before the
     * increment.
     */
    private int sigCount = 0;                                //签了几个章
    private boolean dirty = false;
    private String pdfPath = null;                           //pdf打开的路径
    private float posX = 0;                                  //用户选择的签批位置X坐标
    private float posY = 0;                                  //用户选择的签批位置Y坐标
    private int signPage = 0;                                //用户选择签批的页数
    private String keyPage = "";                             //关键字盖章的页数
    private String keyword = "";                             //关键字
    private String keyIndex = "1";                           //关键字索引
    private String keyPdfPath = "";                          //关键字签批图片路径
    private int sigWidth = 0;                                //签章宽度
    private int sigHeight = 0;                               //签章高度
    private String filePath;                                 //传入的文件路径
    private String sealFilePath;                             //印章文件路径
    private Bitmap signBitmap = null;                        //自定义按钮图片
    private String sealId;                                   //印章ID
    private boolean timestampEnabled = false;                //时间戳
    /**
     * Written by helper classes through setLastResult.
     */
    private String lastResult = "";                          //返回结果
    private String resultMessage = "";                       //错误信息
    private String mode;                                     //模式 1 查看 2 签批 3 指定位置签批 4 关键字签批
    /**
     * Output path required in modes 2, 3 and 4; parseRequest rejects the request when it is empty.
     * Helpers read it through getSavePath.
     */
    private String savePath;
    /**
     * offsetX and offsetY are only compared against zero in placeSignImage: the tap-centred
     * placement in mode 2 runs only when both are zero.
     */
    private float offsetX;
    private float offsetY;

    private int startPage = 1;
    private YcanPDFReaderView pdfView = null;               //pdf文件内容
    /**
     * Set by a helper through setPageCount. Used for page bounds checks and for the
     * "current/total" footer.
     */
    private long pageCount = 0;                             //总页数
    /**
     * One-based page handed to makeSigval in OnSetSigValue. Each placement path updates it before
     * signing.
     */
    private int signPageNum = 1;                            //签批页码
    /**
     * Custom string copied from the tapped note. It is passed to addImageAnnotation when a note is
     * redrawn.
     */
    private String keyString;
    /**
     * Loaded from preferences in openYkPDF and passed to the keyword search, so it is only set
     * once a document has been opened that way.
     */
    private String userRootPath = "";
    private List<NoteInfo> signItems = null;
    /**
     * Created lazily on the first drawWaterMark call and reused after that.
     */
    private ReaderHelper watermarkDrawer = null;             //水印绘制
    /**
     * JSON strings returned by each successful verification. showVerifyResult parses them, and a
     * keyword signing run clears them before reopening the file.
     */
    private List<String> verifyResults = new ArrayList<>();
    private ProgressDialog waitDialog = null;
    /**
     * Seal rectangle as {x, y, width, height} in page units. Placement fills all four values,
     * OnMoveNoteFinish changes only x and y, and OnSetSigValue signs at the rectangle's centre.
     */
    private int signRect[] = new int[4];                     //签名区域
    private boolean fixedShow = false;
    private boolean isOnceSign = false;
    /**
     * Coordinates of the last double tap. placeSignImage consumes them and resets them to zero.
     */
    public int[] touchPoint = new int[2];                    //点击坐标
    /**
     * Id of the last note reported by onBookNoteToolBarShow with colour 0. It tags the entries
     * added to signedNotes and is the note locked in startSigning.
     */
    private String noteId = "";
    private boolean titleMode = false;
    /**
     * Set by every double tap outside title mode. It is cleared when placeSignImage uses the tap
     * position.
     */
    private Boolean tapPending = false;
    /**
     * When true, later double taps are ignored once the device is logged in. It is set after a
     * double tap has been handled and reloaded from the seal selection result.
     */
    private Boolean finishOnDoubleClick = false;
    private Boolean selectOneClick = false;
    private String sealIdUnused;
    /**
     * Blocks further taps in fixedShow mode once a placeholder has been hit. onActivityResult
     * clears it after login is cancelled or seal selection returns result 1.
     */
    private Boolean noteHit = false;
    private Boolean onceSigned = false;
    /**
     * notePoint holds the centre of the placeholder hit by a single tap, and notePointAlt the
     * centre hit by a double tap. placeSignImage centres the seal on whichever one its branch
     * uses.
     */
    public int[] notePoint = new int[2];
    public int[] notePointAlt = new int[2];
    /**
     * Only cleared and read in this activity. drawFixedSignTips skips any location whose centre
     * lies within 10 units of one of these points.
     */
    private List<SignPointClass> fixedPoints = new ArrayList<>();
    /**
     * One entry per placeholder drawn by drawFixedSignTips, holding its page, centre, four corners
     * and note id. The tap hit-tests search these rectangles.
     */
    private List<SignPointClass> signedNotes = new ArrayList<>();
    /**
     * One row per preset location, read as [zero-based page, x, y]. Each row is the float array
     * sent in the intent, so its length follows the sender.
     */
    private float[][] fixedLocations = null;
    /**
     * One-based page that signFixedLocations and drawFixedSignTips return to after drawing.
     */
    private int openPage = 0;
    private PdfBtnOnClickListener btnListener = null;
    private boolean multiPoint = false;
    private boolean singleVerify = false;
    /**
     * Last non-null PDF header seen by OnVerifySig. It is kept across calls so later signatures
     * without a header are checked against it.
     */
    private byte[] pdfHeadBytes = null;

    /**
     * Message codes for uiHandler. stepFour reports a signing failure and stepSix reports the text
     * in resultMessage; the other steps are driven from PdfSignFileMessageHandler.
     */
    private final int stepOne = 1;
    private final int stepTwo = 2;
    private final int stepThree = 3;
    private final int stepFour = 4;                         //显示签批失败信息
    private final int stepFive = 5;
    private final int stepSix = 6;                          //显示错误信息
    private final int stepSeven = 7;
    private final int stepEight = 8;

    /**
     * Run on a new thread by openPdfAsync, and again by openYkPDF when opening returns non-zero.
     */
    private Runnable workerTask = new PdfSignFileOpenTask(this);

    /**
     * These static accessors let listener, task and handler classes in this package read and
     * change private state. Each setter returns the value it stored.
     */
    public static String getResultMessage(PdfSignFileActivity activity) {
        return activity.resultMessage;
    }

    public static String getPendingPath(PdfSignFileActivity activity) {
        return activity.pendingPath;
    }

    public static String getFilePath(PdfSignFileActivity activity) {
        return activity.filePath;
    }

    public static UIHandler getHandler(PdfSignFileActivity activity) {
        return activity.uiHandler;
    }

    public static DialogMes getDialog(PdfSignFileActivity activity) {
        return activity.dialog;
    }

    public static String getMode(PdfSignFileActivity activity) {
        return activity.mode;
    }

    public static float[][] getFixedLocations(PdfSignFileActivity activity) {
        return activity.fixedLocations;
    }

    public static long getPageCount(PdfSignFileActivity activity) {
        return activity.pageCount;
    }

    public static String getSealFilePath(PdfSignFileActivity activity) {
        return activity.sealFilePath;
    }

    public static boolean isTimestampEnabled(PdfSignFileActivity activity) {
        return activity.timestampEnabled;
    }

    public static int[] getSignRect(PdfSignFileActivity activity) {
        return activity.signRect;
    }

    public static int getSigCount(PdfSignFileActivity activity) {
        return activity.sigCount;
    }

    public static int setSignPageNum(PdfSignFileActivity activity, int signPageNum) {
        activity.signPageNum = signPageNum;
        return signPageNum;
    }

    public static long setPageCount(PdfSignFileActivity activity, long pageCount) {
        activity.pageCount = pageCount;
        return pageCount;
    }

    public static Boolean setFinishOnDoubleClick(PdfSignFileActivity activity, Boolean finishOnDoubleClick) {
        activity.finishOnDoubleClick = finishOnDoubleClick;
        return finishOnDoubleClick;
    }

    /**
     * copyToTempDirFor, checkPasswordAndSignFor and the other *For methods only forward to the
     * private method of the same purpose, with its own side effects and return value.
     */
    public static String copyToTempDirFor(PdfSignFileActivity activity, String filePath, String tempDir) {
        return activity.copyToTempDir(filePath, tempDir);
    }

    public static boolean checkPasswordAndSignFor(PdfSignFileActivity activity, String password) {
        return activity.checkPasswordAndSign(password);
    }

    public static boolean setNeedResign(PdfSignFileActivity activity, boolean needResign) {
        activity.needResign = needResign;
        return needResign;
    }

    public static Boolean setNoteHit(PdfSignFileActivity activity, Boolean noteHit) {
        activity.noteHit = noteHit;
        return noteHit;
    }

    public static void promptSave(PdfSignFileActivity activity) {
        activity.showSaveConfirmDialog();
    }

    public static void showAlertFor(PdfSignFileActivity activity, String message) {
        activity.showWarningDialog(message);
    }

    public static boolean setSignSucceeded(PdfSignFileActivity activity, boolean signSucceeded) {
        activity.signSucceeded = signSucceeded;
        return signSucceeded;
    }

    public static Boolean setOnceSigned(PdfSignFileActivity activity, Boolean onceSigned) {
        activity.onceSigned = onceSigned;
        return onceSigned;
    }

    public static void showVerifyResultFor(PdfSignFileActivity activity) {
        activity.showVerifyResult();
    }

    public static void openPdfAsyncFor(PdfSignFileActivity activity, String pdfPath) {
        activity.openPdfAsync(pdfPath);
    }

    public static String getPassword(PdfSignFileActivity activity) {
        return activity.password;
    }

    public static String setResultMessage(PdfSignFileActivity activity, String resultMessage) {
        activity.resultMessage = resultMessage;
        return resultMessage;
    }

    public static String setWorkingFilePath(PdfSignFileActivity activity, String workingFilePath) {
        activity.workingFilePath = workingFilePath;
        return workingFilePath;
    }

    public static void launchLogin(PdfSignFileActivity activity) {
        activity.startLogin();
    }

    public static String setPendingPath(PdfSignFileActivity activity, String pendingPath) {
        activity.pendingPath = pendingPath;
        return pendingPath;
    }

    public static boolean isSignSucceeded(PdfSignFileActivity activity) {
        return activity.signSucceeded;
    }

    public static String getWorkingFilePath(PdfSignFileActivity activity) {
        return activity.workingFilePath;
    }

    public static String setLastResult(PdfSignFileActivity activity, String lastResult) {
        activity.lastResult = lastResult;
        return lastResult;
    }

    public static String getSavePath(PdfSignFileActivity activity) {
        return activity.savePath;
    }

    public static LinearLayout getTopLayout(PdfSignFileActivity activity) {
        return activity.topLayout;
    }

    public static LinearLayout getSignLayout(PdfSignFileActivity activity) {
        return activity.signLayout;
    }

    public static String getNoteId(PdfSignFileActivity activity) {
        return activity.noteId;
    }

    public static YcanPDFReaderView getPdfView(PdfSignFileActivity activity) {
        return activity.pdfView;
    }

    public static boolean isFixedShow(PdfSignFileActivity activity) {
        return activity.fixedShow;
    }

    public static void redrawSelectedNoteFor(PdfSignFileActivity activity) {
        activity.redrawSelectedNote();
    }

    /**
     * Post-increment: with sigCount at 2, this returns 2 and leaves the field at 3.
     */
    public static int incrementSigCount(PdfSignFileActivity activity) {
        return activity.sigCount++;
    }

    public static void startSigningFor(PdfSignFileActivity activity) {
        activity.startSigning();
    }

    public static PdfBtnOnClickListener getBtnListener(PdfSignFileActivity activity) {
        return activity.btnListener;
    }

    public static void drawWaterMarkFor(PdfSignFileActivity activity) {
        activity.drawWaterMark();
    }

    public static int getStartPage(PdfSignFileActivity activity) {
        return activity.startPage;
    }

    public static void drawFixedSignTipsFor(PdfSignFileActivity activity) {
        activity.drawFixedSignTips();
    }

    public static void redrawAllNotesFor(PdfSignFileActivity activity) {
        activity.redrawAllNotes();
    }

    public static ProgressDialog getProgressDialog(PdfSignFileActivity activity) {
        return activity.progressDialog;
    }

    public static List<SignPointClass> getSignedNotes(PdfSignFileActivity activity) {
        return activity.signedNotes;
    }

    public static String getCurrentNoteId(PdfSignFileActivity activity) {
        return activity.activeNoteId;
    }

    public static List getVerifyResults(PdfSignFileActivity activity) {
        return activity.verifyResults;
    }

    public static boolean isMultiPoint(PdfSignFileActivity activity) {
        return activity.multiPoint;
    }

    /**
     * Order matters here. The title feature is requested before setContentView, and parseRequest
     * runs before anything else touches mode or filePath. initHandler runs before any message can
     * be posted, and the file copy runs before initPdfView opens workingFilePath.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Resource ids are looked up by name through Utils.getDrawableId rather than through a
        // generated R class. This applies to every view lookup in this activity.
        int layoutView = Utils.getDrawableId(PdfSignFileActivity.this, "renlatix_pdf_sign_file_layout", "layout");
        setContentView(layoutView);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.getExternalFilesDirs(null);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Android only applies setStatusBarColor and setNavigationBarColor while this window
            // flag is set.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            int color1 = Utils.getColorId(PdfSignFileActivity.this, "renlatix_pdf_blue");
            getWindow().setStatusBarColor(color1);
            int color2 = Utils.getColorId(PdfSignFileActivity.this, "renlatix_pdf_white");
            getWindow().setNavigationBarColor(color2);
        }
        progressDialog = Utils.getProgressDialog(PdfSignFileActivity.this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        // On failure parseRequest has already passed the error to BackActivityUtils. Returning
        // here leaves the SDK, the reader and the buttons uninitialised.
        boolean parseSuccess = parseRequest();
        if (!parseSuccess) {
            return;
        }
        initHandler();
        //将文件复制至临时文件夹
        String psth = getCacheDir() + "/renlatix/pdf/temp/";
        // parseRequest has just emptied this folder. If the copy fails, workingFilePath becomes an
        // empty string after the error has been reported.
        workingFilePath = copyToTempDir(filePath, psth);
        //初始化kt sdk
        initSdk();
        //初始化pdf显示控件
        initPdfView();
        // Timestamp
        timestampEnabled = getIntent().getBooleanExtra("ts", false);
        // The provider is set to 3 on every path. A timestamp server from SignFileContents is
        // configured only when "ts" is true; otherwise, and when configuring it throws, the server
        // is cleared to an empty host and port 0.
        if (timestampEnabled) {
            try {
                SecSeal.KTSDK_SetTssProvider(3);
                SecSeal.KTSDK_SetTssServer(SignFileContents.tsIp, SignFileContents.tsPort);
            } catch (Exception e) {
                e.printStackTrace();
                SecSeal.KTSDK_SetTssProvider(3);
                SecSeal.KTSDK_SetTssServer("", 0);
            }
        } else {
            SecSeal.KTSDK_SetTssProvider(3);
            SecSeal.KTSDK_SetTssServer("", 0);
        }
        backBtn = (ImageButton) findViewById(Utils.getDrawableId(PdfSignFileActivity.this, "back_btn", "id"));
        // pageNoText and pageNoView are found by the same id, so both refer to the same TextView.
        pageNoText = (TextView) findViewById(Utils.getDrawableId(PdfSignFileActivity.this, "pageNoView_text", "id"));
        verifyBtn = (ImageButton) findViewById(Utils.getDrawableId(PdfSignFileActivity.this, "verify_btn", "id"));
        stampBtn = (ImageButton) findViewById(Utils.getDrawableId(PdfSignFileActivity.this, "stamp_btn", "id"));
        signBtn = (ImageButton) findViewById(Utils.getDrawableId(PdfSignFileActivity.this, "sign_btn", "id"));
        backBtn.setOnClickListener(new PdfSignFileBackClickListener(PdfSignFileActivity.this));
        verifyBtn.setOnClickListener(new VerifyButtonListener(PdfSignFileActivity.this));
        stampBtn.setOnClickListener(new StampButtonListener(PdfSignFileActivity.this));
        signBtn.setOnClickListener(new SignButtonListener(PdfSignFileActivity.this));
        pageNoView = (TextView) findViewById(Utils.getDrawableId(PdfSignFileActivity.this, "pageNoView_text", "id"));
        topLayout = (LinearLayout) findViewById(Utils.getDrawableId(PdfSignFileActivity.this, "top_layout", "id"));
        signLayout = (LinearLayout) findViewById(Utils.getDrawableId(PdfSignFileActivity.this, "sign_layout1", "id"));
        ImageButton signBack = (ImageButton) signLayout.findViewById(Utils.getDrawableId(PdfSignFileActivity.this, "signback_btn1", "id"));
        signBack.setOnClickListener(new SignBackListener(PdfSignFileActivity.this));
        ImageButton signOk= (ImageButton) signLayout.findViewById(Utils.getDrawableId(PdfSignFileActivity.this, "signok_btn1", "id"));
        signOk.setOnClickListener(new ShowSignLayoutClickListener(PdfSignFileActivity.this));
        // 初始化签名接口类
        if (!"1".equals(mode)) {
            BjcyUtils.init(this);
        }
        //从sharepreference中读取证书信息
        SharedPreferences preferences = getSharedPreferences("certMessage", Context.MODE_PRIVATE);
        // A non-empty "certEncrypted" entry means the three stored values are decrypted before
        // they go into Global. Otherwise they are read as plain text and default to an empty
        // string.
        String encryptStatus = preferences.getString("certEncrypted", null);
        if (!CommonUtils.isEmpty(encryptStatus)) {
            Global.idCard = CommonUtils.decryptedSPInfo(PdfSignFileActivity.this, preferences.getString("certIdCard", null));
            Global.name = CommonUtils.decryptedSPInfo(PdfSignFileActivity.this, preferences.getString("certName", null));
            Global.mobile = CommonUtils.decryptedSPInfo(PdfSignFileActivity.this, preferences.getString("certMobile", null));
        } else {
            Global.idCard = preferences.getString("certIdCard", "");
            Global.name = preferences.getString("certName", "");
            Global.mobile = preferences.getString("certMobile", "");
        }
        // Posts stepTwo 200 ms later to the handler installed by initHandler. onDestroy drops it
        // if it is still pending.
        uiHandler.sendEmptyMessageDelayed(stepTwo, 200);
    }


    /**
     * 解析Request
     *
     * @return boolean
     */
    private boolean parseRequest() {
        // Reads the "reqJson" extra and checks it mode by mode. Each failure passes a message and
        // code 2022 to backActivity0001 and returns false, and only full success records the
        // screen size and empties the temp folder.
        String reqJson = getIntent().getStringExtra("reqJson");
        if (Utils.isEmpty(reqJson)) {
            BackActivityUtils.backActivity0001(PdfSignFileActivity.this, "参数为空", 2022);
            return false;
        }
        try {
            JSONObject js = new JSONObject(reqJson);
            mode = js.optString("mode");
            filePath = js.optString("filePath");
            password = js.optString("pwd");
            String goPage = "";
            if (Utils.isEmpty(filePath)) {
                BackActivityUtils.backActivity0001(PdfSignFileActivity.this, "文件路径为空", 2022);
                return false;
            } else {

                // Runs for every mode as soon as filePath is known, before the file checks.
                Global.initSignImageConfig(PdfSignFileActivity.this);

                File file = new File(filePath);
                if (!file.exists()) {
                    BackActivityUtils.backActivity0001(PdfSignFileActivity.this, "文件不存在", 2022);
                    return false;
                }
                if (!file.isFile()) {
                    BackActivityUtils.backActivity0001(PdfSignFileActivity.this, "非文件无法打开", 2022);
                    return false;
                }

                // Mode "1" needs a fileTitle. It hides the top toolbar and shows a title bar with
                // close and sign buttons, and titleMode then makes both tap handlers ignore
                // signing taps.
                if ("1".equals(mode)) {
                    titleMode = true;
                    fileTitle = js.optString("fileTitle");
                    if (Utils.isEmpty(fileTitle)) {
                        BackActivityUtils.backActivity0001(PdfSignFileActivity.this, "参数有误", 2022);
                        return false;
                    }
                    // topLayout is looked up here because onCreate's own lookup runs only after
                    // parseRequest returns.
                    topLayout = (LinearLayout) findViewById(Utils.getDrawableId(PdfSignFileActivity.this, "top_layout", "id"));
                    topLayout.setVisibility(View.GONE);

                    RelativeLayout titleLayout = (RelativeLayout) findViewById(Utils.getDrawableId(PdfSignFileActivity.this, "titleLayout", "id"));
                    titleLayout.setVisibility(View.VISIBLE);
                    TextView title = (TextView) titleLayout.findViewById(Utils.getDrawableId(PdfSignFileActivity.this, "titleMes", "id"));
                    title.setText(fileTitle);

                    View close = findViewById(Utils.getDrawableId(PdfSignFileActivity.this, "titleBtn", "id"));
                    close.setOnClickListener(new CloseClickListener(PdfSignFileActivity.this));

                    View sign = findViewById(Utils.getDrawableId(PdfSignFileActivity.this, "otherImg", "id"));
                    sign.setOnClickListener(new SignClickListener(PdfSignFileActivity.this));

                } else if ("2".equals(mode)) {
                    // Modes 2 and 3 both need an installed certificate and a non-empty savePath.
                    if (!BjcyUtils.hasCert(this)) {
                        BackActivityUtils.backActivity0001(PdfSignFileActivity.this, "证书不存在", 2022);
                        return false;
                    }
                    savePath = js.optString("savePath");

                    if (Utils.isEmpty(savePath)) {
                        BackActivityUtils.backActivity0001(PdfSignFileActivity.this, "参数有误", 2022);
                        return false;
                    }
                } else if ("3".equals(mode)) {
                    if (!BjcyUtils.hasCert(PdfSignFileActivity.this)) {
                        BackActivityUtils.backActivity0001(PdfSignFileActivity.this, "证书不存在", 2022);
                        return false;
                    }
                    savePath = js.optString("savePath");

                    if (Utils.isEmpty(savePath)) {
                        BackActivityUtils.backActivity0001(PdfSignFileActivity.this, "参数有误", 2022);
                        return false;
                    }

                    String x = js.optString("x");
                    String y = js.optString("y");
                    String page = js.optString("page");

                    // These three flags come from intent extras rather than from the JSON. The
                    // singleVerify key is read exactly as spelled here.
                    fixedShow = getIntent().getBooleanExtra("fixedShow", false);
                    multiPoint = getIntent().getBooleanExtra("multiPoint", false);
                    singleVerify = getIntent().getBooleanExtra("singleVerfiy", false);

                    // The locations arrive as a count under "fixedShowLocation" plus one float
                    // array per index. For a count of 2, the rows come from extras
                    // "fixedShowLocation0" and "fixedShowLocation1". A missing count gives 0 and
                    // an empty array, while a null bundle leaves fixedLocations null.
                    if (fixedShow || multiPoint) {
                        Bundle bundle = getIntent().getExtras();
                        if (bundle != null) {

                            fixedPoints.clear();
                            signedNotes.clear();
                            int intFixedLocation = bundle.getInt("fixedShowLocation");
                            fixedLocations = new float[intFixedLocation][3];
                            for (int i = 0; i < intFixedLocation; i++) {
                                fixedLocations[i] = getIntent().getFloatArrayExtra("fixedShowLocation" + i);
                            }
                        }
                        // The current value, false, is the default when the extra is absent.
                        isOnceSign = getIntent().getBooleanExtra("isOnceSign", isOnceSign);
                        openPage = getIntent().getIntExtra("openPage", 0);

                        // fixedShow hides the stamp button. It shows a custom button only when
                        // both a "bitmapByte" image and the SDK click listener are present, and
                        // widens the title padding to make room for it.
                        if (fixedShow) {

                            LinearLayout stampLayout = (LinearLayout) findViewById(Utils.getDrawableId(PdfSignFileActivity.this, "stamp_btn_layout", "id"));
                            stampLayout.setVisibility(View.GONE);

                            byte[] bitmapByte = getIntent().getByteArrayExtra("bitmapByte");
                            if (bitmapByte != null) {
                                signBitmap = BitmapFactory.decodeByteArray(bitmapByte, 0, bitmapByte.length);
                                btnListener = PdfSignFileSDKInstance.onclickListener;
                            }

                            LinearLayout userdefinedLayout = (LinearLayout) findViewById(Utils.getDrawableId(PdfSignFileActivity.this, "userdefined2_layout", "id"));
                            ImageView  userdefinedBtn = (ImageView) findViewById(Utils.getDrawableId(PdfSignFileActivity.this, "userdefined2_btn", "id"));
                            if (btnListener != null) {
                                if (signBitmap != null) {
                                    userdefinedLayout.setVisibility(View.VISIBLE);
                                    userdefinedBtn.setImageBitmap(signBitmap);
                                    TextView message = (TextView) findViewById(Utils.getDrawableId(PdfSignFileActivity.this, "titleMes", "id"));
                                    message.setPadding(Utils.dip2px(PdfSignFileActivity.this, 45.0F), 0, Utils.dip2px(PdfSignFileActivity.this, 100.0F), 0);
                                }
                            }


                            // The click listener is attached whether or not the custom button was
                            // made visible.
                            userdefinedBtn.setOnClickListener(new ConfirmClickListener(PdfSignFileActivity.this));
                        }
                    }

                    // Plain mode 3, without fixedShow or multiPoint, needs x, y and page. The
                    // preset-location variants need a non-null fixedLocations instead.
                    if (!fixedShow && !multiPoint && (Utils.isEmpty(x) || Utils.isEmpty(y) || Utils.isEmpty(page))) {
                        BackActivityUtils.backActivity0001(PdfSignFileActivity.this, "参数有误", 2022);
                        return false;
                    }
                    if ((fixedShow || multiPoint) && fixedLocations == null) {
                        BackActivityUtils.backActivity0001(PdfSignFileActivity.this, "参数有误", 2022);
                        return false;
                    }

                    if (!fixedShow && !multiPoint) {

                        // The numbers are parsed only for plain mode 3; the location variants take
                        // their positions from fixedLocations.
                        posX = Float.parseFloat(x);
                        posY = Float.parseFloat(y);
                        signPage = Integer.parseInt(page);
                    }

                } else if ("4".equals(mode)) {
                    if (!BjcyUtils.hasCert(PdfSignFileActivity.this)) {
                        BackActivityUtils.backActivity0001(PdfSignFileActivity.this, "证书不存在", 2022);
                        return false;
                    }
                    savePath = js.optString("savePath");
                    // Mode 4 needs key and goPage as well as savePath. keyindex defaults to "1"
                    // when absent.
                    String key = js.optString("key", "");
                    goPage = js.optString("goPage", "");
                    String index = js.optString("keyindex", "1");


                    if (Utils.isEmpty(savePath) || Utils.isEmpty(key)
                            || Utils.isEmpty(goPage)) {
                        BackActivityUtils.backActivity0001(PdfSignFileActivity.this, "参数有误", 2022);
                        return false;
                    } else {
                        keyPage = goPage;
                        keyword = key;
                        keyIndex = index;
                    }
                } else {
                    BackActivityUtils.backActivity0001(PdfSignFileActivity.this, "mode有误", 2022);
                    return false;
                }
            }
        } catch (JSONException e) {
            LogUtils.d(tag, "json转换异常", e);
            BackActivityUtils.backActivity0001(PdfSignFileActivity.this, "数据有误", 2022);
            return false;
        }
        // Screen size is stored in static SignFileContents fields so that other classes can read
        // it.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        SignFileContents.screenWidth = dm.widthPixels;
        SignFileContents.screenHeight = dm.heightPixels;
        //清除临时文件夹中的文件
        DealFileClass.cleanDirectory(getCacheDir() + "/renlatix/pdf/temp/");
        return true;
    }

    private void initHandler() {
        uiHandler.setHandler(new PdfSignFileMessageHandler(PdfSignFileActivity.this));
    }


    /**
     * Creates the folder if needed, then copies the file under a random name that keeps the
     * original extension: 32 upper-case hex characters from a UUID with its dashes removed, then
     * "." and the extension. On a failed copy it reports the error and returns an empty string.
     */
    private String copyToTempDir(String filePath, String tempDir) {
        File dir = new File(tempDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(filePath);
        String extensionName = DealFileClass.getExtensionName(filePath);
        String tempFilePath = tempDir + UUID.randomUUID().toString().replaceAll("-", "").toUpperCase() + "." + extensionName;
        if (!FileUtils.copy(file, new File(tempFilePath))) {
            BackActivityUtils.backActivity0001(PdfSignFileActivity.this, "文件复制失败", 2022);
            return "";
        }
        return tempFilePath;
    }

    /**
     * 绘制水印
     */
    private void drawWaterMark() {
        // Builds a 30 by 30 grid of 900 text overlays. Each column is shifted up by 30 more units
        // than the one before it, which slants the grid.
        if (watermarkDrawer == null) {
            watermarkDrawer = new ReaderHelper(getApplicationContext());
        }
        Paint paint = new Paint();
        Rect rect = new Rect();
        // Default style, used when isOpenSetWaterMark is not 1: name plus mobile, size 20, alpha
        // 102, grey 194, rotation 340 and spacing 0.1. The column step is text width + 2 per
        // character + 10, so a 15-character text 150 wide steps 150 + 30 + 10 = 190.
        if (PdfSignFileSDKInstance.isOpenSetWaterMark != 1) {
            String content = Global.name + Global.mobile;
            paint.setTextSize(20.0F);
            paint.getTextBounds(content, 0, content.length(), rect);
            int textWidth = rect.width();
            int textHeight = rect.height();
            int colStep = textWidth + (int) (2.0F * content.length()) + 10;
            int rowStep = textHeight + 60;
            for (int col = 0; col < 30; col++) {
                for (int row = 0; row < 30; row++) {
                    watermarkDrawer.addTextOverlay(content, 20.0F, 102, 194, 194, 194, 340, colStep * col, rowStep * row - col * 30, 0.1F, -1);
                }
            }
        } else {
            // Custom style, whose settings all come from PdfSignFileSDKInstance. An empty content
            // falls back to name plus mobile.
            String content = PdfSignFileSDKInstance.mWaterMarkContent;
            if (TextUtils.isEmpty(content)) {
                content = Global.name + Global.mobile;
            }
            paint.setTextSize(PdfSignFileSDKInstance.waterMarkSize);
            paint.getTextBounds(content, 0, content.length(), rect);
            int textWidth = rect.width();
            int textHeight = rect.height();
            // The configured rotation is inverted: waterMarkRot 20 gives 360 - 20 = 340, the same
            // angle as the default style.
            int rotation = 360 - PdfSignFileSDKInstance.waterMarkRot;
            float letterSpacing = PdfSignFileSDKInstance.waterMarkLetterSpacing;
            // The column step adds size × letter spacing × length plus the column gap. For size
            // 20, spacing 0.1, 10 characters and gap 10, that is textWidth + 20 + 10.
            int colStep = textWidth
                    + (int) (PdfSignFileSDKInstance.waterMarkSize * letterSpacing * content.length())
                    + PdfSignFileSDKInstance.waterMarkColSpacing;
            int rowStep = textHeight + PdfSignFileSDKInstance.waterMarkRowSpacing;
            for (int col = 0; col < 30; col++) {
                for (int row = 0; row < 30; row++) {
                    watermarkDrawer.addTextOverlay(content, PdfSignFileSDKInstance.waterMarkSize, PdfSignFileSDKInstance.waterMarkcolA,
                            PdfSignFileSDKInstance.waterMarkcolR, PdfSignFileSDKInstance.waterMarkcolG,
                            PdfSignFileSDKInstance.waterMarkcolB, rotation, colStep * col, rowStep * row - col * 30, letterSpacing,
                            -1);
                }
            }
        }
    }

    /**
     * 初始化sdk
     */
    private void initSdk() {
        // Starts the core and device layers, then loads the issuer and timestamp certificates, and
        // finally turns on debug logging and prints both libraries' logs.
        KTSDK.KTCore_Initialize();
        SecSeal.KTSDK_Device_Initialize(this.getApplicationInfo().nativeLibraryDir, this.getPackageName());
        SecSeal.SealEdcInitialize_Pub(this);
        SecSeal.KTSDK_Initialize_Pub(this);
        // 初始化授权更新证书
        SecSeal.InitIssuerCerts(this, true);
        // 初始化时间服务证书
        SecSeal.InitTimestampCerts(this, true);
        SecSeal.KTSDK_Device_Initialize_Pub(this);
        LogUtils.isDebug = true;
        LogUtils.printLog_C_KTSDK();
        LogUtils.printLog_C_SecSeal();
    }

    /**
     * 初始化pdf显示控件
     */
    private void initPdfView() {
        // workingFilePath must already point at the cache copy when this runs.
        pdfView = (YcanPDFReaderView) findViewById(Utils.getDrawableId(PdfSignFileActivity.this, "pdfview", "id"));
        // bindHandlers() is called last, after every listener is attached. openDocument makes the
        // engine handle that registerLibrary and the later open use.
        pdfView.openDocument(workingFilePath).setSignatureHandle(this).setPageChangeHandle(this).setBookNoteToolBarStateHandle(this)
                .setClickHandle(this).setLongPressHandle(this).setClickLinkHandle(this).setDbClickHandle(this)
                .setSignaturePicHandle(this).setContextToolBarStateHandle(this).setMoveNoteFinishHandle(this).setSaveDrawNoteHandle(this).bindHandlers();
    }

    //重置pdf文件
    private void resetPage() {
        // Closes the document held by the reader. onDestroy calls it before clearing the temp
        // folder.
        pdfView.closeDrm(0L);

    }

    /**
     * Pending handler messages are removed first so no step runs after teardown. Any failure while
     * closing or cleaning up is only printed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        uiHandler.removeCallbacksAndMessages(null);
        try {
            resetPage();
            DealFileClass.cleanDirectory(getCacheDir() + "/renlatix/pdf/temp/");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog is kept in a field so its button listeners can reach it through getDialog.
     */
    private void showSaveConfirmDialog() {

        dialog = new DialogMes.Builder(PdfSignFileActivity.this).setTitle("温馨提示")
                .setMessage("确定不保存文件吗？")
                .setPositiveButton("确定", new PdfSignFileDialogExitListener(PdfSignFileActivity.this)).setNegativeButton("取消", new PdfSignFileDialogDismissListener(PdfSignFileActivity.this))
                .create();
        dialog.show();
    }

    private void showWarningDialog(String message) {
        dialog = new DialogMes.Builder(PdfSignFileActivity.this).setTitle("温馨提示").setMessage(message)
                .setPositiveButton("确定", new PdfSignFileDialogCancelListener(PdfSignFileActivity.this)).create();
        dialog.show();
    }

    /**
     * KTSDK_Device_LoginEx returns an empty string on success; any other text means the login
     * failed and nothing else happens.
     */
    private boolean checkPasswordAndSign(String password) {
        String loginResult = SecSeal.KTSDK_Device_LoginEx(501, password);

        if (!TextUtils.isEmpty(loginResult)) {
            return false;
        }

        // With a default image, a seal file already chosen and a pending tap, signing goes
        // straight ahead. Otherwise seal selection opens. True means only that the login succeeded.
        if (Global.bDefalut && tapPending && sealFilePath != null) {
            topLayout.setVisibility(View.VISIBLE);
            topLayout.setVisibility(View.GONE);
            String defaultSignPicPath = Global.DefaultSignPicPath;
            // With multiPoint the default image is stamped at every preset location instead of at
            // a single point.
            if (multiPoint) {
                signFixedLocations(defaultSignPicPath);
            } else {
                placeSignImage(defaultSignPicPath);
            }
        } else {
            LogUtils.i(tag, "checkPassword select");
            openCertSelect();
        }

        return true;
    }

    /**
     * 签批
     *
     * @param filePath 盖章文件
     */
    private void placeSignImage(String filePath) {
        // The seal height is fixed at Global.imageHeight_px and its width follows the image's
        // aspect ratio. A 300×100 image at height 80 gives 300 / 100 × 80 = 240. The page is the
        // displayed index plus one, and its size is the page's original size.
        Bitmap bitmapImg = BitmapFactory.decodeFile(filePath);
        if (bitmapImg != null) {
            int page = getPdfView(PdfSignFileActivity.this).getDisplayedViewIndex() + 1;
            int pageWidth = (int) getPdfView(PdfSignFileActivity.this).getOriPageWidth(page);
            int pageHeight = (int) getPdfView(PdfSignFileActivity.this).getOriPageHeight(page);
            int sigHeight = (int) Global.imageHeight_px;
            int sigLen = (int) ((float) bitmapImg.getWidth() / (float) bitmapImg.getHeight() * sigHeight);
            String custom = "";
            // Modes other than 4 build a 20-byte PDF header and pass it to the annotation as hex.
            // A non-empty return from makePdfxHeadExt is shown through stepSix, but placement
            // still goes on.
            if (!mode.equals("4")) {

                byte[] pbPdfHead = new byte[20];
                String strLogin = SecPdfx3.makePdfxHeadExt(501, password, pbPdfHead);
                if (!CommonUtils.isEmpty(strLogin)) {
                    resultMessage = strLogin;
                    uiHandler.sendEmptyMessage(stepSix);
                }
                String strHex = new String(ChangeDataClass.bytesToHexString(pbPdfHead));
                custom = strHex;
            }
            if (mode.equals("2")) {
                // By default the seal is centred on the page: on a 600×800 page a 240×80 seal goes
                // to (180, 360).
                int x = pageWidth / 2 - sigLen / 2;
                int y = pageHeight / 2 - sigHeight / 2;
                // A pending double tap centres the seal on the tap, pulls it back inside the right
                // and bottom edges, and clamps it at 0. A tap at x = 550 on a 600-wide page with
                // width 240 gives 550 - 120 - (670 - 600) = 360, which is 600 - 240.
                if (tapPending && offsetX == 0 && offsetY == 0 && !fixedShow) {
                    if (touchPoint[0] + sigLen / 2 > pageWidth && touchPoint[1] + sigHeight / 2 > pageHeight) {
                        x = touchPoint[0] - sigLen / 2 - (touchPoint[0] + sigLen / 2 - pageWidth);
                        y = touchPoint[1] - sigHeight / 2 - (touchPoint[1] + sigHeight / 2 - pageHeight);
                    } else {
                        x = touchPoint[0] - sigLen / 2;
                        if (touchPoint[0] + sigLen / 2 > pageWidth) {
                            x = touchPoint[0] - sigLen / 2 - (touchPoint[0] + sigLen / 2 - pageWidth);
                        }
                        y = touchPoint[1] - sigHeight / 2;
                        if (touchPoint[1] + sigHeight / 2 > pageHeight) {
                            y = touchPoint[1] - sigHeight / 2 - (touchPoint[1] + sigHeight / 2 - pageHeight);
                        }
                    }
                    if (touchPoint[0] - sigLen / 2 < 0) {
                        x = 0;
                    }
                    if (touchPoint[1] - sigHeight / 2 < 0) {
                        y = 0;
                    }
                    // Clearing the tap here consumes it, so the next placement falls back to the
                    // centre unless a new tap arrives.
                    tapPending = false;
                    touchPoint[0] = 0;
                    touchPoint[1] = 0;
                }

                // signRect keeps the placement so that OnSetSigValue can sign at its centre later.
                signRect[0] = x;
                signRect[1] = y;
                signRect[2] = sigLen;
                signRect[3] = sigHeight;

                PointF point = new PointF(x, y);
                // Space reserved for the signature is twice the seal file size plus 6 KB, or plus
                // 13 KB with a timestamp. A 10,000-byte seal reserves 20,000 + 6,144 = 26,144
                // bytes, or 33,312 with a timestamp.
                int sealFileLen = (int) new File(sealFilePath).length();

                int flag = 1;

                int sigLenTmp = 0;
                if (timestampEnabled) {
                    sigLenTmp = sealFileLen * 2 + 13 * 1024;
                } else {
                    sigLenTmp = sealFileLen * 2 + 6 * 1024;
                }
                signPageNum = page;
                pdfView.addImageAnnotation(point, filePath, null, sigLen, sigHeight, String.valueOf(page), custom, sigLenTmp, flag, 1, 0);
            } else if (mode.equals("3")) {
                // In fixedShow mode the tapped placeholder is deleted and the seal is centred on
                // its stored centre, using the same edge fitting and zero clamp as the tap case.
                // The page becomes the one on screen. Without a hit, posX, posY and signPage keep
                // the values from the request.
                if (selectOneClick && fixedShow) {
                    pdfView.deleteNote(activeNoteId);
                    posX = notePoint[0] - sigLen / 2;
                    posY = notePoint[1] - sigHeight / 2;
                    if (notePoint[0] + sigLen / 2 > pageWidth) {
                        posX = notePoint[0] - sigLen / 2 - (notePoint[0] + sigLen / 2 - pageWidth);
                    }
                    if (notePoint[1] + sigHeight / 2 > pageHeight) {
                        posY = notePoint[1] - sigHeight / 2 - (notePoint[1] + sigHeight / 2 - pageHeight);
                    }
                    if (notePoint[0] - sigLen / 2 < 0) {
                        posX = 0;
                    }
                    if (notePoint[1] - sigHeight / 2 < 0) {
                        posY = 0;
                    }
                    selectOneClick = false;
                    notePoint[0] = 0;
                    notePoint[1] = 0;
                    signPage = page;
                } else if (fixedShow && tapPending) {
                    pdfView.deleteNote(activeNoteId);
                    posX = notePointAlt[0] - sigLen / 2;
                    posY = notePointAlt[1] - sigHeight / 2;
                    if (notePointAlt[0] + sigLen / 2 > pageWidth) {
                        posX = notePointAlt[0] - sigLen / 2 - (notePointAlt[0] + sigLen / 2 - pageWidth);
                    }
                    if (notePointAlt[1] + sigHeight / 2 > pageHeight) {
                        posY = notePointAlt[1] - sigHeight / 2 - (notePointAlt[1] + sigHeight / 2 - pageHeight);
                    }
                    if (notePointAlt[0] - sigLen / 2 < 0) {
                        posX = 0;
                    }
                    if (notePointAlt[1] - sigHeight / 2 < 0) {
                        posY = 0;
                    }
                    tapPending = false;
                    notePointAlt[0] = 0;
                    notePointAlt[1] = 0;
                    signPage = page;
                }
                signRect[0] = Math.round(posX);
                signRect[1] = Math.round(posY);
                signRect[2] = sigLen;
                signRect[3] = sigHeight;

                PointF point = new PointF(posX, posY);
                int sealFileLen = (int) new File(sealFilePath).length();


                int flag = 1;

                int sigLenTmp = 0;
                if (timestampEnabled) {
                    sigLenTmp = sealFileLen * 2 + 13 * 1024;
                } else {
                    sigLenTmp = sealFileLen * 2 + 6 * 1024;
                }

                signPageNum = signPage;
                pdfView.addImageAnnotation(point, filePath, null, sigLen, sigHeight, String.valueOf(signPage), custom, sigLenTmp, flag, 1, 1);
            } else if (mode.equals("4")) {
                // Mode 4 places nothing yet. It saves the image path and size for
                // OnSetKeyWordSigData and searches the working file for the keyword, limited to
                // keyPage when one is set. Any result other than "succeed" is reported through
                // stepSix.
                keyPdfPath = filePath;
                sigWidth = sigLen;
                this.sigHeight = sigHeight;

                int[] signPages = new int[1];
                if (CommonUtils.isEmpty(keyPage)) {
                    signPages = null;
                } else {
                    signPageNum = Integer.parseInt(keyPage);
                    signPages[0] = Integer.parseInt(keyPage);
                }

                verifyResults.clear();
                String result = pdfView.searchPdfKeyword(userRootPath, workingFilePath, signPages, keyword);
                if (!result.equals("succeed")) {
                    resultMessage = "查找关键字失败：" + result;
                    uiHandler.sendEmptyMessage(stepSix);
                }
            }
            // Every mode except 4 swaps the top toolbar for the confirm/cancel bar once the seal
            // is placed.
            if (!mode.equals("4")) {
                topLayout.setVisibility(View.GONE);
                signLayout.setVisibility(View.VISIBLE);
            }
        } else {
            showWarningDialog("获取签批图片错误，请重试");
        }
    }

    /**
     * 签批固定位置
     *
     * @param filePath 印章
     */
    private void signFixedLocations(final String filePath) {
        // Stamping runs in FixedSignTask on a separate thread while the progress dialog is shown.
        // Meanwhile this thread moves the view back to openPage when that page is not the current
        // one and is below the page count.
        if (fixedLocations == null) {
            return;
        }

        final int len = fixedLocations.length;
        final Bitmap bm = BitmapFactory.decodeFile(filePath);
        progressDialog.setMessage("签名中...");
        progressDialog.show();

        Thread thread = new Thread(new FixedSignTask(PdfSignFileActivity.this, len, bm, filePath));
        thread.start();

        int curPage = getPdfView(PdfSignFileActivity.this).getDisplayedViewIndex() + 1;
        int pageNo = (int) getPageCount(PdfSignFileActivity.this);
        if (curPage != openPage && openPage < pageNo) {
            getPdfView(PdfSignFileActivity.this).setDisplayedViewIndex(openPage - 1);
        }
    }


    /**
     * 绘制固定点提示
     */
    private void drawFixedSignTips() {

        // Draws a tip image at each preset location, scaled to 0.24 of its size. Rows whose
        // zero-based page is negative or not below the page count are skipped, and the view moves
        // to each row's page before drawing. If the tip image fails to decode, a prompt appears
        // and nothing is drawn.
        if (fixedLocations == null) {
            return;
        }
        int len = fixedLocations.length;
        Bitmap bm = null;
        try {
            bm = BitmapFactory.decodeResource(getResources(), CommonUtils.getDrawableId(PdfSignFileActivity.this, "renlatix_signtip_pdf", "drawable"), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (int i = 0; i < len; i++) {
            if (bm == null) {
                Utils.promptDialog(PdfSignFileActivity.this, "获取签批图片错误，请重试");
                return;
            }
            int curPage = getPdfView(PdfSignFileActivity.this).getDisplayedViewIndex() + 1;
            int page = Math.round(fixedLocations[i][0]);
            float x = fixedLocations[i][1];
            float y = fixedLocations[i][2];
            int pageNo = (int) getPageCount(PdfSignFileActivity.this);
            if (page > pageNo || page == pageNo || page < 0) {
                continue;
            }
            // fixedLocations pages are zero-based: row page 0 becomes page 1 here and view index
            // 0.
            page = page + 1;
            if (curPage != page) {
                getPdfView(PdfSignFileActivity.this).setDisplayedViewIndex(page - 1);
            } else {
                page = curPage;
            }
            int pageWidth = (int) getPdfView(PdfSignFileActivity.this).getOriPageWidth(page);
            int pageHeight = (int) getPdfView(PdfSignFileActivity.this).getOriPageHeight(page);

            int signWidth = (int) (bm.getWidth() * 0.24);
            int signHeight = (int) (bm.getHeight() * 0.24);

            int posX = 0;
            int posY = 0;
            // Same fitting rule as tap placement: centre on the point, pull back inside the right
            // and bottom edges, then clamp at 0.
            if ((int) x + signWidth / 2 > pageWidth && (int) y + signHeight / 2 > pageHeight) {
                posX = (int) x - signWidth / 2 - ((int) x + signWidth / 2 - pageWidth);
                posY = (int) y - signHeight / 2 - ((int) y + signHeight / 2 - pageHeight);
            } else {
                posX = (int) x - signWidth / 2;
                if ((int) x + signWidth / 2 > pageWidth) {
                    posX = (int) x - signWidth / 2 - ((int) x + signWidth / 2 - pageWidth);
                }
                posY = (int) y - signHeight / 2;
                if ((int) y + signHeight / 2 > pageHeight) {
                    posY = (int) y - signHeight / 2 - ((int) y + signHeight / 2 - pageHeight);
                }
            }
            if ((int) x - signWidth / 2 < 0) {
                posX = 0;
            }
            if ((int) y - signHeight / 2 < 0) {
                posY = 0;
            }

            // Skips a location whose centre would land within 10 units of an existing point or
            // drawn tip, so calling this again adds no duplicates. Centres (100,100) and (106,108)
            // are exactly 10 apart, which is not less than 10, so that tip is still drawn.
            boolean existPoint = false;
            int groupCount = fixedPoints.size();
            for (int j = 0; j < groupCount; j++) {
                int px = fixedPoints.get(j).getxPoint();
                int py = fixedPoints.get(j).getyPoint();
                double distance = Math.sqrt(Math.abs((posX + signWidth / 2 - px) * (posX + signWidth / 2 - px) +
                        (posY + signHeight / 2 - py) * (posY + signHeight / 2 - py)));
                if (distance < 10) {
                    existPoint = true;
                    break;
                }
            }
            if (existPoint) {
                continue;
            }
            boolean existSign = false;
            int noteCount = signedNotes.size();
            for (int j = 0; j < noteCount; j++) {
                int px = signedNotes.get(j).getxPoint();
                int py = signedNotes.get(j).getyPoint();
                double distance = Math.sqrt(Math.abs((posX + signWidth / 2 - px) * (posX + signWidth / 2 - px) +
                        (posY + signHeight / 2 - py) * (posY + signHeight / 2 - py)));
                if (distance < 10) {
                    existSign = true;
                    break;
                }
            }
            if (existSign) {
                continue;
            }
            int sealFileLen = (int) new File(sealFilePath).length();

            int sigLen = 0;
            if (timestampEnabled) {
                sigLen = sealFileLen * 2 + 13 * 1024;
            } else {
                sigLen = sealFileLen * 2 + 6 * 1024;
            }
            int flag = 1;
            PointF point = new PointF(posX, posY);
            pdfView.addImageAnnotation(point, null, bm, signWidth, signHeight, String.valueOf(page), "", sigLen, flag, 1, 1);
            // The stored rectangle is the one the tap handlers hit-test. Its id is whatever noteId
            // holds at this moment.
            SignPointClass signPointClass = new SignPointClass();
            signPointClass.setPage(page);
            signPointClass.setxPoint(posX + signWidth / 2);
            signPointClass.setyPoint(posY + signHeight / 2);
            signPointClass.setxUpperLeftPoint(posX);
            signPointClass.setyUpperLeftPoint(posY);
            signPointClass.setxLowerRightPoint(posX + signWidth);
            signPointClass.setyLowerRightPoint(posY + signHeight);
            signPointClass.setxLowerLeftPoint(posX);
            signPointClass.setyLowerLeftPoint(posY + signHeight);
            signPointClass.setxUpperRightPoint(posX + signWidth);
            signPointClass.setyUpperRightPoint(posY);
            signPointClass.setKeyString("");
            signPointClass.setNoteId(noteId);
            signedNotes.add(signPointClass);
        }


        // Returns to the page the caller asked to open, using the same rule as signFixedLocations.
        int curPage = getPdfView(PdfSignFileActivity.this).getDisplayedViewIndex() + 1;
        int pageNo = (int) getPageCount(PdfSignFileActivity.this);
        if (curPage != openPage && openPage < pageNo) {
            getPdfView(PdfSignFileActivity.this).setDisplayedViewIndex(openPage - 1);
        }
    }


    /**
     * Finds the entry whose id is activeNoteId and draws the tip again centred on its stored
     * centre, clamped only at 0. It then re-tags that entry with the current noteId. With no
     * match, page and centre stay 0.
     */
    private void redrawSelectedNote() {

        int groupCount = signedNotes.size();
        int page = 0;
        float x = 0;
        float y = 0;
        for (int j = 0; j < groupCount; j++) {
            if (activeNoteId == signedNotes.get(j).getNoteId()) {
                page = signedNotes.get(j).getPage();
                x = signedNotes.get(j).getxPoint();
                y = signedNotes.get(j).getyPoint();
                break;
            }
        }

        Bitmap bm = null;
        try {
            bm = BitmapFactory.decodeResource(getResources(), CommonUtils.getDrawableId(PdfSignFileActivity.this, "renlatix_signtip_pdf", "drawable"), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bm != null) {
            int curPage = getPdfView(PdfSignFileActivity.this).getDisplayedViewIndex() + 1;
            if (curPage != page) {
                getPdfView(PdfSignFileActivity.this).setDisplayedViewIndex(page - 1);
            } else {
                page = curPage;
            }
            int pageWidth = (int) getPdfView(PdfSignFileActivity.this).getOriPageWidth(page);
            int pageHeight = (int) getPdfView(PdfSignFileActivity.this).getOriPageHeight(page);
            int signWidth = (int) (bm.getWidth() * 0.24);
            int signHeight = (int) (bm.getHeight() * 0.24);

            int posX = 0;
            int posY = 0;
            posX = (int) x - signWidth / 2;
            posY = (int) y - signHeight / 2;
            if ((int) x - signWidth / 2 < 0) {
                posX = 0;
            }
            if ((int) y - signHeight / 2 < 0) {
                posY = 0;
            }
            int sealFileLen = (int) new File(sealFilePath).length();

            int sigLen = 0;
            if (timestampEnabled) {
                sigLen = sealFileLen * 2 + 13 * 1024;
            } else {
                sigLen = sealFileLen * 2 + 6 * 1024;
            }
            int flag = 1;
            PointF point = new PointF(posX, posY);
            pdfView.addImageAnnotation(point, null, bm, signWidth, signHeight, String.valueOf(page), keyString, sigLen, flag, 1, 1);
            for (int j = 0; j < groupCount; j++) {
                if (activeNoteId == signedNotes.get(j).getNoteId()) {
                    signedNotes.get(j).setNoteId(noteId);
                    break;
                }
            }
        } else {
            Utils.promptDialog(PdfSignFileActivity.this, "获取签批图片错误，请重试");
        }
    }

    /**
     * Draws every recorded tip again on its own page without moving the view, and re-tags each
     * entry with the current noteId.
     */
    private void redrawAllNotes() {

        Bitmap bm = null;
        try {
            bm = BitmapFactory.decodeResource(getResources(), CommonUtils.getDrawableId(PdfSignFileActivity.this, "renlatix_signtip_pdf", "drawable"), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bm != null) {
            int groupCount = signedNotes.size();
            for (int j = 0; j < groupCount; j++) {
                int page = signedNotes.get(j).getPage();
                float x = signedNotes.get(j).getxPoint();
                float y = signedNotes.get(j).getyPoint();

                int curPage = getPdfView(PdfSignFileActivity.this).getDisplayedViewIndex() + 1;
                if (curPage == page) {
                    page = curPage;
                }
                int pageWidth = (int) getPdfView(PdfSignFileActivity.this).getOriPageWidth(page);
                int pageHeight = (int) getPdfView(PdfSignFileActivity.this).getOriPageHeight(page);

                int signWidth = (int) (bm.getWidth() * 0.24);
                int signHeight = (int) (bm.getHeight() * 0.24);

                int posX = 0;
                int posY = 0;
                posX = (int) x - signWidth / 2;
                posY = (int) y - signHeight / 2;
                if ((int) x - signWidth / 2 < 0) {
                    posX = 0;
                }
                if ((int) y - signHeight / 2 < 0) {
                    posY = 0;
                }
                int sealFileLen = (int) new File(sealFilePath).length();

                int sigLen = 0;
                if (timestampEnabled) {
                    sigLen = sealFileLen * 2 + 13 * 1024;
                } else {
                    sigLen = sealFileLen * 2 + 6 * 1024;
                }
                int flag = 1;
                PointF point = new PointF(posX, posY);
                pdfView.addImageAnnotation(point, null, bm, signWidth, signHeight, String.valueOf(page), keyString, sigLen, flag, 1, 1);
                signedNotes.get(j).setNoteId(noteId);
            }
        } else {
            Utils.promptDialog(PdfSignFileActivity.this, "获取签批图片错误，请重试");
        }
    }


    /**
     * 开始签批
     */
    private void startSigning() {
        // Mode 2 locks the movable note first. In fixedShow mode every placeholder except the
        // selected one is deleted. The document work then runs in PdfSignFileAddPageTask on a new
        // thread while the dialog is shown.
        progressDialog.setMessage("签名中...");
        progressDialog.show();


        if (mode.equals("2")) {
            pdfView.lockMovableNotes(noteId);
        }

        if (fixedShow) {
            int groupCount = signedNotes.size();
            for (int j = 0; j < groupCount; j++) {

                String tempNote = signedNotes.get(j).getNoteId();
                if (activeNoteId != tempNote) {
                    pdfView.deleteNote(tempNote);
                }
            }
        }

        Thread thread = new Thread(new PdfSignFileAddPageTask(PdfSignFileActivity.this));
        thread.start();
    }

    /**
     * 打开证书选择界面
     */
    private void openCertSelect() {

        // The certificate serial is fetched once and cached; a non-null return from getSn means it
        // could not be read. PdfSignViewActivity then starts with the serial and password, and its
        // result arrives in onActivityResult as request 11.
        if (Utils.isEmpty(certSn)) {
            String[] sn = new String[1];
            if (BjcyUtils.getSn(PdfSignFileActivity.this, sn) != null) {
                showWarningDialog("获取证书序列号失败");
                return;
            }
            certSn = sn[0];
        }


        Intent intent = new Intent();
        intent.setClass(PdfSignFileActivity.this, PdfSignViewActivity.class);
        intent.putExtra("certSn", certSn);
        intent.putExtra("pwd", password);
        startActivityForResult(intent, 11);
    }

    /**
     * 打开浏览器
     *
     * @param url url
     */
    private void openUrl(String url) {
        // Hands the link to whatever app handles ACTION_VIEW for that URI.
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri uri = Uri.parse(url);
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * 开始登录
     */
    private void startLogin() {
        // The outcome comes back in onActivityResult as request 111.
        Intent intent = new Intent(PdfSignFileActivity.this, SignFileLoginActivity.class);
        startActivityForResult(intent, 111);
    }

    /**
     * pdf异步操作
     *
     * @param pdfPath pdf文件路径
     */
    private void openPdfAsync(String pdfPath) {
        // pdfPath is stored before the thread starts so that the task sees the new path.
        this.pdfPath = pdfPath;
        new Thread(workerTask).start();

    }

    /**
     * 获取授权
     *
     */
    @Override
    public void initializeCallBack(ResultVo resultVO) {
        // Runs only for a non-OK result. If BjcyUtils.deleteCyData removes the stored data, the
        // user is told to apply for a certificate again; otherwise the device error description is
        // returned.
        if (resultVO.getResultCode() != ResultCodeConstant.SAR_OK.getResultCode()) {
            if (BjcyUtils.deleteCyData(PdfSignFileActivity.this, resultVO.getResultDesc())) {
                BackActivityUtils.backActivity0009(PdfSignFileActivity.this, "请重新申请证书", 2022);
            } else {
                BackActivityUtils.backActivity0001(PdfSignFileActivity.this, "初始化设备失败:" + resultVO.getResultDesc(), 2022);
            }
        }
    }

    /**
     * Request 111 is login: OK takes the returned password and opens seal selection, 112 closes
     * the activity, and cancel falls through to clear noteHit. Request 11 is seal selection:
     * result 11 builds sealFilePath from basePath, certSn and sealId, then places the returned
     * image; result 1 reloads finishOnDoubleClick, defaulting to true, and clears noteHit.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 111) {
            if (resultCode == Activity.RESULT_OK) {
                password = data.getStringExtra("pwd");
                openCertSelect();
                return;
            }
            if (resultCode == 112) {
                finish();
                return;
            }
            if (resultCode != Activity.RESULT_CANCELED) {
                return;
            }
        } else if (requestCode == 11) {
            if (resultCode == 11) {
                sealId = data.getStringExtra("sealId");
                String sealPath = data.getStringExtra("sealPath");
                sealFilePath = PdfSignFileSDKInstance.basePath + "/arch/" + certSn + "/" + sealId + "." + KTAuSeal.ext;
                if (multiPoint) {
                    signFixedLocations(sealPath);
                    return;
                }
                placeSignImage(sealPath);
                return;
            }
            if (resultCode != 1) {
                return;
            }
            finishOnDoubleClick = data.getBooleanExtra("isFinishDoubleClick", true);
        } else {
            return;
        }
        noteHit = false;
    }

    @Override
    public void OnClickLink(int pageno, String link, int screenDirect) {
        if (link != null) {
            if (!link.contains("http")) {
                link = "http://" + link;
            }
            openUrl(link);
        } else if (screenDirect != 0) {
            getPdfView(PdfSignFileActivity.this).setDisplayedViewIndex(screenDirect - 1);
        }
    }

    @Override
    public void OnContextToolBarState(boolean state) {

    }

    /**
     * In fixedShow mode a double tap only hits an existing placeholder, strictly inside its
     * rectangle, and is ignored after a one-time signature or an earlier hit. Otherwise the user
     * logs in, the default image is placed, or seal selection opens. Outside fixedShow a missing
     * default image file resets and saves the default settings before the same login or place
     * steps.
     */
    @Override
    public void OnDbClick(float MotionEvent_x, float MotionEvent_y) {
        LogUtils.v(tag, "OnDbClick");
        if (titleMode) {
            return;
        }

        tapPending = true;
        touchPoint[0] = (int) MotionEvent_x;
        touchPoint[1] = (int) MotionEvent_y;
        if (fixedShow) {
            if ((isOnceSign && onceSigned) || noteHit) {
                return;
            }
            selectOneClick = false;
            int groupCount = signedNotes.size();
            for (int i = 0; i < groupCount; i++) {
                int[] notePoint1 = new int[2];
                int[] notePoint2 = new int[2];
                notePoint1[0] = signedNotes.get(i).getxUpperLeftPoint();
                notePoint1[1] = signedNotes.get(i).getyUpperLeftPoint();
                notePoint2[0] = signedNotes.get(i).getxLowerRightPoint();
                notePoint2[1] = signedNotes.get(i).getyLowerRightPoint();
                if (touchPoint[0] > notePoint1[0] && touchPoint[1] > notePoint1[1] && touchPoint[0] < notePoint2[0] && touchPoint[1] < notePoint2[1]) {
                    noteHit =  true;
                    keyString = signedNotes.get(i).getKeyString();
                    activeNoteId = signedNotes.get(i).getNoteId();
                    notePointAlt[0] = signedNotes.get(i).getxPoint();
                    notePointAlt[1] = signedNotes.get(i).getyPoint();
                    if (!SecSeal.isDeviceLogin()) {
                        if (Utils.isEmpty(password)) {
                            startLogin();
                        } else {
                            checkPasswordAndSign(password);
                        }
                    } else {
                        if ((Global.bDefalut || Global.bSetDefalut) && sealFilePath != null) {
                            topLayout.setVisibility(View.VISIBLE);
                            topLayout.setVisibility(View.GONE);

                            String signPath;
                            // A seal set by the user, bSetDefalut, takes precedence over the stock
                            // default image.
                            if (Global.bSetDefalut) {
                                signPath = Global.setDefaultSignPicPath;
                            } else {
                                signPath = Global.DefaultSignPicPath;
                            }
                            placeSignImage(signPath);
                        } else {
                            LogUtils.i(tag, "onTouchDouble LuQiao selectSign");
                            openCertSelect();
                        }
                    }
                    return;
                }
            }
            return;
        }

        File file = new File(Global.DefaultSignPicPath);
        if (!file.exists()) {
            Global.bDefalut = false;
            Global.DefaultSignPicPath = "";
            Global.editSignImageConif();
        }
        if (!SecSeal.isDeviceLogin()) {
            if (Utils.isEmpty(password)) {
                startLogin();
            } else {
                checkPasswordAndSign(password);
            }
        } else {
            // Once logged in, a repeated double tap is ignored until finishOnDoubleClick is
            // cleared again.
            if (finishOnDoubleClick || fixedShow) {
                return;
            }
            if ((Global.bDefalut || Global.bSetDefalut) && sealFilePath != null) {
                topLayout.setVisibility(View.VISIBLE);
                topLayout.setVisibility(View.GONE);

                String signPath;
                if (Global.bSetDefalut) {
                    signPath = Global.setDefaultSignPicPath;
                } else {
                    signPath = Global.DefaultSignPicPath;
                }
                if (multiPoint) {
                    signFixedLocations(signPath);
                } else {
                    placeSignImage(signPath);
                }
            } else {
                LogUtils.i(tag, "onTouchDouble selectSign");
                openCertSelect();
            }
            // Set after each handled double tap so the next one is ignored.
            finishOnDoubleClick = true;
        }
    }

    @Override
    public void OnLongPress(MotionEvent MotionEvent) {
    }

    /**
     * Dragging a placed seal changes only its origin; width and height stay as placed.
     */
    @Override
    public void OnMoveNoteFinish(float x, float y) {
        signRect[0] = (int) x;
        signRect[1] = (int) y;
    }

    /**
     * Only used in fixedShow mode outside title mode. A tap inside a placeholder selects it
     * through selectOneClick and notePoint. When already logged in it always opens seal selection,
     * never the default image.
     */
    @Override
    public void OnOneClick(float MotionEvent_x, float MotionEvent_y) {
        LogUtils.v(tag, "OnOneClick");

        if (fixedShow) {
            if ((isOnceSign && onceSigned) || noteHit || titleMode) {
                return;
            }
            int groupCount = signedNotes.size();
            for (int i = 0; i < groupCount; i++) {
                int[] touchPoint = new int[2];
                touchPoint[0] = (int) MotionEvent_x;
                touchPoint[1] = (int) MotionEvent_y;
                int[] notePoint1 = new int[2];
                int[] notePoint2 = new int[2];
                notePoint1[0] = signedNotes.get(i).getxUpperLeftPoint();
                notePoint1[1] = signedNotes.get(i).getyUpperLeftPoint();
                notePoint2[0] = signedNotes.get(i).getxLowerRightPoint();
                notePoint2[1] = signedNotes.get(i).getyLowerRightPoint();
                if (touchPoint[0] > notePoint1[0] && touchPoint[1] > notePoint1[1] && touchPoint[0] < notePoint2[0] && touchPoint[1] < notePoint2[1]) {
                    selectOneClick = true;
                    noteHit = true;
                    keyString = signedNotes.get(i).getKeyString();
                    activeNoteId = signedNotes.get(i).getNoteId();
                    notePoint[0] = signedNotes.get(i).getxPoint();
                    notePoint[1] = signedNotes.get(i).getyPoint();

                    if (!SecSeal.isDeviceLogin()) {
                        if (Utils.isEmpty(password)) {
                            startLogin();
                        } else {
                            checkPasswordAndSign(password);
                        }
                        return;
                    }
                    openCertSelect();
                }
            }
        }
    }

    @Override
    public void OnSetKeyWordSigData(ArrayList<KeywordSignatureData> keywordSignatureDatas) {

        int count = keywordSignatureDatas.size();
        for (int i = 0; i < count; i++) {
            String filePath = getCacheDir() + "/renlatix/pdf/temp/save/";
            File dir = new File(filePath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            String extensionName = DealFileClass.getExtensionName(this.filePath);
            String tempFilePath = filePath + UUID.randomUUID().toString().replaceAll("-", "").toUpperCase() + "." + extensionName;
            byte[] pbPdfHead = new byte[20];
            // Each match gets a fresh 20-byte header. Login errors are reported but do not stop
            // this match.
            String strLogin = SecPdfx3.makePdfxHeadExt(501, this.password, pbPdfHead);
            if (!CommonUtils.isEmpty(strLogin)) {
                resultMessage = strLogin;
                uiHandler.sendEmptyMessage(stepSix);
            }

            int sealFileLen = (int) new File(sealFilePath).length();

            int sigLen = 0;
            if (timestampEnabled) {
                sigLen = sealFileLen * 2 + 13 * 1024;
            } else {
                sigLen = sealFileLen * 2 + 6 * 1024;
            }

            List<PDFNoUiSigData> dataList = new ArrayList<>();
            PDFNoUiSigData data = new PDFNoUiSigData();

            float sigX = keywordSignatureDatas.get(i).getSigX();
            float sigY = keywordSignatureDatas.get(i).getSigY();

            // Only x and y of signRect are updated. Width and height keep whatever earlier
            // placement set.
            signRect[0] = Math.round(sigX);
            signRect[1] = Math.round(sigY);

            // getPage's value is turned into a string and parsed back to an int.
            int page = Integer.parseInt(String.valueOf(keywordSignatureDatas.get(i).getPage()));

            data.setSigX(sigX);
            data.setSigY(sigY);
            data.setPage(page);

            dataList.add(data);

            signPageNum = page;

            int flag = 1;
            String result = pdfView.signDocument(workingFilePath, tempFilePath, keyPdfPath, null, sigWidth, sigHeight, dataList, "".getBytes(), sigLen, pbPdfHead, sigLen, flag);
            if (result.equals("succeed")) {
                workingFilePath = tempFilePath;
            } else {
                resultMessage = "添加失败：" + result;
                uiHandler.sendEmptyMessage(stepSix);
            }
        }
        verifyResults.clear();
        openPdfAsync(workingFilePath);

    }

    @Override
    public void OnSetSigValue(long pdfDocCtx, int iUserTag, byte[] cert, byte[] fixSigner,
                              byte[] unfixSigner, int isImage, byte[] data, byte[] imageData) {
        int sealFileLen = (int) new File(sealFilePath).length();

        int sigLen = 0;
        if (timestampEnabled) {
            sigLen = sealFileLen * 2 + 13 * 1024;
        } else {
            sigLen = sealFileLen * 2 + 6 * 1024;
        }

        byte[][] sigValue = new byte[1][sigLen];

        byte[] byImage = FileUtils.fileToByte(sealFilePath);
        String custom = new String(ChangeDataClass.bytesToHexString(byImage));

        int signPosX = signRect[0];
        int signPosY = signRect[1];
        int signWidth = signRect[2];
        int signHeight = signRect[3];
        // The signature is anchored at the seal's centre: signRect (180, 360, 240, 80) gives (300,
        // 400).
        int rectSigLeft = signPosX + signWidth / 2;
        int rectSigTop = signPosY + signHeight / 2;

        String strLogin = SecPdfx3.makeSigval(501, password, rectSigLeft, rectSigTop, String.valueOf(signPageNum),
                1, 6, byImage, data, cert, sigValue);

        // An empty return means success. The whole reserved buffer is then handed back to the
        // reader and signSucceeded is set; otherwise stepFour shows the failure.
        if (CommonUtils.isEmpty(strLogin)) {
            String strHex = new String(ChangeDataClass.bytesToHexString(sigValue[0]));
            pdfView.setSignatureValue(pdfDocCtx, iUserTag, sigValue[0], sigValue[0].length);
            resultMessage = strLogin;
            signSucceeded = true;
        } else {
            resultMessage = strLogin;
            uiHandler.sendEmptyMessage(stepFour);
            signSucceeded = false;
        }

    }

    @Override
    public void OnSignatureSelPic() {

    }

    @Override
    public boolean OnVerifySig(byte[] cbSigValue, byte[] cbDigest, byte[] cbPdfHead,
                               byte[] cbPdfHeadData, byte[] cbFileParam) {

        if (needResign) {
            openPdfAsync(pendingPath);
            workingFilePath = pendingPath;
            needResign = false;
            return false;
        }

        byte[] pbPdfHeadExt = new byte[20];
        // Only the first eight digest bytes are copied, so cbDigest must be at least that long
        // when present.
        if (cbDigest != null) {
            for (int i = 0; i < 8; i++) {
                pbPdfHeadExt[i] = cbDigest[i];
            }
        }

        byte[][] pbCert = new byte[1][100];
        String[] pOutData = new String[1];

        byte[] kinHeader2 = new byte[20];
        byte[] kinHeader = new byte[20];
        byte[] kincsca = new byte[20];

        //构造各类文件头标识
        for (int i = 0; i < 20; ++i) {
            if (i == 0) {
                kinHeader2[i] = 75;
                kinHeader[i] = 75;
                kincsca[i] = 48;
            } else if (i == 1) {
                kinHeader2[i] = 84;
                kinHeader[i] = 84;
                kincsca[i] = 48;
            } else if (i == 4) {
                kincsca[i] = 51;
                kinHeader2[i] = 48;
                kinHeader[i] = 48;
            } else if (i == 5) {
                kincsca[i] = 75;
                kinHeader2[i] = 48;
                kinHeader[i] = 48;
            } else if (i == 6) {
                kincsca[i] = 84;
                kinHeader2[i] = 48;
                kinHeader[i] = 48;
            } else if (i == 7) {
                kinHeader2[i] = 49;
                kinHeader[i] = 50;
                kincsca[i] = 48;
            } else if (i > 7 && i < 11) {
                kinHeader2[i] = 0;
                kinHeader[i] = 0;
                kincsca[i] = 48;
                pbPdfHeadExt[i] = 0;
            } else if (i > 10) {
                kinHeader2[i] = 0;
                kinHeader[i] = 0;
                kincsca[i] = 0;
                pbPdfHeadExt[i] = 0;
            } else {
                kinHeader[i] = 48;
                kinHeader2[i] = 48;
                kincsca[i] = 48;
            }
        }


        boolean bLongFontVerify = false;
        // The pattern match on cbPdfHead is checked first. The two digest-based patterns are tried
        // only if it fails, and the second only if the first of them also fails.
        boolean bKincsca = ByteHandlerClass.cmpByteStartWith(cbPdfHead, kincsca);
        if (!bKincsca) {
            bLongFontVerify = ByteHandlerClass.cmpByteStartWith(pbPdfHeadExt, kinHeader2);
        }
        boolean bLiveVerify = false;
        if (!bKincsca && !bLongFontVerify) {
            bLiveVerify = ByteHandlerClass.cmpByteStartWith(pbPdfHeadExt, kinHeader);
        }
        if (bKincsca) {
            int verify = SecPdfx3.verifyHeadExt(cbPdfHead, pbCert);
            if (verify != 0) {
                resultMessage = new String(pbCert[0]);
                uiHandler.sendEmptyMessage(stepSix);
                return false;
            }
            String[] errMsg = new String[1];
            String result = SecPdfx3.verifySigval(cbDigest, cbPdfHeadData, cbSigValue, 0, errMsg);
            // On this path a failure stores the message without posting stepSix, so no error
            // dialog appears.
            if (result != null) {
                resultMessage = result;
                return false;
            } else {
                verifyResults.add(errMsg[0]);
                return true;
            }
        } else if (!bLongFontVerify && !bLiveVerify) {
            return false;
        } else {
            // The last header seen is reused for later signatures that arrive without one. If none
            // has ever arrived, the header check is skipped and ret stays 0.
            if (cbPdfHead != null) {
                pdfHeadBytes = cbPdfHead;
            }
            int ret = 0;
            if (pdfHeadBytes != null) {
                ret = SecPdfx.verifyHeadExt(pdfHeadBytes, pOutData);
            }
            if (ret != 0) {
                resultMessage = new String(pbCert[0]);
                uiHandler.sendEmptyMessage(stepSix);
                return false;
            }
            String[] errMsg = new String[1];
            String result = SecPdfx.verifySigval(pdfHeadBytes, cbDigest, cbPdfHeadData, cbSigValue, 0, errMsg);
            if (result != null) {
                resultMessage = result;
                uiHandler.sendEmptyMessage(stepSix);
                return false;
            } else {
                verifyResults.add(errMsg[0]);
                return true;
            }
        }
    }


    /**
     * Each entry is read as JSON with name, picture, start, end, local and timestamp times and the
     * signing certificate. Unparseable entries are skipped. A non-empty list opens
     * PdfSealVerifyActivity marked as passed; an empty one shows a failure dialog.
     */
    private void showVerifyResult() {

        List<SignVerifyInfo> mList = new ArrayList<SignVerifyInfo>();
        int size = verifyResults.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                String temp = verifyResults.get(i);
                JSONObject js = null;
                try {
                    js = new JSONObject(temp);
                    String name = js.optString("name");
                    String pic64str = js.optString("picture");
                    String startDateStr = js.optString("starttime");
                    String endDateStr = js.optString("endtime");
                    String localStr = js.optString("localtime");
                    String timestampStr = js.optString("timestamp");
                    String signCert = js.optString("signcert");
                    SignVerifyInfo pdfSignatureInfo = new SignVerifyInfo();
                    pdfSignatureInfo.setName(name);
                    pdfSignatureInfo.setPicture(pic64str);
                    pdfSignatureInfo.setStarttime(startDateStr);
                    pdfSignatureInfo.setEndtime(endDateStr);
                    pdfSignatureInfo.setLocaltime(localStr);
                    pdfSignatureInfo.setTimestamp(timestampStr);
                    pdfSignatureInfo.setSigncert(signCert);
                    mList.add(pdfSignatureInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            Intent intentResult = new Intent(PdfSignFileActivity.this, PdfSealVerifyActivity.class);
            intentResult.putExtra("pdfSignatureList", (Serializable) mList);
            intentResult.putExtra("result", "验证通过");
            intentResult.putExtra("ts", timestampEnabled);
            startActivity(intentResult);
        } else {
            showWarningDialog("验证失败");
        }

    }

    /**
     * Takes a zero-based index: position 2 of a 10-page document shows " 3/10 ".
     */
    public void ShowCurPagePop(int viewPos1) {

        pageNoView.setText(" " + String.valueOf(viewPos1 + 1) + "/" + String.valueOf(pageCount) + " ");

    }

    /**
     * The reader's own pageCount argument is ignored; the field set by setPageCount is shown
     * instead.
     */
    @Override
    public void onPageChanged(int page, int pageCount) {
        ShowCurPagePop(page);
    }

    /**
     * Opens pdfPath with the key, secret and root folder saved under "RENLATIX_YKPDF". A missing
     * file shows a toast and returns -2. When opening returns non-zero, workerTask starts again on
     * a new thread.
     */
    public long openYkPDF() {
        String strPdfPath = pdfPath;
        File file = new File(strPdfPath);
        if (!file.exists()) {
            Toast.makeText(getApplicationContext(), "当前pdf文档不存在", Toast.LENGTH_SHORT).show();
            return -2L;
        }

        SharedPreferences preferences = getSharedPreferences("RENLATIX_YKPDF", Context.MODE_PRIVATE);

        String strAppkey = preferences.getString("strAppkey", null);
        String strAppSecret = preferences.getString("strAppSecret", null);
        userRootPath = preferences.getString("strUserRootPath", null);
        pdfView.registerLibrary(strAppkey, strAppSecret);
        long ret = pdfView.openDocument(strPdfPath, "", userRootPath, "", 0L);
        if (ret != 0L) {
            Thread thread = new Thread(workerTask);
            thread.start();
        }

        return ret;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Only a note reported with colour 0 updates noteId, which then tags new placeholders and is
     * the note locked during mode-2 signing.
     */
    @Override
    public void onBookNoteToolBarShow(String NoteIndex, String pdfPath, String NoteID, String NoteAuth, String strTitle, String strText, String strBeText, Vector<Float> RectsX, Vector<Float> RectsY, int selectedColor) {
        if (selectedColor == 0) {
            noteId = NoteID;
        }
    }

    @Override
    public void onBookNoteToolBarHide() {

    }

    @Override
    public void onSaveDrawNote(int DrawType, PointF[][] ptXYArray, String NoteID, String NoteAuth) {

    }
}
