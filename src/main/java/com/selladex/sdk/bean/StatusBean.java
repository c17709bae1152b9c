/*
 * Mutable pair of an int proxyService value, zero until set, and a string result, null until set.
 */
package com.selladex.sdk.bean;

public class StatusBean {
	private int proxyService;
	private String result;

	public int getProxyService() {
		return proxyService;
	}

	public String getResult() {
		return result;
	}

	public void setProxyService(int proxyService) {
		this.proxyService = proxyService;
	}

	public void setResult(String result) {
		this.result = result;
	}
}
