/*
 * Mutable holder for a certificate's content text, title and style string, each exposed through a
 * plain getter and setter and null until set.
 */
package com.selladex.sdk.bean;

public class CertBean {
	private String certContent;
	private String title;
	private String style;
	public String getCertContent() {
		return certContent;
	}
	public String getStyle() {
		return style;
	}
	public String getTitle() {
		return title;
	}
	public void setCertContent(String certContent) {
		this.certContent = certContent;
	}
	public void setStyle(String style) {
		this.style = style;
	}
	public void setTitle(String title) {
		this.title = title;
	}
}
