// Stand-in for the ICBC JFT pay SDK's e-charge (bill payment) callback.
package com.icbc.ndf.jft.utils;

public interface EChargeResultCallBack {
    void onCallBack(String orderNo);
}
