/*
 * Plain holder for one endpoint's signing settings: its resource URL, whether it needs signing, a
 * request type code matching ApiAuthManager's constants, and the names of the fields to sign.
 */
package com.zentafen.kiamsso_sdk.controller.apiAuth;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 请求方法加密配置
 */

public class MethodConfig {
    private String resUrl;
    private boolean isNeedSign;
    private int requestType;
    private List<String> SignKeyList;

    /**
     * Defaults are an empty mutable key list, type 0 (GET), signing off and a null URL.
     */
    public MethodConfig() {
        SignKeyList = new ArrayList<String>();
        requestType = 0;
    }

    public int getRequestType() {
        return requestType;
    }

    public String getResUrl() {
        return resUrl;
    }

    public List<String> getSignKeyList() {
        return SignKeyList;
    }

    public boolean isNeedSign() {
        return isNeedSign;
    }

    public void setNeedSign(boolean needSign) {
        isNeedSign = needSign;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public void setResUrl(String resUrl) {
        this.resUrl = resUrl;
    }

    public void setSignKeyList(List<String> signKeyList) {
        SignKeyList = signKeyList;
    }

    /**
     * Arrays.asList gives a fixed-size list backed by the array, so adding or removing keys later
     * throws UnsupportedOperationException.
     */
    public void setSignKeyList(String[] signKeyList) {
        this.SignKeyList = Arrays.asList(signKeyList);
    }
}
