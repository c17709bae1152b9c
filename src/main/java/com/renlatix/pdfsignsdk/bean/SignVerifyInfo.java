/*
 * Serializable holder for one signature's verification details as strings: signer name, seal
 * picture, seal validity start and end, signing time, timestamp and signing certificate. Every
 * field starts as an empty string, so getters return "" rather than null unless a setter was given
 * null.
 */
package com.renlatix.pdfsignsdk.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding or renaming
 * fields breaks reading instances serialized earlier.
 */
@SuppressWarnings("serial")
public class SignVerifyInfo implements Serializable {
	private String name = "";// 用户名
	private String picture = "";// 印章图片
	private String starttime = "";// 印章有效期起始时间
	private String endtime = "";// 印章有效期结束时间
	private String localtime = "";// 签名时间
	private String timestamp = "";// 时间戳信息
	private String signcert = "";// 签名证书

	public String getEndtime() {
		return endtime;
	}

	public String getLocaltime() {
		return localtime;
	}

	public String getName() {
		return name;
	}

	public String getPicture() {
		return picture;
	}

	public String getSigncert() {
		return signcert;
	}

	public String getStarttime() {
		return starttime;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public void setLocaltime(String localtime) {
		this.localtime = localtime;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public void setSigncert(String signcert) {
		this.signcert = signcert;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

}
