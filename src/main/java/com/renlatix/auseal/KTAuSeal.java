/*
 * Builds an electronic seal file from a certificate, a picture and a PIN, using the native
 * KTAuSeal library. Both autoPersonSeal methods take the same steps in order. They read the
 * certificate, seal name and validity window, then convert the window to Unix seconds.
 * BuildSealInfoGB produces Base64 seal info, and its decoded bytes are signed with the PIN.
 * KTMakeSealGB then combines the certificate, the info and the signature, and the decoded result
 * is written to path. Each method returns null on success or a message on failure, and native
 * failures append GetErrorCode.
 */
package com.renlatix.auseal;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.renlatix.fjcacertsdk.BjcyUtils;
import com.renlatix.gecert_smf.utils.GeUtils;
import com.renlatix.pdfsignsdk.utils.DateUtil;
import com.renlatix.ktausealsdk.utils.LogUtils;
import com.renlatix.pdfsignsdk.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class KTAuSeal {
	static {
		// Loading the library in a static initializer links the native methods before any of them
		// can be called; if the library is absent, class initialization fails with
		// UnsatisfiedLinkError.
		System.loadLibrary("KTAuSeal");
	}
	private static final String TAG = "KTAuSeal";

	/**
	 * 生成印章数据
	 * @param SolnoLin 用户证书
	 * @param signer 印章名字
	 * @param type 签章类别
	 * @param SID 印章唯一编码
	 * @param extData 扩展数据
	 * @param notBefore 印章生效时间
	 * @param notAfter 印章失效时间
	 * @param md5Base64Picture 图片base64
	 * @param PickPicFormat 图片format
	 * @param pichWidth 图片宽
	 * @param pichHeight 图片高
	 * @return BASE64编码后的印章信息
	 */
	static public native String BuildSealInfoGB(String SolnoLin, String signer, int type, String SID, String extData, String notBefore, String notAfter, String md5Base64Picture, String PickPicFormat, int pichWidth, int pichHeight);
	/**
	 * This is consulted after BuildSealInfoGB or KTMakeSealGB returns an empty result, to add a
	 * numeric reason to the message.
	 */
	static public native int GetErrorCode();

	/**
	 * 制作印章数据
	 * @param certB64EncodeStr 证书
	 * @param szBase64pInfo 印章数据
	 * @param signedValue 印章数据签名结果
	 * @return 印章数据
	 */

	static public native String KTMakeSealGB(String certB64EncodeStr, String szBase64pInfo, String signedValue);
	/**
	 * Despite their names, these two values are passed as the SID and extData arguments of
	 * BuildSealInfoGB.
	 */
	static public String type = "SEG";
	static public String ext = "seg";

	/**
	 * 自动创建印章
	 * @param context
	 * @param pin 证书密码
	 * @param imagdeBase64 图片base64
	 * @param width 图片宽
	 * @param height 图片高
	 * @param path 印章本地存储路径
	 * @return 错误信息，成功返回null
	 */
	public static String autoPersonSeal(Context context, String pin,String imagdeBase64,int width,int height,String path) {
		LogUtils.printMsgLog(context.getApplicationContext(), "ofdSignFileMsg", "KTAuSeal   : ", "autoPersonSeal");
		// getCertTimeName fills slots 0 to 3 with the certificate, the start time, the end time
		// and the holder name, in that order.
		String[] res = new String[4];
		String err = BjcyUtils.getCertTimeName(context, res);
		if (err != null) return err;
		String cert = res[0];
		String begin = res[1];
		String end = res[2];
		String name = res[3]+"(移动端专用)";
		// Parse the text, take epoch milliseconds and divide by 1000 with integer division, so
		// 1700000000123 ms becomes "1700000000".
		begin = DateUtil.string2Date(begin,"yyyy-MM-dd HH:mm:ss").getTime()/1000L+"";
		end = DateUtil.string2Date(end,"yyyy-MM-dd HH:mm:ss").getTime()/1000L+"";

		String err1 = "生成印章数据有误: ";
		if (TextUtils.isEmpty(cert)){
			return err1+"证书信息为空";
		}
		if (TextUtils.isEmpty(begin)){
			return err1+"开始时间为空";
		}

		if (TextUtils.isEmpty(end)){
			return err1+"结束时间为空";
		}
		if (TextUtils.isEmpty(imagdeBase64)){
			return err1+"图片数据为空";
		}

		LogUtils.printMsgLog(context.getApplicationContext(), "ofdSignFileMsg", "cert   : ", cert);
		LogUtils.printMsgLog(context.getApplicationContext(), "ofdSignFileMsg", "sealName   : ", name);
		LogUtils.printMsgLog(context.getApplicationContext(), "ofdSignFileMsg", "beginTime   : ", begin);
		LogUtils.printMsgLog(context.getApplicationContext(), "ofdSignFileMsg", "endTime   : ", end);

		// The literal 2 is the seal category argument, and "png" declares the picture format.
		String base64pInfo = BuildSealInfoGB(cert,name, 2,type,ext,begin,end,imagdeBase64,"png",width,height);

		if (Utils.isEmpty(base64pInfo)){
			return "生产印章结构信息数据失败:" + String.valueOf(GetErrorCode());
		}

		// The signature is computed over the decoded info bytes, while KTMakeSealGB below receives
		// the original Base64 text.
		byte[] base64pInfoDecode = Base64.decode(base64pInfo, Base64.DEFAULT);
		String[] signedValue = new String[2];
		err = BjcyUtils.singData(context,pin,base64pInfoDecode,signedValue);
		if (err != null) return err;
		String seal = KTAuSeal.KTMakeSealGB(cert,base64pInfo,signedValue[0]);
		if (!Utils.isEmpty(seal)) {
			FileOutputStream fos =null;
			try {
		        fos = new FileOutputStream(new File(path));
		        // The seal text is decoded with NO_WRAP, so the file holds the raw seal bytes
		        // rather than Base64 text.
		        byte[] test = Base64.decode(seal, Base64.NO_WRAP);
		        fos.write(test);
		        return null;
			} catch (Exception e) {
				LogUtils.d(TAG,"保存印章异常：",e);
				LogUtils.printMsgLog(context.getApplicationContext(), "ofdSignFileMsg", "保存印章异常   : ", e.getMessage());
			} finally {
		        // The stream is closed on both paths, and a failure while closing is ignored
		        // because the outcome is already decided.
		        if (fos != null)
					try {
						fos.close();
					} catch (IOException e) {
					}
			}
			// This line is reached only when opening, decoding or writing threw.
			return "保存印章异常";
		}

		return "生成印章失败:"+String.valueOf(GetErrorCode());

	}

	/** GE form of autoPersonSeal: the certificate and its signature come from gecert_smf's GeUtils. */
	public static String autoPersonSeal_ge(Context context, String pin, String imageBase64, int width, int height, String path) {
		// GeUtils.getCertAndMes fills this array; slot 0 is the certificate, 1 the holder name,
		// and 3 and 4 the start and end times.
		String[] info = new String[6];
		String err = GeUtils.getCertAndMes(context, info);
		if (err != null) return err;
		if (TextUtils.isEmpty(imageBase64)) return "生成印章数据有误: 图片数据为空";
		String begin = DateUtil.string2Date(info[3], "yyyy-MM-dd HH:mm:ss").getTime() / 1000L + "";
		String end = DateUtil.string2Date(info[4], "yyyy-MM-dd HH:mm:ss").getTime() / 1000L + "";
		String base64pInfo = BuildSealInfoGB(info[0], info[1] + "(移动端专用)", 2, type, ext, begin, end, imageBase64, "png", width, height);
		if (Utils.isEmpty(base64pInfo)) return "生产印章结构信息数据失败:" + GetErrorCode();
		String[] signedValue = new String[2];
		err = GeUtils.signDataByC(context, pin, Base64.decode(base64pInfo, Base64.DEFAULT), signedValue);
		if (err != null) return err;
		String seal = KTMakeSealGB(info[0], base64pInfo, signedValue[0]);
		if (Utils.isEmpty(seal)) return "生成印章失败:" + GetErrorCode();
		// try-with-resources closes the file. Any IOException from opening, writing or closing
		// becomes the save-failure message, while other exceptions, such as
		// IllegalArgumentException from Base64.decode on malformed input, are not caught here.
		try (FileOutputStream fos = new FileOutputStream(path)) {
			fos.write(Base64.decode(seal, Base64.NO_WRAP));
			return null;
		} catch (IOException e) {
			return "保存印章异常";
		}
	}
}
