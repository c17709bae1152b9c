/*
 * Sends a request through one of four protocol clients, picked per call from the stored
 * configuration. The public requestWith methods wrap the data with a JSON or octet-stream header
 * set and hand it to request. That method sends software package update and service address query
 * through a public client and all other interfaces through a resource client. A new client object
 * is created for every request; only the configuration is kept between calls.
 */
package kl.cds.api.client.logic.net;

import com.norroro.sdk.util.TimeCostLogger;

import java.util.HashMap;
import java.util.Map;

import kl.cds.api.client.logic.config.IApiClientCfg;
import kl.cds.api.client.logic.constant.ApisURI;
import kl.cds.api.client.logic.exception.CdsApiException;
import kl.cds.api.client.logic.head.AbstractHeadParams;
import kl.cds.api.client.logic.head.JsonHeadParams;
import kl.cds.api.client.logic.head.OctetStreamHeadParams;
import kl.cds.api.client.logic.net.protocol.HttpClient;
import kl.cds.api.client.logic.net.protocol.PublicHttpClient;
import kl.cds.api.client.logic.net.protocol.PublicTlsPskHttpClient;
import kl.cds.api.client.logic.net.protocol.TlsPskHttpClient;

/**
 * 网络操作接口实现类
 * <p/>
 * l  根据获取到的协议进行不同协议客户端实现
 */
public class NetworkOperatorImpl implements NetworkOperator {

    private IApiClientCfg apiClientCfg;

    public NetworkOperatorImpl(IApiClientCfg clientConfig) {
        this.apiClientCfg = clientConfig;
    }

    private Map<String, Object> request(AbstractHeadParams httpHeadParams, Map<String, Object> datas) throws CdsApiException {
        Map<String, Object> responseMap;
        // Calling getHeadParams here also logs the masked headers once before the client is
        // chosen.
        String apisURI = (String) httpHeadParams.getHeadParams().get("CDS-REQ-TYPE");
        TimeCostLogger.getInstance().logStart(3, "start_" + apisURI);
        //软件包更新及服务地址查询使用公共服务客户端
        if (httpHeadParams.getApisURI().equals(ApisURI.SOFT_PACKAGE_UPDATE) || httpHeadParams.getApisURI().equals(ApisURI.SERVICES_ADDRESS_QUERY)) {
            // HTTP and HTTPS share PublicHttpClient; HTTPS_TLS_PSK and any other protocol value
            // fall through to PublicTlsPskHttpClient.
            switch (apiClientCfg.getPublicServiceProtocol()) {
                case HTTP:
                case HTTPS:
                    TimeCostLogger.getInstance().logStart(3, "end_" + apisURI);
                    responseMap = new PublicHttpClient(apiClientCfg).request(httpHeadParams, datas);
                    break;
                case HTTPS_TLS_PSK:
                default:
                    TimeCostLogger.getInstance().logStart(3, "end_" + apisURI);
                    responseMap = new PublicTlsPskHttpClient(apiClientCfg).request(httpHeadParams, datas);
            }
            return responseMap;
        }
        // Same split as above, but keyed on the normal service protocol and using HttpClient or
        // TlsPskHttpClient.
        switch (apiClientCfg.getServiceProtocol()) {
            case HTTP:
            case HTTPS:
                TimeCostLogger.getInstance().logStart(3, "end_" + apisURI);
                responseMap = new HttpClient(apiClientCfg).request(httpHeadParams, datas);
                break;
            case HTTPS_TLS_PSK:
            default:
                TimeCostLogger.getInstance().logStart(3, "end_" + apisURI);
                responseMap = new TlsPskHttpClient(apiClientCfg).request(httpHeadParams, datas);
        }
        return responseMap;
    }

    /**
     * 获取客户端配置
     *
     * @return IApiClientCfg
     */
    @Override
    public IApiClientCfg getApiClientCfg() {
        return apiClientCfg;
    }

    /**
     * Json系列统一通信组装
     *
     * @param datas   (Json系列数据)
     * @param apisURI (uri地址信息)
     */
    @Override
    public Map<String, Object> requestWithJson(Map<String, Object> datas, ApisURI apisURI) throws CdsApiException {
        return request(new JsonHeadParams(apisURI), datas);
    }

    /**
     * Octet系列统一通信组装适配
     *
     * @param datas   (字节流数据)
     * @param apisURI (uri地址信息)
     */
    @Override
    public Map<String, Object> requestWithOctetStream(byte[] datas, ApisURI apisURI) throws CdsApiException {
        Map<String, Object> map = new HashMap<String, Object>();
        // Stores the bytes under the URI key, the key checkInData reads for log upload.
        map.put(apisURI.getUri(), datas);
        AbstractHeadParams httpHeadParams = new OctetStreamHeadParams(apisURI);
        return request(httpHeadParams, map);
    }

    /**
     * Octet系列统一通信组装
     *
     * @param datas   (二级制流信息)
     * @param apisURI (uri地址信息)
     */
    @Override
    public byte[] requestWithOctetStream(Map<String, Object> datas, ApisURI apisURI) throws CdsApiException {
        AbstractHeadParams httpHeadParams = new OctetStreamHeadParams(apisURI);
        // Returns the value stored under the URI key, the key checkOutData uses for raw-byte
        // responses; a missing key gives null, and a non-byte[] value fails the cast.
        return (byte[]) request(httpHeadParams, datas).get(apisURI.getUri());
    }
}
