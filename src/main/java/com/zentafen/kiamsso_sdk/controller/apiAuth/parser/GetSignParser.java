/*
 * ApiAuthManager uses this parser for GET configs and for any unknown type code; its SignRequest,
 * reached only when signing is on, prints a line to standard output and returns the same request.
 */
package com.zentafen.kiamsso_sdk.controller.apiAuth.parser;

import com.zentafen.kiamsso_sdk.controller.apiAuth.ApiAuthManager;
import com.zentafen.kiamsso_sdk.controller.apiAuth.MethodConfig;

import okhttp3.Request;

/**
 * Get请求前文头生成器（待实现）
 */

public class GetSignParser extends AbstractApiParser{
    public GetSignParser(MethodConfig methodConfig, ApiAuthManager apiAuthManager) {
        super(methodConfig, apiAuthManager);
    }

    @Override
    public Request SignRequest(Request request) {
        System.out.println("sign a get request");
        methodConfig.getSignKeyList();
        request.headers();
        return request;
    }
}
