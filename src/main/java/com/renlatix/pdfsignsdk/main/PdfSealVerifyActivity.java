/*
 * Shows a dialog-sized window listing the signatures found in a PDF along with their verification
 * status. onCreate reads the intent extras "result", "ts" and "pdfSignatureList" and sets a pass
 * or error icon on the title. It then turns each SignVerifyInfo into a VerifyInfoShow by parsing
 * its Base64 certificate, formatting its times and decoding its Base64 picture, and hands the list
 * to PdfSealVerifyAdapter with three item layouts. adjustWindowSize runs during creation and on
 * every configuration change to refit the window, and the back key or a touch outside the window
 * bounds closes it.
 */
package com.renlatix.pdfsignsdk.main;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.renlatix.fjcacertsdk.BjcyUtils;
import com.renlatix.pdfsignsdk.bean.SignVerifyInfo;
import com.renlatix.pdfsignsdk.bean.VerifyInfoShow;
import com.renlatix.pdfsignsdk.utils.DateUtil;
import com.renlatix.pdfsignsdk.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PdfSealVerifyActivity extends Activity {

    private final String tag = "SealVerifyActivity";

    public static final String SECSEAL_COUNT = "Seal_Count";

    private ListView verifyList;
    /**
     * Replaced in onCreate by the "pdfSignatureList" intent extra; the loop reads its entries in
     * order.
     */
    private List<SignVerifyInfo> signVerifyInfos = new ArrayList<>();
    /**
     * One display entry per signature, in the same order as signVerifyInfos; this list becomes the
     * adapter's data.
     */
    private List<VerifyInfoShow> verifyInfoShows = new ArrayList<>();

    /**
     * Taken from the "ts" extra; when false, every entry's timestamp shows the placeholder dashes
     * whatever the signature holds.
     */
    private boolean isTimeStamp = false;

    private final ArrayList<HashMap<String, Object>> listItems = new ArrayList<>();

    /**
     * 调整窗口尺寸
     */
    public void adjustWindowSize() {
        Display display = getWindowManager().getDefaultDisplay();
        //获取当前窗口对应的参数
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        int windowWidth = display.getWidth();                  //设置容器的宽度
        // Width becomes the full display width; onCreate calls this after setting 70 percent, so
        // this value is the one that stays.
        lp.width = windowWidth;
        int windowHeight = display.getHeight();
        // WRAP_CONTENT is -2, so for any positive display height the comparison picks WRAP_CONTENT
        // and the window sizes to its content.
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT > windowHeight ? windowHeight : WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A configuration change such as rotation changes the display width, so the window is
        // refitted to it.
        adjustWindowSize();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A restored instance is finished rather than kept; finish() does not leave onCreate, so
        // the setup below still runs for it.
        if (savedInstanceState != null) {
            finish();
        }

        // Every resource in this class is looked up through Utils.getDrawableId with a name and a
        // type string such as "layout" or "id".
        int drawableId = Utils.getDrawableId(this, "renlatix_pdf_sealverify", "layout");
        setContentView(drawableId);

        // 设置对话框位置与尺寸
        Window dialogWindow = this.getWindow();
        Display d = this.getWindowManager().getDefaultDisplay(); //获取屏幕宽、高
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); //获取对话框当前的参数值
        // Shifts the window 150 px up; this y stays in the window attributes that onTouchEvent
        // later reads.
        p.y = -150;
        p.width = (int) (d.getWidth() * 0.7);
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(p);

        // result is compared with equals right below, so callers must always supply the "result"
        // extra.
        String result = getIntent().getStringExtra("result");
        isTimeStamp = getIntent().getBooleanExtra("ts",false);
        //获取验证信息数组
        signVerifyInfos = (ArrayList) getIntent().getSerializableExtra("pdfSignatureList");

        //获取控件
        int drawableId2 = Utils.getDrawableId(this, "title", "id");
        TextView titleView = (TextView) findViewById(drawableId2);
        Drawable drawable;
        // The pass text and "---" get the check icon; any other result text gets the error icon.
        if (result.equals("验证通过") || result.equals("---")){
            int drawableId5 = Utils.getDrawableId(this, "renlatix_right", "drawable");
            drawable = getResources().getDrawable(drawableId5);
        }else {
            int drawableId5 = Utils.getDrawableId(this, "renlatix_error", "drawable");
            drawable = getResources().getDrawable(drawableId5);
        }
        // 30 dp is converted to pixels, because setCompoundDrawables draws a drawable only within
        // bounds set explicitly with setBounds.
        int size = Utils.dip2px(this,30.0F);
        drawable.setBounds(0, 0, size, size); //需要设置图片相对于文字的padding和图片大小
        titleView.setCompoundDrawables(drawable, null, null,null);
        titleView.setText("  状态: " + result);

        //获取屏幕大小
        DisplayMetrics dm2 = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm2);

        int drawableId3 = Utils.getDrawableId(this, "verify_list", "id");
        verifyList = (ListView) this.findViewById(drawableId3);

        adjustWindowSize();

        // Declared outside the loop and reset for each signature, so one whose certificate cannot
        // be parsed shows empty strings.
        String sealIdCard = "";
        String sealContent = "";
        String subjectDn = "";
        String sealCN = "";
        String sealCN_O = "";

        // size is reused here to hold the signature count.
        size = signVerifyInfos.size();
        listItems.clear();//ListView的列表项
        verifyInfoShows.clear();//保存图信息的list
        for (int i = 0; i < size; i++) {
            SignVerifyInfo signVerifyInfo = signVerifyInfos.get(i);
            sealIdCard = sealContent = subjectDn = "";

            String[] res = new String[5];
            // getBase64CertMes fills the five slots of res and returns null on success; on any
            // non-null return, the strings reset above stay empty.
            String result9 = BjcyUtils.getBase64CertMes(signVerifyInfo.getSigncert(), res);
            if (result9 == null) {
                sealIdCard = res[0];
                String infoBeanName = res[1];
                String infoBeanType = res[2];
                sealContent = res[3];
                subjectDn = res[4];
            }
            if (sealIdCard.contains("获取身份证号失败")){
            }

            sealCN = "";
            sealCN_O = "";
            int len = sealContent.length();
            boolean isNumeric = Utils.isNumeric(sealContent);
            // Only a 14-digit numeric content with a non-empty subject DN is split. The DN's
            // second CRLF-separated line, if it has at least 20 chars, gives sealCN_O from index 2
            // to 19 (18 chars) and sealCN from index 20 on. For example, a 26-char line yields 18
            // and 6 chars; otherwise both stay empty.
            if (len == 14 && isNumeric && subjectDn != null && !subjectDn.isEmpty()) {
                String[] subjectDns = subjectDn.split("\r\n");
                if (subjectDns.length > 1 && subjectDns[1].length() >= 20) {
                    String next = subjectDns[1];
                    sealCN_O = next.substring(2, 20);
                    sealCN = next.substring(20, next.length());
                }
            }

            String validityBeginDate;
            // An empty or "0" start time shows "------ ------"; anything else is formatted by
            // DateUtil with this pattern, and the end, timestamp and local times below follow the
            // same rule.
            if (!TextUtils.isEmpty(signVerifyInfo.getStarttime()) && !signVerifyInfo.getStarttime().equals("0")) {
                validityBeginDate = DateUtil.getDateToString(signVerifyInfo.getStarttime(), "yyyy-MM-dd HH:mm:ss");
            } else {
                validityBeginDate = "------ ------";
            }

            String validityEndDate;
            if (!TextUtils.isEmpty(signVerifyInfo.getEndtime()) && !signVerifyInfo.getEndtime().equals("0")) {
                validityEndDate = DateUtil.getDateToString(signVerifyInfo.getEndtime(), "yyyy-MM-dd HH:mm:ss");
            } else {
                validityEndDate = "------ ------";
            }

            String timeStamp;
            if (isTimeStamp){
                String timeStampTimeMillis = signVerifyInfo.getTimestamp();
                if (!TextUtils.isEmpty(timeStampTimeMillis) && !timeStampTimeMillis.equals("0")) {
                    timeStamp = DateUtil.getDateToString(timeStampTimeMillis, "yyyy-MM-dd HH:mm:ss");
                } else {
                    timeStamp = "------ ------";
                }
            }else {
                timeStamp = "------ ------";
            }


            // The picture is Base64 text, and it is decoded before the try, so only the bitmap
            // decoding is guarded.
            byte[] bytes = Base64.decode(signVerifyInfo.getPicture(), Base64.DEFAULT);

            Bitmap picBitmap = null;
            try {
                // decodeByteArray returns null for bytes it cannot decode; getWidth then throws,
                // the catch logs it, and picBitmap stays null.
                picBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

                int width = picBitmap.getWidth();
                int height = picBitmap.getHeight();

            }catch (Exception e){
                e.printStackTrace();
            }

            String stringDate;
            if (!TextUtils.isEmpty(signVerifyInfo.getLocaltime()) && !signVerifyInfo.getLocaltime().equals("0")) {
                stringDate = DateUtil.getDateToString(signVerifyInfo.getLocaltime(), "yyyy-MM-dd HH:mm:ss");
            } else {
                stringDate = "------ ------";
            }


            //创建图章信息对象
            VerifyInfoShow verifyInfoShow = new VerifyInfoShow();
            //设置证件号
            verifyInfoShow.setSealIdCard(sealIdCard);
            //设置通用名

            if (!sealCN.isEmpty()) {
                // A split CN sets the name and O part; without one, the whole certificate content
                // is shown as the CN.
                verifyInfoShow.setSealCN_Name(sealCN);
                verifyInfoShow.setSealCN_O(sealCN_O);
            } else {
                verifyInfoShow.setSealCN(sealContent);
            }
            verifyInfoShow.setSealSignTime(stringDate);
            // The image and its pixel size are set only when a bitmap was decoded; otherwise they
            // stay unset on the entry.
            if (picBitmap != null) {
                verifyInfoShow.setSealSignImg(picBitmap);
                verifyInfoShow.setwSealSignImg(picBitmap.getWidth());
                verifyInfoShow.sethSealSignImg(picBitmap.getHeight());
            }

            verifyInfoShow.setSealName(signVerifyInfo.getName());
            //设置有效开始时间
            verifyInfoShow.setSealValiteBeginTime(validityBeginDate);
            //设置有效截止时间
            verifyInfoShow.setSealValiteEndTime(validityEndDate);
            //设置时间戳
            verifyInfoShow.setSealTimeStamp(timeStamp);
            verifyInfoShows.add(verifyInfoShow);
        }

        int drawableId5 = Utils.getDrawableId(this, "renlatix_pdf_seal_verify_item", "layout");
        int drawableId6 = Utils.getDrawableId(this, "renlatix_pdf_seal_verify_item2", "layout");
        int drawableId7 = Utils.getDrawableId(this, "renlatix_pdf_sign_item", "layout");
        // The three item layouts go to the adapter in this order, together with the finished
        // verifyInfoShows list.
        int[] ids = {drawableId5, drawableId6,drawableId7};
        PdfSealVerifyAdapter verifyAdapter = new PdfSealVerifyAdapter(this, this, verifyInfoShows, ids);
        verifyList.setAdapter(verifyAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Back closes the dialog and consumes the key; all other keys keep the default
            // handling.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                this.finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The bounds come from the window attributes x, y, width and height as left by onCreate
        // and adjustWindowSize; a touch point outside this Rect finishes the activity, and false
        // is returned either way.
        Rect rect = new Rect(getWindow().getAttributes().x, getWindow().getAttributes().y, getWindow().getAttributes().x + getWindow().getAttributes().width, getWindow().getAttributes().y + getWindow().getAttributes().height);
        if (!rect.contains((int) event.getX(), (int) event.getY())) {
            this.finish();
        }
        return false;
    }
}
