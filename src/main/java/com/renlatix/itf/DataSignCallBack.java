/*
 * Receives the code and info text when a data signing ends.
 */
package com.renlatix.itf;

public interface DataSignCallBack {
    void dataSignCallBack(String code, String info);
}
