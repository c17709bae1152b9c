/*
 * Builds the request address from the configuration and the ApisURI in the header object. Software
 * package update and service address query use the public service protocol and port; every other
 * interface uses the normal service protocol and port, with the same host and base path in both
 * cases.
 */
package kl.cds.api.client.logic.helper;

import java.net.MalformedURLException;
import java.net.URL;

import kl.cds.api.client.logic.config.IApiClientCfg;
import kl.cds.api.client.logic.constant.ApisURI;
import kl.cds.api.client.logic.constant.Protocol;
import kl.cds.api.client.logic.head.AbstractHeadParams;

/**
 * 请求URL帮助类
 *
 */
public class URLHelper {

    private URLHelper() {
        throw new UnsupportedOperationException("不支持此操作");
    }

    /**
     * 构建框架底层服务地址
     *
     * @param config
     */
    private static String getPublicServiceUrl(IApiClientCfg config) {
        //获取服务协议
        Protocol protocol = config.getPublicServiceProtocol();
        //拼接原始请求地址
        String serviceBaseUrl = String.format("%s://%s:%s/%s",
                new Object[]{protocol.name().equals("HTTP") ? "HTTP" : "HTTPS", config.getServiceHost(),
                        config.getPublicServicePort(), config.getServiceBasePath()});

        // Same shape as getResourceUrl below, but with the public service protocol and port.
        return serviceBaseUrl;
    }

    /**
     * 构建客户端服务请求URL
     *
     * @param config
     * @return
     */
    private static String getResourceUrl(IApiClientCfg config) {
        //获取服务协议
        Protocol protocol = config.getServiceProtocol();
        //根据传入协议处理协议字段(非HTTP协议均使用HTTPS)
        String resourceUrl = protocol.name().equals("HTTP") ? "HTTP" : "HTTPS";
        //拼接原始请求地址
        String serviceBaseUrl = String.format("%s://%s:%s/%s",
                new Object[]{resourceUrl, config.getServiceHost(),
                        config.getServicePort(), config.getServiceBasePath()});
        return serviceBaseUrl;
    }

    /**
     * 构建url
     *
     * @param config
     * @param httpHeadParams
     * @return
     * @throws MalformedURLException
     */
    public static URL getUrl(IApiClientCfg config, AbstractHeadParams httpHeadParams) throws MalformedURLException {
        return new URL(getUrlStr(config, httpHeadParams));
    }

    /**
     * 构建url字符串
     *
     * @param config
     * @param httpHeadParams
     * @return
     */
    public static String getUrlStr(IApiClientCfg config, AbstractHeadParams httpHeadParams) {
        ApisURI apisURI = httpHeadParams.getApisURI();
        String url;
        // The URI is appended as is, so any separator between base path and URI must come from
        // getUri or the configured base path.
        if ((apisURI == ApisURI.SOFT_PACKAGE_UPDATE || apisURI == ApisURI.SERVICES_ADDRESS_QUERY)) {
            url = getPublicServiceUrl(config) + apisURI.getUri();
        } else {
            url = getResourceUrl(config) + apisURI.getUri();
        }

        return url;
    }

}
