/*
 * Shows the stored certificate's holder name, ID number, issuer field, algorithm, validity dates
 * and serial number, with the name and ID partly masked. onCreate does all the work. It resolves
 * views by resource name and reads the fields from the "certMessage" preferences, decrypting them
 * when an encryption marker is set. Then it masks the name and ID and fills the views. The serial
 * number is read from the same preferences. If it is absent, it is fetched through the key object
 * from BjcyUtils.init, then saved encrypted with its own marker so later launches can skip that
 * call.
 */
package com.renlatix.fjcacertsdk.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.entity.ResultVo;
import com.renlelio.mkey.sof.interfaces.InitializeCallBack;
import com.renlelio.mkey.sof.mkey.MKeyWithPin;
import com.renlatix.fjcacertsdk.BjcyUtils;
import com.renlatix.fjcacertsdk.CommonUtils;
import com.renlatix.fjcacertsdk.utils.LogUtils;
import com.renlatix.fjcacertsdk.utils.ResourceUtils;

public class MyCertInfoActivity extends Activity implements InitializeCallBack {
    /**
     * Only assigned when no serial number is cached; otherwise it stays null.
     */
    private MKeyWithPin mKey;
    private String logTag = "MyCertInfoActivity";

    private TextView titleView = null;
    private TextView certNameView = null;
    private TextView bfzView = null;
    private TextView algorithmView = null;
    private TextView idCardView = null;
    private TextView beginDateView = null;
    private TextView endDateView = null;
    private TextView snView = null;

    private String defaultName = "";
    private String certName = "";
    private String certBfz = "";
    private String certIdCard = "";
    private String algorithm = "";
    private String beginDate = "";
    private String endDate = "";
    private String defaultValue = "";

    @Override
    public void initializeCallBack(ResultVo resultVo) {
        // the initialization result is read but not acted on
        resultVo.getResultCode();
        ResultCodeConstant.SAR_OK.getResultCode();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        // IDs are resolved at runtime from a name and a type string ("layout", "id") rather than
        // compiled constants, so these names must match the packaged resources.
        setContentView(ResourceUtils.getDrawableId(this, "renlatix_certinfo_layout", "layout"));
        // Status and navigation bar colouring needs API 21, so older devices keep the default
        // bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(ResourceUtils.getColorId(this, "renlatix_blue"));
            getWindow().setNavigationBarColor(ResourceUtils.getColorId(this, "renlatix_white"));
        }
        titleView = (TextView) findViewById(ResourceUtils.getDrawableId(this, "titleMes", "id"));
        titleView.setText("证书信息");
        certNameView = (TextView) findViewById(ResourceUtils.getDrawableId(this, "cert_name", "id"));
        bfzView = (TextView) findViewById(ResourceUtils.getDrawableId(this, "cert_bfz", "id"));
        algorithmView = (TextView) findViewById(ResourceUtils.getDrawableId(this, "cert_algorithm", "id"));
        idCardView = (TextView) findViewById(ResourceUtils.getDrawableId(this, "cert_idcard", "id"));
        beginDateView = (TextView) findViewById(ResourceUtils.getDrawableId(this, "cert_begindate", "id"));
        endDateView = (TextView) findViewById(ResourceUtils.getDrawableId(this, "cert_enddate", "id"));
        snView = (TextView) findViewById(ResourceUtils.getDrawableId(this, "cert_sn", "id"));
        findViewById(ResourceUtils.getDrawableId(this, "titleBtn", "id")).setOnClickListener(new FinishClickListener(this));
        // Same preferences file that the serial-number cache below writes back to.
        SharedPreferences sharedPreferences = getSharedPreferences("certMessage", MODE_PRIVATE);
        //进行反加密
        String isEncrypted = sharedPreferences.getString("certEncrypted", null);
        // The algorithm shown is fixed to SM2; it is not read from the stored certificate.
        algorithm = "SM2";
        // Any non-empty "certEncrypted" value means all five fields are stored encrypted and are
        // decrypted together.
        if (!CommonUtils.isEmpty(isEncrypted)) {
            //是否加密过
            certName = CommonUtils.decryptedSPInfo(this, sharedPreferences.getString("certName", null));
            certIdCard = CommonUtils.decryptedSPInfo(this, sharedPreferences.getString("certIdCard", null));
            certBfz = CommonUtils.decryptedSPInfo(this, sharedPreferences.getString("certBfz", null));
            beginDate = CommonUtils.decryptedSPInfo(this, sharedPreferences.getString("certBegin", null));
            endDate = CommonUtils.decryptedSPInfo(this, sharedPreferences.getString("certEnd", null));
        } else {
            certName = sharedPreferences.getString("certName", null);
            certIdCard = sharedPreferences.getString("certIdCard", null);
            certBfz = sharedPreferences.getString("certBfz", null);
            beginDate = sharedPreferences.getString("certBegin", null);
            endDate = sharedPreferences.getString("certEnd", null);
        }
        // With no name stored, the method returns before filling any field or loading the serial
        // number, so the views keep their layout defaults.
        if (CommonUtils.isEmpty(certName)) {
            //该设备没有证书
            LogUtils.i(logTag, "该设备没有证书");
            return;
        }
        String idNum = "";
        // Longer than 8 characters: the first and last 4 stay visible. An 18-character ID becomes
        // 4 characters, 10 asterisks and 4 characters.
        if (certIdCard.length() > 8) {
            String mingwen1 = certIdCard.substring(0, 4);
            String mingwen2 = certIdCard.substring(certIdCard.length() - 4, certIdCard.length());
            int length = certIdCard.length() - 8;
            for (int i = 0; i < length; i++) {
                idNum += "*";
            }
            idCardView.setText(mingwen1 + idNum + mingwen2);
        } else if (certIdCard.length() > 4) {
            String mingwen1 = certIdCard.substring(0, 2);
            String mingwen2 = certIdCard.substring(certIdCard.length() - 2, certIdCard.length());
            int length = certIdCard.length() - 4;
            for (int i = 0; i < length; i++) {
                idNum += "*";
            }
            idCardView.setText(mingwen1 + idNum + mingwen2);
        } else {
            idCardView.setText(certIdCard);
        }

