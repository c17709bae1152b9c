/*
 * Reads a JSON request from the launching intent, checks it for the chosen mode, and copies the
 * input file into a new cache file before showing it in an OFDView for stamping. A PDF input is
 * first converted to OFD. A seal id returned by the sign screen is matched against each OES
 * plugin's seal list, and the seal is then placed by keyword, at given coordinates on a given
 * page, or at the centre of the current page, depending on mode. Static accessor methods give
 * helper listener objects, which are handed the activity, access to its private fields, dialogs
 * and actions. initSignParams must succeed before the view is set up, and onDestroy closes the
 * view and hands the temp cache directory to FileUtils.deleteFile.
 */
package com.renlatix.ofdsignsdk_cy.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.entity.ResultVo;
import com.renlelio.mkey.sof.interfaces.InitializeCallBack;
import com.renlatix.fjcacertsdk.BjcyUtils;
import com.renlatix.fjcacertsdk.CommonUtils;
import com.renlatix.pdfsignsdk.ui.SignFileContents;
import com.renlatix.pdfsignsdk.utils.BackActivityUtils;
import com.renlatix.pdfsignsdk.utils.FileUtils;
import com.renlatix.pdfsignsdk.utils.Global;
import com.renlatix.pdfsignsdk.utils.LogUtils;
import com.renlatix.ofdsignsdk.utils.UUIDGenerator;
import com.renlatix.ofdsignsdk.utils.Utils;
import com.renlatix.ofdsignsdk_cy.ui.DialogMes;
import com.dorvador.ofdview.OFDView;
import com.dorvador.ofdview.document.Document;
import com.dorvador.ofdview.document.models.Seal;
import com.dorvador.ofdview.document.models.SealImage;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 签章主页面
 */
public class OfdSignFileActivity extends Activity implements InitializeCallBack {

    /**
     * Public and overwritten on every updatePageNumber call with a fresh Document opened from
     * tempFile, so it holds whatever that last reopen returned.
     */
    public Document document = null;
    private final String logTag = "OfdSignFileActivity";

    private OFDView ofdView;
    private TextView pageNoText;


    /**
     * Set in onCreate to the cache copy just before loading, and read by updatePageNumber, so it
     * must be assigned before that method first runs.
     */
    private File tempFile;

    private LinearLayout topLayout, signLayout;
    private ImageButton backButton, stampButton, signButton, verifyButton;

    /**
     * Filled from the request JSON in initSignParams. cachePath first holds the temp directory and
     * then the full path of the generated .ofd file, and certSn is fetched lazily in
     * startSignActivity.
     */
    private String filePath, fileTitle, certSn, cachePath, password, mode, savePath;
    /**
     * Only read and changed through the static getRetryCount and incrementRetryCount accessors.
     */
    private int retryCount = 0;
    /**
     * Replaced by each showWarning or showSaveConfirm call, so getDialog returns the most recently
     * built dialog.
     */
    private DialogMes dialog;
    private boolean isPdf = false;//传入的文件是否为pdf文件

    /**
     * Set only in mode 3 from the request's x, y and page, and passed unchanged to
     * addSealPictureUI.
     */
    private float sealX = 0f;
    private float sealY = 0f;
    private int targetPage = 0;

    /**
     * Set only in mode 4. keyIndex stays a string here and is turned into an int with
     * Integer.parseInt only when the seal is applied.
     */
    private String goPage = "";//单指定关键字章的页码
    private String keyword = "";//指定关键字盖章的关键字
    private String keyIndex = "1";//关键字所在的位置

    private Bitmap signBitmap = null;

    private boolean initialized = false;

    // 供监听器类访问本页面状态的方法
    public static OFDView getOfdView(OfdSignFileActivity activity) {
        return activity.ofdView;
    }

    public static void showWarning(OfdSignFileActivity activity, String message) {
        activity.showWarning(message);
    }

    public static void updatePageNumber(OfdSignFileActivity activity) {
        activity.updatePageNumber();
    }

