/*
 * Mutable holder for one seal's verification details: certificate id, issuer name and
 * organisation, sealCN, verification time, the seal image with its width and height, and the
 * abstract seal's name, validity period and optional timestamp. Strings start empty, the image
 * starts null and its sizes 0, while sealType starts as "2". Setters store values as given, with
 * no checks.
 */
package com.renlatix.pdfsignsdk.bean;

import android.graphics.Bitmap;

public class VerifyInfoShow {
	private String sealType = "2";// 印章类型
	private String sealIdCard = "";// 证书唯一标示符
	private String sealCNName = "";// 证书颁发者姓名
	private String sealCNOrg = "";// 证书颁发者单位
	private String sealCN = "";
	private String sealSignTime = "";// 验签时间

	private Bitmap sealSignImg = null;// 印章图片对象
	/**
	 * Width and height are stored separately from the Bitmap, so setting a new image does not
	 * update them and callers must keep the three consistent.
	 */
	private int wSealSignImg = 0;// 印章图片宽度
	private int hSealSignImg = 0;// 印章图片高度

	private String sealName = "";// 抽象印章名称
	private String sealValiteBeginTime = "";// 抽象印章有效期起始时间
	private String sealValiteEndTime = "";// 抽象印章有效期结束时间
	private String sealTimeStamp = "";// 抽象印章携带的时间戳（若有）

	public String getSealCN() {
		return sealCN;
	}

	/**
	 * Accessor names differ from the fields: getSealCN_Name and setSealCN_Name use sealCNName,
	 * while getSealCN_O and setSealCN_O use sealCNOrg.
	 */
	public String getSealCN_Name() {
		return sealCNName;
	}

	public String getSealCN_O() {
		return sealCNOrg;
	}

	public String getSealIdCard() {
		return sealIdCard;
	}

	public String getSealName() {
		return sealName;
	}

	public Bitmap getSealSignImg() {
		return sealSignImg;
	}

	public String getSealSignTime() {
		return sealSignTime;
	}

	public String getSealTimeStamp() {
		return sealTimeStamp;
	}

	public String getSealType() {
		return sealType;
	}

	public String getSealValiteBeginTime() {
		return sealValiteBeginTime;
	}

	public String getSealValiteEndTime() {
		return sealValiteEndTime;
	}

	/**
	 * The lowercase h and w follow get or set directly, as in gethSealSignImg and setwSealSignImg.
	 */
	public int gethSealSignImg() {
		return hSealSignImg;
	}

	public int getwSealSignImg() {
		return wSealSignImg;
	}

	public void setSealCN(String sealCN) {
		this.sealCN = sealCN;
	}

	public void setSealCN_Name(String sealCNName) {
		this.sealCNName = sealCNName;
	}

	public void setSealCN_O(String sealCNOrg) {
		this.sealCNOrg = sealCNOrg;
	}

	public void setSealIdCard(String sealIdCard) {
		this.sealIdCard = sealIdCard;
	}

	public void setSealName(String sealName) {
		this.sealName = sealName;
	}

	public void setSealSignImg(Bitmap sealSignImg) {
		this.sealSignImg = sealSignImg;
	}

	public void setSealSignTime(String sealSignTime) {
		this.sealSignTime = sealSignTime;
	}

	public void setSealTimeStamp(String sealTimeStamp) {
		this.sealTimeStamp = sealTimeStamp;
	}

	public void setSealType(String sealType) {
		this.sealType = sealType;
	}

	public void setSealValiteBeginTime(String sealValiteBeginTime) {
		this.sealValiteBeginTime = sealValiteBeginTime;
	}

	public void setSealValiteEndTime(String sealValiteEndTime) {
		this.sealValiteEndTime = sealValiteEndTime;
	}

	public void sethSealSignImg(int hSealSignImg) {
		this.hSealSignImg = hSealSignImg;
	}

	public void setwSealSignImg(int wSealSignImg) {
		this.wSealSignImg = wSealSignImg;
	}

}
