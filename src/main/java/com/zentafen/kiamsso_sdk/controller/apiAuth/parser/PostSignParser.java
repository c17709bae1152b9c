/*
 * Parser that ApiAuthManager creates for configs of type METHOD_TYPE_POST; it passes config and
 * manager to the base class, which calls SignRequest only when signing is required.
 */
package com.zentafen.kiamsso_sdk.controller.apiAuth.parser;

import com.zentafen.kiamsso_sdk.controller.apiAuth.ApiAuthManager;
import com.zentafen.kiamsso_sdk.controller.apiAuth.MethodConfig;

import okhttp3.Request;

/**
 * Post请求前文头生成器，未实现
 */

public class PostSignParser extends AbstractApiParser{
    public PostSignParser(MethodConfig methodConfig, ApiAuthManager apiAuthManager) {
        super(methodConfig, apiAuthManager);
    }

    @Override
    public Request SignRequest(Request request) {
        return null;
    }
}