    public static int getRetryCount(OfdSignFileActivity activity) {
        return activity.retryCount;
    }

    public static void showSaveConfirm(OfdSignFileActivity activity) {
        activity.showSaveConfirm();
    }

    public static int getTargetPage(OfdSignFileActivity activity) {
        return activity.targetPage;
    }

    public static String getPassword(OfdSignFileActivity activity) {
        return activity.password;
    }

    public static void startSignActivity(OfdSignFileActivity activity) {
        activity.startSignActivity();
    }

    public static String getSavePath(OfdSignFileActivity activity) {
        return activity.savePath;
    }

    public static LinearLayout getTopLayout(OfdSignFileActivity activity) {
        return activity.topLayout;
    }

    public static LinearLayout getSignLayout(OfdSignFileActivity activity) {
        return activity.signLayout;
    }

    // 返回自增前的值
    public static int incrementRetryCount(OfdSignFileActivity activity) {
        // Example: with retryCount at 0 the caller gets 0 and the field becomes 1.
        return activity.retryCount++;
    }

    public static DialogMes getDialog(OfdSignFileActivity activity) {
        return activity.dialog;
    }

    /**
     * 按印章id在文档上盖章
     */
    private void applySeal(String sealId) {
        // Every plugin is searched, and the success or failure branch below runs once per plugin,
        // so each plugin whose list lacks the id raises its own warning dialog.
        List<String> oesPlugins = this.ofdView.getOESPlugins();
        if (null != oesPlugins && oesPlugins.size() > 0) {
            for (String devicePlugin : oesPlugins) {
                List<Seal> sealList = ofdView.getSealList(devicePlugin, password);
                if (null != sealList && sealList.size() > 0) {
                    boolean flags = false;
                    for (Seal seal : sealList) {
                        LogUtils.d(logTag, sealId + "," + seal.getSealId());
                        // Matching is by exact string equality against the id passed in, and a
                        // null sealId matches nothing.
                        if (seal.getSealId().equals(sealId)) {
                            SealImage sealImage = ofdView.getSealImage(devicePlugin, seal.getSealId(), password);
                            //自定义章盖在哪页
                            List<Integer> list = new ArrayList<>();
                            // The page list starts as the current page. Mode 3 replaces it with
                            // the requested page, and other non-keyword modes keep it.
                            int curPageNum = ofdView.getCurrentPage();
                            list.add(curPageNum);
                            float[] pageSize = ofdView.getPageWH(curPageNum);
                            // The seal image comes as unwrapped Base64 and is decoded into the
                            // bitmap that addSealPictureUI draws.
                            byte[] decodedString = Base64.decode(sealImage.getImageBase64(), Base64.NO_WRAP);
                            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0,
                                    decodedString.length);
                            // mode comes from optString, which yields an empty string rather than
                            // null when the key is absent, so this call cannot hit a null.
                            if (mode.equals("4")) {
                                //根据关键字盖章
                                ofdView.getDocument().keyWordSignatureSign(goPage, true, keyword, true, false,
                                        true, true, Integer.parseInt(keyIndex), devicePlugin, seal.getSealId(), password);
                                //刷新盖章后的文档
                                ofdView.updateMultiBoundary(null);
                            } else {
                                if (mode.equals("3")) {
                                    //自定义盖在哪页
                                    list.clear();
                                    list.add(targetPage);
                                    //根据指定盖在目标坐标
                                    ofdView.addSealPictureUI(30, list, sealX, sealY,
                                            decodedByte, devicePlugin, seal.getSealId(), password);
                                } else {
                                    //默认盖在当前页面的中心处
                                    ofdView.addSealPictureUI(30, list, pageSize[0] / 2, pageSize[1] / 2,
                                            decodedByte, devicePlugin, seal.getSealId(), password);
                                }
                            }
                            // Only the first matching seal in this plugin's list is used.
                            flags = true;
                            break;
                        }
                    }
                    // After a placement the top toolbar is hidden and the sign layout with its
                    // revoke and finish buttons is shown.
                    if (flags) {
                        topLayout.setVisibility(View.GONE);
                        signLayout.setVisibility(View.VISIBLE);
                    } else {
                        showWarning("获取印章失败");
                    }

                } else {
                    showWarning("获取印章列表失败");
                }
            }
        } else {
            showWarning("获取签章库失败");
        }
    }

    /**
     * Each failure path calls backActivity0001 with a message and code 2016 and returns false, and
     * onCreate then stops. Steps run in order: parse JSON, check the file, run mode checks,
     * prepare the cache path, sniff the file type, copy or convert, load certificate info, and
     * record the screen size.
     */
    private boolean initSignParams() {
        String reqJson = getIntent().getStringExtra("reqJson");
        if (!Utils.isEmpty(reqJson)) {
            try {
                JSONObject json = new JSONObject(reqJson);
                mode = json.optString("mode");//mode:1印章验证 2单页平铺签章 3坐标签章 4关键字盖章
                password = json.optString("pwd");
                filePath = json.optString("filePath");
                // File checks run in order: a non-empty path, then existence, then being a regular
                // file rather than a directory.
                if (Utils.isEmpty(filePath)) {
                    BackActivityUtils.backActivity0001(OfdSignFileActivity.this, "文件路径为空", 2016);
                    return false;
                }
                File file = new File(filePath);
                if (!file.exists()) {
                    BackActivityUtils.backActivity0001(OfdSignFileActivity.this, "文件不存在", 2016);
                    return false;
                }
                if (!file.isFile()) {
                    BackActivityUtils.backActivity0001(OfdSignFileActivity.this, "非文件无法打开", 2016);
                    return false;
                }
                // Verification mode needs no certificate or savePath, only a title. It shows the
                // title bar and wires its two buttons instead of signing controls.
                if ("1".equals(mode)) {
                    //印章验证
                    fileTitle = json.optString("fileTitle");
                    if (Utils.isEmpty(fileTitle)) {
                        BackActivityUtils.backActivity0001(OfdSignFileActivity.this, "参数有误", 2016);
                        return false;
                    }
                    topLayout = findViewById(Utils.getDrawableId(OfdSignFileActivity.this, "top_layout", "id"));
                    topLayout.setVisibility(View.GONE);

                    RelativeLayout titleLayout = findViewById(Utils.getDrawableId(OfdSignFileActivity.this, "titleLayout", "id"));
                    titleLayout.setVisibility(View.VISIBLE);
                    ((TextView) titleLayout.findViewById(Utils.getDrawableId(OfdSignFileActivity.this, "titleMes", "id"))).setText(fileTitle);

                    findViewById(Utils.getDrawableId(OfdSignFileActivity.this, "titleBtn", "id")).setOnClickListener(new FinishActivityClickListener(OfdSignFileActivity.this));
                    findViewById(Utils.getDrawableId(OfdSignFileActivity.this, "otherImg", "id"))
                            .setOnClickListener(new VerifySignatureClickListener(OfdSignFileActivity.this));

                } else if ("2".equals(mode)) {
                    //单页平铺签章
                    if (!BjcyUtils.hasCert(OfdSignFileActivity.this)) {
                        BackActivityUtils.backActivity0001(OfdSignFileActivity.this, "证书不存在", 2016);
                        return false;
                    }
                    savePath = json.optString("savePath");
                    if (Utils.isEmpty(savePath)) {
                        BackActivityUtils.backActivity0001(OfdSignFileActivity.this, "参数有误", 2016);
                        return false;
                    }

                } else if ("3".equals(mode)) {
                    if (!BjcyUtils.hasCert(OfdSignFileActivity.this)) {
                        BackActivityUtils.backActivity0001(OfdSignFileActivity.this, "证书不存在", 2016);
                        return false;
                    }
                    savePath = json.optString("savePath");
                    String x = json.optString("x");
                    String y = json.optString("y");
                    String page = json.optString("page");
                    // All four values must be present. Only JSONException is caught in this block,
                    // so x and y must also parse as floats and page as an int.
                    if (Utils.isEmpty(savePath) || Utils.isEmpty(x) || Utils.isEmpty(y) || Utils.isEmpty(page)) {
                        BackActivityUtils.backActivity0001(OfdSignFileActivity.this, "参数有误", 2016);
                        return false;
                    }
                    sealX = Float.parseFloat(x);
                    sealY = Float.parseFloat(y);
                    targetPage = Integer.parseInt(page);

                } else if ("4".equals(mode)) {
                    if (!BjcyUtils.hasCert(OfdSignFileActivity.this)) {
                        BackActivityUtils.backActivity0001(OfdSignFileActivity.this, "证书不存在", 2016);
                        return false;
                    }
                    savePath = json.optString("savePath");
                    // key and goPage default to empty and so fail the check below when missing,
                    // while keyindex defaults to "1", the first occurrence.
                    String keyWord = json.optString("key", "");
                    String pageNo = json.optString("goPage", "");
                    String index = json.optString("keyindex", "1");
                    if (Utils.isEmpty(savePath) || Utils.isEmpty(keyWord) || Utils.isEmpty(pageNo)) {
                        BackActivityUtils.backActivity0001(OfdSignFileActivity.this, "参数有误", 2016);
                        return false;
                    }
                    keyword = keyWord;
                    goPage = pageNo;
                    keyIndex = index;
                } else {
                    BackActivityUtils.backActivity0001(OfdSignFileActivity.this, "mode有误", 2016);
                    return false;
                }
            } catch (JSONException e) {
                LogUtils.d(logTag, "json转换异常", e);
                BackActivityUtils.backActivity0001(OfdSignFileActivity.this, "数据有误", 2016);
                return false;
            }
        } else {
            BackActivityUtils.backActivity0001(OfdSignFileActivity.this, "参数为空", 2016);
            return false;
        }
        // The directory is created if absent and handed to FileUtils.deleteFile before a
        // UUIDGenerator name is appended, giving a path such as <cache>/renlatix/ofd/temp/<id>.ofd
        // for this launch.
        cachePath = getCacheDir() + "/renlatix/ofd/temp/";
        File cacheDir = new File(cachePath);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        FileUtils.deleteFile(cacheDir, false);
        cachePath += UUIDGenerator.nextId() + ".ofd";


        FileInputStream fis = null;
        try {
            fis = new FileInputStream(new File(filePath));
            // The type is sniffed from the first four bytes. A case-insensitive "%PDF" marks a
            // PDF, and files reporting fewer than four available bytes are refused.
            if (fis.available() >= 4) {
                byte[] b = new byte[4];
                fis.read(b);
                String res = new String(b, "UTF-8");
                LogUtils.d(logTag, "文件头4个字节:" + res);
                if (res.equalsIgnoreCase("%PDF")) {
                    isPdf = true;
                }
            } else {
                BackActivityUtils.backActivity0001(OfdSignFileActivity.this, "无法打开该文件", 2016);
                return false;
            }
        } catch (Exception e) {
            LogUtils.d(logTag, "判断文件类型异常", e);
            BackActivityUtils.backActivity0001(OfdSignFileActivity.this, "无法打开该文件2", 2016);
            return false;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                }
            }
        }

        // PDFs are opened and saved in OFD format to cachePath. Any other input is treated as OFD
        // and copied there with FileUtils.copy.
        if (isPdf) {
            // 将pdf转换为ofd进行预览
            try {
                Document doc = Document.open(new File(filePath), null);
                boolean success = doc.saveAs(cachePath, "OFD");
                doc.close();
                if (!success) {
                    BackActivityUtils.backActivity0001(OfdSignFileActivity.this, "文件转换失败", 2016);
                    return false;

                }

            } catch (Exception e) {
                e.printStackTrace();
                BackActivityUtils.backActivity0001(OfdSignFileActivity.this, "文件打开失败", 2016);
                return false;
            }
        } else {
            if (!FileUtils.copy(new File(filePath), new File(cachePath))) {
                BackActivityUtils.backActivity0001(OfdSignFileActivity.this, "文件复制失败", 2016);
                return false;
            }
        }
        Global.initSignImageConfig(OfdSignFileActivity.this);
        SharedPreferences spInfo = getSharedPreferences("certMessage", Context.MODE_PRIVATE);
        // When the certEncrypted flag is non-empty, the stored id card and name are decrypted.
        // Otherwise they are read as plain strings, defaulting to "". Both land in static Global
        // fields.
        if (!CommonUtils.isEmpty(spInfo.getString("certEncrypted", null))) {
            Global.idCard = CommonUtils.decryptedSPInfo(OfdSignFileActivity.this, spInfo.getString("certIdCard", null));
            Global.name = CommonUtils.decryptedSPInfo(OfdSignFileActivity.this, spInfo.getString("certName", null));
        } else {
            Global.idCard = spInfo.getString("certIdCard", "");
            Global.name = spInfo.getString("certName", "");
        }
        // 获取当前屏幕的分辨率
        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        SignFileContents.screenWidth = metrics.widthPixels;
        SignFileContents.screenHeight = metrics.heightPixels;
        return true;
    }

    /**
     * 启动签名界面
     */
    private void startSignActivity() {
        // certSn is fetched only once and reused. BjcyUtils.getSn fills sns[0], and a non-null
        // return is treated as failure and shows a warning without launching anything.
        if (Utils.isEmpty(certSn)) {
            String[] sns = new String[1];
            if (BjcyUtils.getSn(this, sns) != null) {
                showWarning("获取证书序列号失败");
                return;
            }
            certSn = sns[0];
        }
        Intent intent = new Intent();
        intent.setClass(OfdSignFileActivity.this, SignViewActivity.class);
        intent.putExtra("certSn", certSn);
        intent.putExtra("pwd", password);
        // Request code 11 is answered in onActivityResult, which expects result code 11 and a
        // sealId extra.
        startActivityForResult(intent, 11);
    }


    /**
     * 显示dialog
     */
    private void showWarning(String message) {
        // Each call builds a new dialog with a single confirm button and stores it in the dialog
        // field before showing it.
        dialog = new DialogMes.Builder(OfdSignFileActivity.this)
                .setTitle("温馨提示")
                .setMessage(message)
                .setPositiveButton("确定", new DismissDialogSecondaryClickListener(OfdSignFileActivity.this))
                .create();
        dialog.show();
    }


    /**
     * 更新翻页页码
     */
    private void updatePageNumber() {
        // The document is reopened from tempFile on every call. If opening throws, the page label
        // keeps its previous text.
        try {
            this.document = Document.open(tempFile, null);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        //获取总页数
        int pageCount = document.getPageCount();
        //获取当前的页码
        int curPage = this.ofdView.getCurrentPage();
        //分别为当前显示的页码及总页数
        pageNoText.setText(" " + (curPage + 1) + "/" + pageCount + " ");
    }

    /**
     * 显示不保存确认对话框
     */
    private void showSaveConfirm() {
        // Confirm dismisses and finishes, and cancel only dismisses, each through its own listener
        // class.
        dialog = new DialogMes.Builder(OfdSignFileActivity.this)
                .setTitle("温馨提示")
                .setMessage("确定不保存文件吗？")
                .setPositiveButton("确定", new DismissDialogAndFinishClickListener(OfdSignFileActivity.this))
                .setNegativeButton("取消", new DismissDialogClickListener(OfdSignFileActivity.this))
                .create();
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 111, RESULT_OK stores the returned pwd and retries startSignActivity, result
        // 112 closes the activity, and other results are ignored.
        if (requestCode == 111) {
            if (resultCode == RESULT_OK) {
                password = data.getStringExtra("pwd");
                startSignActivity();
            } else if (resultCode == 112) {
                finish();
            }
        } else if (requestCode == 11) {
            // With result 11 this repeats applySeal's lookup and placement for the sealId extra.
            // Any other result code leaves the document unchanged.
            if (resultCode == 11) {
                String sealId = data.getStringExtra("sealId");
                List<String> oesPlugins = this.ofdView.getOESPlugins();
                if (null != oesPlugins && oesPlugins.size() > 0) {
                    for (String devicePlugin : oesPlugins) {
                        List<Seal> sealList = ofdView.getSealList(devicePlugin, password);
                        if (null != sealList && sealList.size() > 0) {
                            boolean flags = false;
                            for (Seal seal : sealList) {
                                LogUtils.d(logTag, sealId + "," + seal.getSealId());
                                if (seal.getSealId().equals(sealId)) {
                                    SealImage sealImage = ofdView.getSealImage(devicePlugin, seal.getSealId(), password);
                                    //自定义章盖在哪页
                                    List<Integer> list = new ArrayList<>();
                                    int curPageNum = ofdView.getCurrentPage();
                                    list.add(curPageNum);
                                    float[] pageSize = ofdView.getPageWH(curPageNum);
                                    byte[] decodedString = Base64.decode(sealImage.getImageBase64(), Base64.NO_WRAP);
                                    Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0,
                                            decodedString.length);
                                    if (mode.equals("4")) {
                                        //根据关键字盖章
                                        ofdView.getDocument().keyWordSignatureSign(goPage, true, keyword, true, false,
                                                true, true, Integer.parseInt(keyIndex), devicePlugin, seal.getSealId(), password);
                                        //刷新盖章后的文档
                                        ofdView.updateMultiBoundary(null);
                                    } else {
                                        if (mode.equals("3")) {
                                            //自定义盖在哪页
                                            list.clear();
                                            list.add(targetPage);
                                            //根据指定盖在目标坐标
                                            ofdView.addSealPictureUI(30, list, sealX, sealY,
                                                    decodedByte, devicePlugin, seal.getSealId(), password);
                                        } else {
                                            //默认盖在当前页面的中心处
                                            ofdView.addSealPictureUI(30, list, pageSize[0] / 2, pageSize[1] / 2,
                                                    decodedByte, devicePlugin, seal.getSealId(), password);
                                        }
                                    }
                                    flags = true;
                                    break;
                                }
                            }
                            if (flags) {
                                topLayout.setVisibility(View.GONE);
                                signLayout.setVisibility(View.VISIBLE);
                            } else {
                                showWarning("获取印章失败");
                            }

                        } else {
                            showWarning("获取印章列表失败");
                        }
                    }
                } else {
                    showWarning("获取签章库失败");
                }
            }
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or Android rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The layout, views and colours are resolved by resource name through Utils.getDrawableId
        // and Utils.getColorId, so those names must exist in the host app's resources.
        setContentView(Utils.getDrawableId(OfdSignFileActivity.this, "renlatix_ofd_sign_file_layout", "layout"));
        // System bar colours can be set only from Android 5.0 (API 21), hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setNavigationBarColor(Utils.getColorId(OfdSignFileActivity.this, "renlatix_ofd_white"));
            getWindow().setStatusBarColor(Utils.getColorId(OfdSignFileActivity.this, "renlatix_ofd_primary"));
        }
        // On failure ofdView is never assigned, so onDestroy skips closing and cache cleanup.
        if (!initSignParams()) {
            return;
        }


        // 文档视图的初始化
        ofdView = findViewById(Utils.getDrawableId(OfdSignFileActivity.this, "ofdView", "id"));
        // Pen mode may move, double-tap zoom is off, and annotation views are hidden.
        ofdView.setPenModeEnableMove(true);
        ofdView.setDoubleTabScale(false);
        ofdView.setAnnotViewVisible(-1, false);
        ofdView.setClickEmptySave(false);// 关闭点击空白处保存批注
        ofdView.setOnDoubleTouchListener(new OfdSignFileDoubleTouchListener(
                OfdSignFileActivity.this));


        // A fresh view loads the cache copy from page 0 with horizontal paging and scaling, and
        // tempFile points at the same file so updatePageNumber reads what is shown.
        if (null == ofdView.getDocument()) {
            tempFile = new File(cachePath);
            ofdView.fromFile(new File(cachePath), null).defaultPage(0)
                    .swipeVertical(false).enabledScale(true)
                    .onError(new OfdErrorListener(OfdSignFileActivity.this))
                    .onLoad(new OfdLoadCompleteListener(OfdSignFileActivity.this))
                    .onPageChangeListener(new OfdPageChangeListener(OfdSignFileActivity.this)).load();
        } else {
            ofdView.reload(0, false, true);
        }

        backButton = findViewById(Utils.getDrawableId(OfdSignFileActivity.this, "back_btn", "id"));
        pageNoText = findViewById(Utils.getDrawableId(OfdSignFileActivity.this, "pageNoView_text", "id"));
        verifyButton = findViewById(Utils.getDrawableId(OfdSignFileActivity.this, "verify_btn", "id"));
        stampButton = findViewById(Utils.getDrawableId(OfdSignFileActivity.this, "stamp_btn", "id"));
        signButton = findViewById(Utils.getDrawableId(OfdSignFileActivity.this, "sign_btn", "id"));

        backButton.setOnClickListener(new BackOrFinishClickListener(OfdSignFileActivity.this));
        verifyButton.setOnClickListener(new VerifyAndShowSealsClickListener(OfdSignFileActivity.this));
        stampButton.setOnClickListener(new SignConfirmClickListener(OfdSignFileActivity.this));
        signButton.setOnClickListener(new SaveDocumentClickListener(OfdSignFileActivity.this));

        // top_layout is looked up again here because mode 1 assigned it earlier and the other
        // modes did not.
        topLayout = findViewById(Utils.getDrawableId(OfdSignFileActivity.this, "top_layout", "id"));
        signLayout = findViewById(Utils.getDrawableId(OfdSignFileActivity.this, "sign_layout1", "id"));
        ImageButton revokeSign = signLayout.findViewById(Utils.getDrawableId(OfdSignFileActivity.this, "signback_btn1", "id"));
        ImageButton finishSign = signLayout.findViewById(Utils.getDrawableId(OfdSignFileActivity.this, "signok_btn1", "id"));
        revokeSign.setOnClickListener(new ClearAnnotationClickListener(OfdSignFileActivity.this));
        finishSign.setOnClickListener(new AnnotationCancelClickListener(OfdSignFileActivity.this));

        // Verification mode skips device initialisation, in step with initSignParams skipping the
        // certificate check for mode 1.
        if(!"1".equals(mode)){
            BjcyUtils.init(this);
        }
        // Runs right after load() is started, filling the page label from the current page and the
        // reopened document's page count.
        updatePageNumber();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleanup runs only if the view was set up, and any exception from closing or deleting is
        // logged and swallowed.
        if (this.ofdView != null) {
            try {
                this.ofdView.close();
                // The directory path is rebuilt here because cachePath now ends in the generated
                // file name.
                String tempPath = getCacheDir() + "/renlatix/ofd/temp/";
                File file = new File(tempPath);
                FileUtils.deleteFile(file, false);
            } catch (Exception e) {
                LogUtils.d(logTag, "关闭文档异常", e);
            }
        }
    }

    @Override
    public void initializeCallBack(ResultVo resultVo) {
        // Only non-OK results act. If BjcyUtils.deleteCyData returns true, the caller is told to
        // reapply for the certificate via backActivity0009. Otherwise the failure description is
        // returned via backActivity0001, both with code 2016.
        if (resultVo.getResultCode() != ResultCodeConstant.SAR_OK.getResultCode()) {
            if (BjcyUtils.deleteCyData(OfdSignFileActivity.this, resultVo.getResultDesc())) {
                BackActivityUtils.backActivity0009(OfdSignFileActivity.this, "请重新申请证书", 2016);
            } else {
                BackActivityUtils.backActivity0001(OfdSignFileActivity.this, "初始化设备失败:" + resultVo.getResultDesc(), 2016);
            }
        }
    }
}
