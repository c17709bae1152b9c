// Stand-in for the ICBC JFT SDK sandbox's "cashier closed" callback.
package com.icbc.ndf.jft.sanbox;

public interface CloseCallBack {
    void close(String payPwd);
}
