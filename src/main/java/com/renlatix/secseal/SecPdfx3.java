/*
 * Same role as SecPdfx over the same SealEdc library. Here signature-value creation also takes
 * signing and digest algorithm types, seal info, timestamp and local types, and a byte[][] for
 * timestamp data, and there is an extra package verification call.
 */
package com.renlatix.secseal;

import com.renlatix.fjcacertsdk.utils.LogUtils;

public class SecPdfx3 {
	private static final String TAG = "SecPdfx3";
	static {
		System.loadLibrary("SealEdc");
	}

	public SecPdfx3() {
		LogUtils.i(TAG, "SecSeal 构造 "+this);
	}

	public static native String makeSigval(int nSealIndex, String mWriterName,
		int nSignAlgType, int nDigestAlgType,String strSealInfo, int nTsType, int nLocalType,
		byte[] mPngData, byte[] mHandSignData, byte[] mSignCermData,
		byte[][] mTsData);

	public static native int verifyHeadExt(byte[] mSigvalData,byte[][] mExtData);

	public static native String makePdfxHeadExt(int nSealKind, String strSealVer, byte[] mByteV3Metadata);

	public static native String verifySigval(byte[] pSigValData, byte[] HandImg,byte[] mExtDta , int nIndex,String[] sealName);

	public static native String verificationPackageEx(Object pdfxInfo, String scanVersion, String fileType);
}
