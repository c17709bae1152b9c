/*
 * Base for per-endpoint signing parsers: it holds the endpoint's MethodConfig and the
 * ApiAuthManager that created it, and calls the subclass's SignRequest only when the config says
 * signing is needed.
 */
package com.zentafen.kiamsso_sdk.controller.apiAuth.parser;

import com.zentafen.kiamsso_sdk.controller.IRequestParser;
import com.zentafen.kiamsso_sdk.controller.apiAuth.ApiAuthManager;
import com.zentafen.kiamsso_sdk.controller.apiAuth.MethodConfig;

import okhttp3.Request;

/**
 * 前文头生成器抽象类
 */

public abstract  class AbstractApiParser implements IRequestParser {
    public MethodConfig methodConfig;
    /**
     * Gives subclasses access to the app ID and key set through ApiAuthManager.init.
     */
    public ApiAuthManager apiAuthManager;

    public AbstractApiParser(MethodConfig methodConfig, ApiAuthManager apiAuthManager) {
        this.methodConfig = methodConfig;
        this.apiAuthManager = apiAuthManager;
    }

    @Override
    public Request parserRequestImpl(Request request) {
        Request rtnReq = request;
        if (methodConfig.isNeedSign()) {
            rtnReq = SignRequest(request);
        }
        return rtnReq;
    }


    public abstract Request SignRequest(Request request);



}
