/*
 * Adds tracing headers to outgoing OkHttp requests when the TimeCostLogger switch is on, and
 * otherwise passes the request through untouched.
 */
package com.zentafen.kiamsso_sdk.controller;

import com.norroro.sdk.util.TimeCostLogger;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class TimeCostLogParser implements IRequestParser {
    @Override
    public Request parserRequestImpl(Request request) {
        Request rtnRequest;
        HttpUrl httpUrl = request.url();

        // The switch is read on each call, so turning it on or off affects later requests without
        // rebuilding the parser.
        if (TimeCostLogger.getInstance().getLogSwitch()) {
            // Concatenating with an empty string turns each id into text, whatever its type.
            String spanId = TimeCostLogger.getInstance().getSpanId() + "";
            String debugId = TimeCostLogger.getInstance().getDebugId() + "";
            Request.Builder newRequestBuilder = request.newBuilder();
            if (null != debugId) newRequestBuilder.addHeader("debugId", debugId);
            if (null != spanId) newRequestBuilder.addHeader("spanId", spanId);
            rtnRequest = newRequestBuilder.url(httpUrl).build();
        } else {
            rtnRequest = request;
        }

        return rtnRequest;
    }
}
