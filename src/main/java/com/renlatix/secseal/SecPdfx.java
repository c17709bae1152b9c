/*
 * Loads the SealEdc library when the class is initialised and declares static native calls that
 * build and verify signature values and header extension data; the constructor only logs.
 */
package com.renlatix.secseal;

import com.renlatix.fjcacertsdk.utils.LogUtils;

public class SecPdfx {
	private static final String TAG = "SecPdfx";
	static {
		System.loadLibrary("SealEdc");
	}

	public SecPdfx() {
		LogUtils.i(TAG, "SecSeal 构造 "+this);
	}

	public static native String makeSigval(int nSealIndex, String mWriterName,
                                           byte[] mPngData, byte[] mHandData, byte[] mSignCert, byte[] mTsData);

	public static native int verifyHeadExt(byte[] pSigValData,String[] mExtData);

	public static native String makePdfxHeadExt(int nSealIndex, String mWriterName, byte[] mHandData);

	public static native String verifySigval(byte[] pSigValData, byte[] HandImg,byte[] mExtDta,byte[] mMeta ,int nIndex,String[] sealName);
}
