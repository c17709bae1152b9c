/*
 * Holds the result of verifying one seal: pass flags, certificate status, raw certificate and
 * image bytes, names and two time values. SecSeal.getSealVerifyInfo takes a list of these records,
 * and the fields are public and written directly.
 */
package com.renlatix.secseal;

public class SealVerifyInfo {
    public boolean mBPassVerify;		//是否通过校验
    public boolean mBSealedByValid;		//签名者证书是否有效
    public boolean mBSealIssueValid;		//签章者证书是否有效
    public boolean mBSealValid;			//签章是否有效
    public boolean mBStampTime;			//签章是否带有时间戳
    public int mNSealedCertStatus;		//签名证书有效状态
    public byte[] mByteIssuerCert;		//签章者证书
    public byte[] mByteSignCert;		//签名者证书
    public byte[] mByteTimeCert;		//时间戳证书
    public byte[] mByteImage;			//签章图片
    public String mSealName;			//签章名字
    public String mIssuerName;			//签章者名字
    public String mSignName;			//签名者名字
    public int mNStampLocalTime;		//本地签名时间
    public int mNStampTime;				//时间戳的时间
    
    /**
     * Resets each field to false, 0, null or an empty string. As a void method it runs only when
     * called explicitly.
     */
    public void SealVerifyInfo()
    {
    	mBPassVerify = false;
    	mBSealedByValid = false;		
    	mBSealIssueValid = false;	
    	mBSealValid	= false;			
    	mBStampTime = false;			
    	mNSealedCertStatus = 0;
    	mByteIssuerCert = null;
    	mByteSignCert = null;	
    	mByteTimeCert = null;	
    	mByteImage = null;			
    	mSealName = "";			
    	mIssuerName = "";		
    	mSignName = "";			
    	mNStampLocalTime = 0;	
    	mNStampTime = 0;		
    }
}
