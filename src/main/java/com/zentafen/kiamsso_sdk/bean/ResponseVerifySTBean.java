/*
 * Adds a raw, untyped Map to the BaseRes code, so readers cast its entries themselves.
 */
package com.zentafen.kiamsso_sdk.bean;

import java.util.Map;

public class ResponseVerifySTBean extends BaseRes {
    private Map map;

    public Map getMap() {
        return map;
    }

    public void setMap(Map map) {
        this.map = map;
    }
}
