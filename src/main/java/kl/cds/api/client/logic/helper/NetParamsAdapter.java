/*
 * Converts request data to body bytes and response bytes back to a map, choosing the form by the
 * ApisURI of the header object, and logs both directions. Log upload sends raw bytes stored in the
 * params map under the URI key. Software package update and service address query send an empty
 * body. All other interfaces send the map as JSON. On the way back, those two plus terminal init
 * keep raw bytes under the URI key, and the rest are parsed as JSON.
 */
package kl.cds.api.client.logic.helper;

import com.norroro.sdk.util.ArgsUtils;
import com.norroro.sdk.util.GsonUtils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import kl.cds.api.client.logic.config.IApiClientCfg;
import kl.cds.api.client.logic.constant.ApisURI;
import kl.cds.api.client.logic.exception.CdsApiException;
import kl.cds.api.client.logic.exception.LocalErrorCode;
import kl.cds.api.client.logic.head.AbstractHeadParams;
import kl.cds.api.client.logic.utils.LogCdsApiClient;
import com.google.gson.reflect.TypeToken;

/**
 * 请求参数适配器（主要对不同协议下通信地址及参数进行匹配）
 */
public class NetParamsAdapter {

    private NetParamsAdapter() {
        throw new UnsupportedOperationException("不支持此操作");
    }

    /**
     * 判断客户端输入的数据是否符合接口约束
     * 如果输入的数据为Map<String,Object>类型，则序列化为json的字节流格式；
     * 如果接口为ApisURI.LOG_UPLOAD，则直接返回传入的日志字节流；
     * 如果接口为软件包更新或服务地址信息查询，则返回空字节流
     * <p>
     * 输出结果为可用于Http传递的有效字节流
     *
     * @param httpHeadParams
     * @param params
     * @return
     */
    public static byte[] checkInData(AbstractHeadParams httpHeadParams, Map<String, Object> params) throws CdsApiException {

        try {

            ApisURI apisURI = httpHeadParams.getApisURI();

            // Expects the caller to have put the log bytes under apisURI.getUri(). A missing key
            // returns null, while a non-byte[] value fails the cast and becomes
            // LOCAL_REQUEST_PARAMS_ERROR below.
            if (apisURI == ApisURI.LOG_UPLOAD) {
                ArgsUtils.notNull(params, "log");
                byte[] log = (byte[]) params.get(apisURI.getUri());
                return log;
            }

            if (apisURI == ApisURI.SOFT_PACKAGE_UPDATE || apisURI == ApisURI.SERVICES_ADDRESS_QUERY) {

                //软件包更新及服务地址查询不携带请求数据
                return new byte[0];
            }

            //默认按照json字符串返回
            ArgsUtils.notNull(params, "jsonData");
            String jsonData = GsonUtils.toJson(params);
            // getBytes() without an argument uses the platform default charset, whereas
            // checkOutData and the print methods decode as UTF-8.
            return jsonData.getBytes();

        } catch (Exception e) {
            // Every failure in the try block, whether from ArgsUtils, the cast or Gson, is
            // reported as this one local error and the cause is dropped.
            throw LocalErrorCode.LOCAL_REQUEST_PARAMS_ERROR.toException();
        }
    }

    /**
     * 处理输入的字节流格式，按照协议约束返回可用数据
     * 如果是软件包更新、服务地址查询或终端初始化接口，返回字节流格式参数
     * 否则执行JSON解析，返回Map<String,Object>格式参数
     *
     * @param data
     * @return
     */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> checkOutData(AbstractHeadParams httpHeadParams, byte[] data) throws CdsApiException {
        ApisURI apisURI = httpHeadParams.getApisURI();

        if (apisURI == ApisURI.SOFT_PACKAGE_UPDATE || apisURI == ApisURI.SERVICES_ADDRESS_QUERY
                || apisURI == ApisURI.TERM_INIT) {

            Map<String, Object> byteResult = new HashMap<String, Object>();
            // Null or empty data yields an empty map, so a caller looking up the URI key gets null
            // rather than an exception.
            if (data != null && data.length > 0) {
                byteResult.put(apisURI.getUri(), data);
            }
            return byteResult;
        }

        // A null data array makes the String constructor throw, which ends up as
        // LOCAL_RESPONSE_PARSE_FAILED like any JSON error.
        try {
            //JSON格式才进行解析
            String dataStr = new String(data, "UTF-8");
            Type type = new TypeToken<Map<String, Object>>() {
            }.getType();
            Map<String, Object> objectParams = (Map<String, Object>) GsonUtils.fromJson(dataStr, type);
            return objectParams;
        } catch (Exception e) {
            throw LocalErrorCode.LOCAL_RESPONSE_PARSE_FAILED.toException();
        }
    }

    /**
     * 打印请求数据
     *
     * @param config
     * @param httpHeadParams
     * @param data
     * @throws UnsupportedEncodingException
     */
    public static void printReqData(IApiClientCfg config, AbstractHeadParams httpHeadParams, byte[] data) throws UnsupportedEncodingException {
        ApisURI apisURI = httpHeadParams.getApisURI();
        String desc = apisURI.getDesc();
        LogCdsApiClient.d(desc + "---请求参数：");
        LogCdsApiClient.d("地址---" + URLHelper.getUrlStr(config, httpHeadParams));
        LogCdsApiClient.d(apisURI.toString());
        // Log bytes are not printed; only description, address and URI are logged for this
        // interface.
        if (apisURI == ApisURI.LOG_UPLOAD) {
            LogCdsApiClient.d("上传日志打印信息已过滤");
            return;
        }
        String input = new String(data, "UTF-8");
        LogCdsApiClient.d(input);
    }

    /**
     * 打印响应数据
     *
     * @param apisURI
     * @param bytes
     * @throws UnsupportedEncodingException
     */
    public static void printRespData(ApisURI apisURI, byte[] bytes) throws UnsupportedEncodingException {

        String desc = apisURI.getDesc();
        LogCdsApiClient.d(desc + "---响应参数：");
        LogCdsApiClient.d(apisURI.toString());
        String respData = new String(bytes, "UTF-8");
        LogCdsApiClient.d(respData);
    }
}
