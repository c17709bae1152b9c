/*
 * Shows seal verification details as a popup-style activity. From its Intent it reads a status
 * text and a serialized list of OFDSignature objects. For each signature it parses the certificate
 * with BjcyUtils.getBase64CertMes, decodes the seal image, reformats the sign time and builds one
 * VerifyInfoShow. SealVerifyAdapter then renders these rows using three item layouts. The window
 * closes on the back key or on a touch outside the window rectangle. showResultDialog and the
 * static getDialog share the dialog field.
 */
package com.renlatix.ofdsignsdk_cy.main;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.renlatix.fjcacertsdk.BjcyUtils;
import com.renlatix.fjcacertsdk.CommonUtils;
import com.renlatix.pdfsignsdk.bean.VerifyInfoShow;
import com.renlatix.ofdsignsdk.ui.MySimpleAdapter;
import com.renlatix.pdfsignsdk.utils.DateUtil;
import com.renlatix.pdfsignsdk.utils.LogUtils;
import com.renlatix.ofdsignsdk.utils.Utils;
import com.renlatix.ofdsignsdk_cy.ui.DialogMes;
import com.dorvador.ofdview.document.models.OFDSignature;
import com.dorvador.ofdview.document.models.SignBase64;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SealVerifyActivity extends Activity {

    private String statusText;
    private final String tag = "SealVerifyActivity";
    private ListView verifyList;
    private List<VerifyInfoShow> verifyInfos = new ArrayList<>();
    private MySimpleAdapter adapter;
    private ArrayList<HashMap<String, Object>> itemMaps = new ArrayList<HashMap<String, Object>>();
    private DialogMes dialog;

    public ArrayList<OFDSignature> signatures = new ArrayList<>();
    public ArrayList<SignBase64> sealImages = new ArrayList<>();
    public static final String SECSEAL_TAG = "SecSeal";
    public static final String SECSEAL_COUNT = "Seal_Count";

    /**
     * Returns null until showResultDialog has run on that activity.
     */
    public static DialogMes getDialog(SealVerifyActivity sealVerifyActivity) {
        return sealVerifyActivity.dialog;
    }

    private void resizeWindow() {
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow()
                .getAttributes();
        lp.width = display.getWidth();
        // WRAP_CONTENT is negative (-2), so for any positive display height the comparison is
        // false and the height stays WRAP_CONTENT.
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT > display.getHeight() ? display.getHeight() : WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
    }

    /**
     * The built dialog is kept in the dialog field; the positive button's listener receives this
     * activity.
     */
    private void showResultDialog(String result) {
        dialog = new DialogMes.Builder(SealVerifyActivity.this)
                .setTitle("印章信息")
                .setMessage(result)
                .setType("yanqian")
                .setPositiveButton("确定", new SealVerifyDismissClickListener(this))
                .create();
        dialog.show();
    }


    /**
     * Reapplies the window size after rotation or another configuration change.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        resizeWindow();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.printLog_Error("\n SealVerifyActivity \n");
        // A recreated activity is asked to finish, but onCreate still runs to the end, because
        // finish only schedules the close.
        if (savedInstanceState != null) {
            finish();
        }
        setContentView(Utils.getDrawableId(this, "renlatix_ofd_sealverify", "layout"));

        // 设置Popwindow水平非全屏。
        Window dialogWindow = getWindow();
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // Shifts the window 150 px up and sets it to 70% of the display width (1080 px gives 756).
        // resizeWindow below later overwrites the width.
        p.y = -150;
        p.width = (int) (display.getWidth() * 0.7); // 宽度
        p.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        dialogWindow.setAttributes(p);

        Intent intent = getIntent();
        int count = intent.getIntExtra(SECSEAL_COUNT, 0);
        String result = intent.getStringExtra("result");
        signatures = (ArrayList<OFDSignature>) getIntent().getSerializableExtra("ofdSignatureList");
        sealImages = (ArrayList<SignBase64>) getIntent().getSerializableExtra("ofdSignPicList");

        //状态
        Drawable status = null;
        TextView textViewStatus = (TextView) findViewById(Utils.getDrawableId(this, "title", "id"));
        // Only these two exact texts get the success icon; any other result text gets the error
        // icon.
        if (result.equals("验证通过")||result.equals("---")) {
            status = getResources().getDrawable(Utils.getDrawableId(this, "renlatix_right", "drawable"));
        }else {
            status = getResources().getDrawable(Utils.getDrawableId(this, "renlatix_error", "drawable"));
        }

        // 30 dp converted to pixels (60 px at density 2.0). Explicit bounds are required because
        // setCompoundDrawables draws using the drawable's bounds.
        int whsize = Utils.dip2px(this, 30);
        status.setBounds(0, 0, whsize, whsize);
        //设置图片在文字的哪个方向
        textViewStatus.setCompoundDrawables(status, null, null, null);
        textViewStatus.setText("  状态: " + result);

        DisplayMetrics dm2 = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm2);

        verifyList = (ListView) findViewById(Utils.getDrawableId(this, "verify_list", "id"));

        // Runs after the 70% setup, so the width ends at the full display width.
        resizeWindow();

        // Replaces the count extra with the list size, so the loop covers exactly the deserialized
        // signatures.
        count = signatures.size();
        itemMaps.clear();
        verifyInfos.clear();

        // These are declared outside the loop and reset to empty strings for each signature. When
        // certificate parsing fails for a signature, its fields stay empty strings.
        String sealIdCard = "";
        String sealCN = "";
        String sealCNInfo = "";
        String sealCN_Name = "";
        String sealCN_O = "";
        String sealValiteBeginTime = "";
        String sealValiteEndTime = "";
        for (int i = 0; i < count; i++) {
            VerifyInfoShow verifyInfo = new VerifyInfoShow();
            // The reset stops values from the previous signature carrying over when this
            // certificate fails to parse.
            sealIdCard = sealCN = sealCNInfo = sealCN_Name = sealCN_O = sealValiteBeginTime = sealValiteEndTime = "";

            String[] certInfos = new String[5];
            // A null return means success. The slots then hold, in order: id card, validity begin,
            // validity end, CN and CN info. Any non-null error leaves all five fields as empty
            // strings.
            String errInfo = BjcyUtils.getBase64CertMes(signatures.get(i).getSignCertBase64(), certInfos);
            if (errInfo == null) {
                sealIdCard = certInfos[0];
                sealValiteBeginTime = certInfos[1];
                sealValiteEndTime = certInfos[2];
                sealCN = certInfos[3];
                sealCNInfo = certInfos[4];
            }

            //身份证号是否获取失败
            boolean isSignByCert = sealIdCard.contains("获取身份证号失败");
            //证书是否是误返回的印章信息
            int len = sealCN.length();
            boolean isNum = Utils.isNumeric(sealCN);
            // Handles a CN of exactly 14 digits. The CN info is split on CRLF, and its second line
            // must have at least 20 characters. Characters 2 to 19 (18 chars) become the
            // organisation and the rest becomes the name. A 24-character line gives an 18-char
            // organisation and a 4-char name. A 20-character line gives an empty name.
            if (len == 14 && isNum) {
                if (!(sealCNInfo == null) && !sealCNInfo.isEmpty()) {
                    String[] sealCnInfo_strName_UIT = sealCNInfo.split("\r\n");
                    if (sealCnInfo_strName_UIT.length > 1 && sealCnInfo_strName_UIT[1].length() >= 20) {
                        String info = sealCnInfo_strName_UIT[1];
                        sealCN_O = info.substring(2, 20);
                        sealCN_Name = info.substring(20, info.length());
                    }
                }
            }

            Bitmap bitmap = null;
            byte[] bytes = android.util.Base64.decode(signatures.get(i).getSealImageDataBase64(), android.util.Base64.DEFAULT);
            try {
                // decodeByteArray returns null for bytes that aren't an image; the image fields
                // are then left unset.
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            } catch (Exception e) {
                e.printStackTrace();
            }

            String SignTime = signatures.get(i).getSignTime();
            if (!CommonUtils.isEmpty(SignTime)) {
                // formatUTC parses the stored time, which is then rewritten as "yyyy-MM-dd
                // HH:mm:ss"; an empty time stays empty.
                SignTime = DateUtil.date2String(DateUtil.formatUTC(SignTime), "yyyy-MM-dd HH:mm:ss");
            } else {
                SignTime = "";
            }

            verifyInfo.setSealIdCard(sealIdCard);
            // The name and organisation replace the raw CN only when the 14-digit split above
            // produced a non-empty name.
            if (!sealCN_Name.isEmpty()) {
                verifyInfo.setSealCN_Name(sealCN_Name);
                verifyInfo.setSealCN_O(sealCN_O);
            } else verifyInfo.setSealCN(sealCN);
            verifyInfo.setSealSignTime(SignTime);

            if (bitmap != null) {
                verifyInfo.setSealSignImg(bitmap);
                verifyInfo.setwSealSignImg(bitmap.getWidth());
                verifyInfo.sethSealSignImg(bitmap.getHeight());
            }
            verifyInfo.setSealName(signatures.get(i).getSealName());
            verifyInfo.setSealValiteBeginTime(sealValiteBeginTime);
            verifyInfo.setSealValiteEndTime(sealValiteEndTime);

            if (!isSignByCert) {
                verifyInfo.setSealType("2");
            } else {
                if (!sealCN_Name.isEmpty()) {
                    verifyInfo.setSealType("0");
                } else verifyInfo.setSealType("1");
            }
            verifyInfos.add(verifyInfo);

        }
        // The list is built once in onCreate; later changes to verifyInfos are not pushed to this
        // adapter.
        SealVerifyAdapter sealVerifyAdapter = new SealVerifyAdapter(
                this, this, verifyInfos,
                new int[]{
                        Utils.getDrawableId(this, "renlatix_ofd_seal_verify_item", "layout"),
                        Utils.getDrawableId(this, "renlatix_ofd_seal_verify_item2", "layout"),
                        Utils.getDrawableId(this, "renlatix_ofd_sign_item", "layout")});
        verifyList.setAdapter(sealVerifyAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes at once and consumes the key, so the default back handling doesn't also
        // run.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        Rect viewRect = new Rect(lp.x, lp.y, lp.x + lp.width, lp.y
                + lp.height);
        // The rectangle comes from the window's layout params. A touch outside it closes the
        // activity. Returning false leaves the event unconsumed either way.
        if (!viewRect.contains((int) event.getX(), (int) event.getY())) {
            finish();
        }
        return false;
    }

}
