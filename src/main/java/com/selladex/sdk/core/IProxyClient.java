/*
 * Contract for the proxy client: setting and reading named values, initialising from an image
 * path, listing and choosing certificates, starting and stopping the proxy, and querying its
 * status and policies before finishing.
 */
package com.selladex.sdk.core;

import com.selladex.sdk.ProxyProfile;
import com.selladex.sdk.exception.SslSdkException;

import java.util.Map;

public interface IProxyClient {

	/**
	 * Interface fields are implicitly public static final; these give success as 1 and failure as
	 * 0.
	 */
	final public static int ST_SUCCESS = 1;
	final public static int ST_FAILED = 0;

	//设置变量值
	int setValue(String name, String value);
	
	//获取变量值
	String getValue(String name);

	//获取状态服务变量值
	String getConfigFromStatusService(String name) throws SslSdkException;
	
	//获取sdk状态
	boolean getProxyStatus() throws SslSdkException;
	
	void startProxy(ProxyProfile profile);
	
	int stopProxy();
	
	//初始化sdk
	int init(String image_path) throws SslSdkException;

	//获取证书列表
	Map<String, String> listCert(String cardCode) throws SslSdkException;
	
	//选择证书
	int setCert(String cardCode, String password);
	
	int checkProxyPolicy(String user, int userType);

	Map<String, Integer> getProxyPolicies() throws SslSdkException;
	
	int finish();
	
}
