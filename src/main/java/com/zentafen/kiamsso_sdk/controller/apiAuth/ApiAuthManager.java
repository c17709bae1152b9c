/*
 * Keeps one shared registry that maps a resource URL fragment to a signing parser, and applies the
 * matching parser to outgoing requests. Configs arrive through addRequsetParser, which builds a
 * GET, POST or DELETE parser once per URL. SignRequest later scans the registry by substring
 * match. The app ID and key set by init stay on the singleton, and each parser receives the
 * manager in its constructor so it can read them.
 */
package com.zentafen.kiamsso_sdk.controller.apiAuth;

import com.zentafen.kiamsso_sdk.controller.apiAuth.parser.AbstractApiParser;
import com.zentafen.kiamsso_sdk.controller.apiAuth.parser.DeleteSignParser;
import com.zentafen.kiamsso_sdk.controller.apiAuth.parser.GetSignParser;
import com.zentafen.kiamsso_sdk.controller.apiAuth.parser.PostSignParser;

import java.util.Hashtable;
import java.util.Map;

import okhttp3.Request;

/**
 * 管理各个api中的前文头添加处理类
 */

public class ApiAuthManager {
    public static final int METHOD_TYPE_GET = 0;
    public static final int METHOD_TYPE_POST = 1;
    public static final int METHOD_TYPE_DELETE = 2;

    private static ApiAuthManager mInstance;
    /**
     * The registry is static and keyed by resUrl; Hashtable rejects null keys, so registering a
     * config whose resUrl is null throws NullPointerException.
     */
    private static Hashtable<String, AbstractApiParser> requestParserHashtable = new Hashtable<>();

    private String appID;
    private String appKey;

    private ApiAuthManager() {

    }

    public static synchronized ApiAuthManager getInstance() {
        if (mInstance == null) {
            mInstance = new ApiAuthManager();
        }
        return mInstance;
    }

    /**
     * 初始化信息
     * @param appID
     * @param appKey
     */
    public void init(String appID, String appKey) {
        this.appID = appID;
        this.appKey = appKey;
    }

    /**
     * 做具体的注册工作
     * @param methodConfig
     */
    public void addRequsetParser(MethodConfig methodConfig) {
        // The first config registered for a URL wins; later configs with the same resUrl are
        // ignored even if their settings differ.
        if (!requestParserHashtable.containsKey(methodConfig.getResUrl())) {
            AbstractApiParser parser = null;
            switch (methodConfig.getRequestType()) {
                case METHOD_TYPE_GET:
                    parser = new GetSignParser(methodConfig, this);
                    break;
                case METHOD_TYPE_POST:
                    parser = new PostSignParser(methodConfig, this);
                    break;
                case METHOD_TYPE_DELETE:
                    parser = new DeleteSignParser(methodConfig, this);
                    break;
                // Unknown type codes fall back to the GET parser.
                default:
                    parser = new GetSignParser(methodConfig, this);
                    break;
            }
            requestParserHashtable.put(methodConfig.getResUrl(), parser);
        }
    }

    public String getAppID() {
        return appID;
    }

    public String getAppKey() {
        return appKey;
    }

    public Request SignRequest(Request request) {
        Request rtnRequest = request;
        for (Map.Entry<String, AbstractApiParser> requestParserEnrty : requestParserHashtable.entrySet()) {
            if(rtnRequest.url().toString().contains(requestParserEnrty.getKey())) {
                rtnRequest = requestParserEnrty.getValue().parserRequestImpl(rtnRequest);
                break;
            }
        }
        return rtnRequest;
    }


}
