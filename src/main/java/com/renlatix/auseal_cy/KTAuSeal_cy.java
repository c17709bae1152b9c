/*
 * Builds a personal seal image from the certificate fields that BjcyUtils reads. It then has
 * BjcyUtils sign the seal structure with the PIN and writes the image to destSavePath. The method
 * returns null on success, or an error message from the first step that fails.
 */
package com.renlatix.auseal_cy;

import android.content.Context;
import android.util.Base64;

import com.renlatix.auseal.KTAuSeal;
import com.renlatix.fjcacertsdk.BjcyUtils;
import com.renlatix.pdfsignsdk.utils.DateUtil;
import com.renlatix.pdfsignsdk.utils.LogUtils;
import com.renlatix.ofdsignsdk.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

public class KTAuSeal_cy {


    private static final String logTag = KTAuSeal_cy.class.getSimpleName();

    /**
     * 密码自动读ukey时间生成规则印章
     */
    public static String autoPersonSeal(Context context, String pinCode, final String surl, int width, int height, final String destSavePath) {
        // The result stays null unless writing or generating the image fails, so callers treat
        // null as success.
        String result = null;
        String[] certTime = new String[4];
        // getCertTimeName fills certTime as used below: index 0 is the cert info, 1 the start
        // time, 2 the end time and 3 the name. A non-null return is an error message that is
        // passed straight back.
        String ret = BjcyUtils.getCertTimeName(context, certTime);
        if (ret != null) return ret;
        String certInfo = certTime[0];
        //开始自动生成印章
        int sealTypeID = 2;
        String sealName = certTime[3] + "(移动端专用)";
        Date endTime = DateUtil.string2Date(certTime[2], "yyyy-MM-dd HH:mm:ss");
        Date startTime = DateUtil.string2Date(certTime[1], "yyyy-MM-dd HH:mm:ss");
        // Both times are parsed with the pattern yyyy-MM-dd HH:mm:ss and then turned from
        // milliseconds into seconds, so 1500000000000 ms becomes 1500000000.
        long expireTime = endTime.getTime() / 1000;
        long createTime = startTime.getTime() / 1000;

        String issuerName = "SEG";
        String mcrId = "seg";

        //生成印章Json格式信息
        String ownerWrapperJsonStr = KTAuSeal.BuildSealInfoGB(certInfo, sealName, sealTypeID, issuerName, mcrId, String.valueOf(createTime), String.valueOf(expireTime),
                surl, "png", width, height);
        if (Utils.isEmpty(ownerWrapperJsonStr)) {
            return "生产印章结构信息数据失败:" + KTAuSeal.GetErrorCode();
        }

        // The seal structure is Base64 text, and its decoded bytes are what gets signed.
        byte[] hashdata = Base64.decode(ownerWrapperJsonStr, Base64.DEFAULT);
        String[] signORGeneral = new String[2];
        // On success, signORGeneral[0] holds the signature that KTMakeSealGB needs. Any non-null
        // return stops the method before the image is made.
        ret = BjcyUtils.singData(context, pinCode, hashdata, signORGeneral);
        if (ret != null) {
            return ret;
        }
        String PicAll = KTAuSeal.KTMakeSealGB(certInfo, ownerWrapperJsonStr, signORGeneral[0]);
        if (!Utils.isEmpty(PicAll)) {
            FileOutputStream fs = null;
            try {
                fs = new FileOutputStream(new File(destSavePath));
                // PicAll is Base64 text. Its decoded bytes are written as they are, replacing any
                // existing file at destSavePath.
                fs.write(Base64.decode(PicAll, Base64.NO_WRAP));
            } catch (Exception e) {
                LogUtils.d(logTag, "保存印章异常：", e);
                result = "保存印章异常";
            } finally {
                // A failure while closing the stream is ignored and does not change the result.
                try {
                    if (fs != null) {
                        fs.close();
                    }
                } catch (IOException e) {
                }
            }
        } else {
            result = "生成印章失败:" + KTAuSeal.GetErrorCode();
        }
        return result;
    }


}
