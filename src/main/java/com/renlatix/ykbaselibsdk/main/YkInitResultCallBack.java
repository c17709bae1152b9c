package com.renlatix.ykbaselibsdk.main;

/**
 * Called on the main thread with "0000" on success or "0001" on failure.
 */
public interface YkInitResultCallBack {

    /**
     * @param code 结果码 ： 返回码为0000时表示成功，其他为失败
     * @param info 结果描述
     **/
    public void ResCallBack(String code, String info);
}
