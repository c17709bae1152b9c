/*
 * Receives the code and info text of hashing data or a file.
 */
package com.renlatix.itf;

public interface HashCallBack {
    void hashDataCallBack(String code, String info);
    void hashFileCallBack(String code, String info);
}