        // compound surnames: the first two characters are masked
        String[] certNameSubstring = {
                "欧阳", "太史", "端木", "上官", "司马", "东方", "独孤", "南宫", "万俟", "闻人", "夏侯", "诸葛",
                "尉迟", "公羊", "赫连", "澹台", "皇甫", "宗政", "濮阳", "公冶", "太叔", "申屠", "公孙", "慕容",
                "仲孙", "钟离", "长孙", "宇文", "司徒", "鲜于", "司空", "闾丘", "子车", "亓官", "司寇", "巫马",
                "公西", "颛孙", "壤驷", "公良", "漆雕", "乐正", "宰父", "谷梁", "拓跋", "夹谷", "轩辕", "令狐",
                "段干", "百里", "呼延", "东郭", "南门", "羊舌", "微生", "公户", "公玉", "公仪", "梁丘", "公仲",
                "公上", "公门", "公山", "公坚", "左丘", "公伯", "西门", "公祖", "第五", "公乘", "贯丘", "公皙",
                "南荣", "东里", "东宫", "仲长", "子书", "子桑", "即墨", "达奚", "褚师", "吴铭"
        };
        // The loop does not break and uses contains rather than a prefix check, so any listed
        // surname anywhere in the name masks the first two characters. For example, "欧阳修" becomes
        // "**修".
        boolean needReplace = false;
        String name1 = "";
        for (String aCertNameSubstring : certNameSubstring) {
            if (certName.contains(aCertNameSubstring)) {
                needReplace = true;
                name1 = certName;
                name1 = "**" + name1.substring(2, name1.length());
            }
        }
        // Otherwise only the first character is replaced, so "张三" becomes "*三" and a one-character
        // name becomes just "*".
        if (!needReplace) {
            String name2 = certName;
            name1 = "*" + name2.substring(1, name2.length());
        }
        certNameView.setText(name1);
        bfzView.setText(certBfz);
        algorithmView.setText(algorithm);
        beginDateView.setText(beginDate);
        endDateView.setText(endDate);

        // The serial number has its own marker, separate from "certEncrypted", because it is
        // cached later than the other fields.
        isEncrypted = sharedPreferences.getString("certSnEncrypted", null);
        String sn = sharedPreferences.getString("certSn", null);
        if (!CommonUtils.isEmpty(isEncrypted)) {
            sn = CommonUtils.decryptedSPInfo(this, sn);
        }
        // A null serial means it was never cached, so it must be read through the key object.
        if (sn == null) {
            mKey = BjcyUtils.init(this);
            // On initialization failure the serial view stays empty and nothing is cached.
            if (mKey == null) {
                LogUtils.i(logTag, "初始化失败");
                return;
            }
            // getValidityDateSn fills three slots; only slot 2, the serial number, is used here.
            String[] dateSn = new String[3];
            String errorMsg = BjcyUtils.getValidityDateSn(this, dateSn);
            // On an error message the serial view stays unset and the error is not shown.
            if (errorMsg == null) {
                sn = dateSn[2];
                String encryptedSn = CommonUtils.encryptSPInfo(this, sn);
                String snIsEncryptedState = CommonUtils.encryptSPInfo(this, "certSn_EncryptedState");
                SharedPreferences.Editor editor = getSharedPreferences("certMessage", MODE_PRIVATE).edit();
                editor.putString("certSn", encryptedSn);
                editor.putString("certSnEncrypted", snIsEncryptedState);
                // commit writes synchronously, so the cache is on disk before the view is updated.
                editor.commit();

                // The serial is split at its midpoint over two lines. A 15-character value splits
                // 7 and 8, with the extra character going to the second line.
                String sn1 = sn.substring(0, sn.length() / 2);
                String sn2 = sn.substring(sn.length() / 2);
                snView.setText(sn1 + "\n" + sn2);
            }
        } else {
            String sn1 = sn.substring(0, sn.length() / 2);
            String sn2 = sn.substring(sn.length() / 2);
            snView.setText(sn1 + "\n" + sn2);

        }
    }
}
