/*
 * Fluent wrapper that creates one MethodConfig and lets callers set its fields in a chain, with
 * each setter returning the builder.
 */
package com.zentafen.kiamsso_sdk.controller.apiAuth;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * MethodConfig的Build器
 */
public class MethodConfigBuilder {
    private MethodConfig methodConfigInstance;

    public MethodConfigBuilder() {
        methodConfigInstance = new MethodConfig();
    }

    /**
     * Returns the same instance the setters modify, not a copy, so setter calls made after build
     * still change the returned config.
     */
    public MethodConfig build() {
        return methodConfigInstance;
    }

    /**
     * 设置是否需要加密
     * @param value
     * @return
     */
    public MethodConfigBuilder setNeedSign(boolean value) {
        methodConfigInstance.setNeedSign(value);
        return this;
    }

    /**
     * 设置该方法请求的类型
     * @param value
     * @return
     */
    public MethodConfigBuilder setRequestType(int value) {
        methodConfigInstance.setRequestType(value);
        return this;
    }

    /**
     * 设置资源的具体URL
     * @param value
     * @return
     */
    public MethodConfigBuilder setResUrl(String value) {
        methodConfigInstance.setResUrl(value);
        return this;
    }

    /**
     * 设置需要加密字段的名称
     * @param value
     * @return
     */
    public MethodConfigBuilder setSignKeyList(ArrayList<String> value) {
        // MethodConfig stores the given list itself, so later changes to that list show up in the
        // config.
        methodConfigInstance.setSignKeyList(value);
        return this;
    }


    /**
     * 设置需要加密字段的名称
     * @param value
     * @return
     */
    public MethodConfigBuilder setSignKeyList(String[] value) {
        // The array is converted with Arrays.asList, so the stored list is fixed-size; an empty
        // array yields an empty list.
        methodConfigInstance.setSignKeyList(Arrays.asList(value));
        return this;
    }

}
