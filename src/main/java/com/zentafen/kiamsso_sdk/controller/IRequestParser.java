/*
 * Contract for a step that takes an OkHttp Request and returns the request to send in its place.
 */
package com.zentafen.kiamsso_sdk.controller;

import okhttp3.Request;

/**
 * SDK实现的请求包装器
 */
public interface IRequestParser {
    Request parserRequestImpl(Request request);
}
