// Stand-in for the Sangfor VPN SDK (vendor AAR): result message of an auth/logout step.
package com.sangfor.sdk.base;

public class SFBaseMessage {
    public long mErrCode;
    public String mErrStr;
    public String mServerInfo;

    public SFBaseMessage(long errCode, String errStr) {
        mErrCode = errCode;
        mErrStr = errStr;
    }
}
