package com.renlatix.gecert_smf.inter;

public interface ResultCallBack {

	/**
	 * 操作回调监听
	 * 
	 * @param code
	 *            结果码（'0000'：成功）
	 * @param msg
	 *            结果描述
	 * @param info
	 *            返回数据（JSON格式）
	 */
	public void onResult(String code, String msg, String info);

}
