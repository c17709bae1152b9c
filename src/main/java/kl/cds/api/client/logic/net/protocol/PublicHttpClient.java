/*
 * Sends one request per call to the public service endpoint, choosing plain HTTP or HTTPS from the
 * configured public service protocol, and returns the decoded reply as a map. request encodes the
 * parameters with NetParamsAdapter and has genConnection open and configure a connection. It
 * writes a body only when the method is not GET, then hands the connection to validateResponse,
 * which turns non-200 status codes into CdsApiException and decodes a 200 body. The first
 * Set-Cookie seen on a 200 reply goes into the static HeadParams cookie, shared with every other
 * client that uses it.
 */
package kl.cds.api.client.logic.net.protocol;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.norroro.sdk.util.ArgsUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import kl.cds.api.client.logic.bean.HeadParams;
import kl.cds.api.client.logic.config.IApiClientCfg;
import kl.cds.api.client.logic.exception.CdsApiException;
import kl.cds.api.client.logic.exception.LocalErrorCode;
import kl.cds.api.client.logic.head.AbstractHeadParams;
import kl.cds.api.client.logic.helper.NetParamsAdapter;
import kl.cds.api.client.logic.helper.URLHelper;
import kl.cds.api.client.logic.utils.LogCdsApiClient;
import kl.cds.api.client.logic.utils.StreamUtil;
import kl.cds.api.tsp.exception.TspException;

/**
 * http 网络客户端
 *
 */
public class PublicHttpClient implements NetClient {

    /**
     * Holds the public endpoint, protocol and timeout settings; it is read on every request and
     * never replaced after construction.
     */
    private IApiClientCfg apiClientCfg;
    /**
     * The configuration goes through ArgsUtils.notNull before being stored, because genConnection
     * and request dereference it without further checks.
     */
    public PublicHttpClient(IApiClientCfg apiClientCfg){
        ArgsUtils.notNull(apiClientCfg,"apiClientCfg");
        this.apiClientCfg = apiClientCfg;
    }

    /**
     * Builds an unconnected connection: the URL comes from URLHelper, the scheme from the public
     * protocol, then timeouts, method and headers are set. Whether output is enabled depends on
     * the method.
     */
    private HttpURLConnection genConnection(AbstractHeadParams aHeadParams) throws IOException, KeyManagementException, NoSuchAlgorithmException, CdsApiException {
        URL url = URLHelper.getUrl(apiClientCfg,aHeadParams);
        HttpURLConnection localHttpURLConnection ;
        switch (apiClientCfg.getPublicServiceProtocol()){
            case HTTP:
                localHttpURLConnection = (HttpURLConnection) url.openConnection();
            break;
            case HTTPS:
                localHttpURLConnection =  (HttpsURLConnection)url.openConnection();

                // In the HTTPS case a fresh TLS context is initialised with null key and trust
                // manager arrays, so JSSE uses the platform default managers; its socket factory
                // is set on this connection only.
                SSLContext sslContext = SSLContext.getInstance("TLS");

                TrustManager[] trustManagers = {new X509TrustManager(){

                    @Override
                    @SuppressLint("TrustAllX509TrustManager")
                    public void checkClientTrusted(X509Certificate[] x509Certificates, String s) {

                    }

                    @Override
                    @SuppressLint("TrustAllX509TrustManager")
                    public void checkServerTrusted(X509Certificate[] x509Certificates, String s) {

                    }

                    @Override
                    public X509Certificate[] getAcceptedIssuers() {
                        return new X509Certificate[0];
                    }
                }};
                sslContext.init(null,null,new SecureRandom());
                ((HttpsURLConnection)localHttpURLConnection).setSSLSocketFactory(sslContext.getSocketFactory());
                ((HttpsURLConnection)localHttpURLConnection).setHostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String s, SSLSession sslSession) {
                        return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
                    }
                });
            break;
            // Any protocol value other than HTTP or HTTPS fails here before timeouts or headers
            // are touched, and the message carries the enum name.
            default:
                throw LocalErrorCode.LOCAL_NONSUPPORT_PROTOCOL.toException("protocol:"+apiClientCfg.getPublicServiceProtocol().name());
        }
        // Both timeouts are in milliseconds as HttpURLConnection defines them, and zero means wait
        // without limit.
        localHttpURLConnection.setConnectTimeout(apiClientCfg.getConnectTimeOut());
        localHttpURLConnection.setReadTimeout(apiClientCfg.getReadTimeOut());


        localHttpURLConnection.setRequestMethod(aHeadParams.getApisURI().getMethod());

        // Each header value is cast to String, so the head map must hold only String values. An
        // entry whose key or value is null or empty is skipped rather than sent as a blank header.
        Set<Map.Entry<String, Object>> headParamsSet = aHeadParams.getHeadParams().entrySet();
        Iterator<Map.Entry<String, Object>> entryIterator = headParamsSet.iterator();
        while (entryIterator.hasNext()) {
            Map.Entry<String,Object> entry = entryIterator.next();
            String key = entry.getKey();
            String value = (String)entry.getValue();
            if(TextUtils.isEmpty(key)||TextUtils.isEmpty(value)){
                continue;
            }
            localHttpURLConnection.setRequestProperty(key, value);
        }
        // Output is enabled only when the method is not GET, compared ignoring case, so "get" and
        // "GET" both open no body stream. request reads this flag back to decide whether to write.
        localHttpURLConnection.setDoOutput(!"GET".equalsIgnoreCase(localHttpURLConnection.getRequestMethod()));
        localHttpURLConnection.setDoInput(true);
        return localHttpURLConnection;
    }

    /**
     * 对网络请求返回的数据进行错误判断，再交由参数适配器处理。
     * @param aHeadParams 操作参数头
     * @param aHttpURLConnection 网络连接
     * @return 处理后的返回数据
     * @throws IOException
     */
    private Map<String,Object> validateResponse(AbstractHeadParams aHeadParams, HttpURLConnection aHttpURLConnection) throws IOException, CdsApiException {
        // getResponseCode sends the request if needed and blocks until the status line arrives or
        // the read timeout expires.
        int respCode = aHttpURLConnection.getResponseCode();

        // A 413 reply becomes LOCAL_REQUEST_DATA_TOO_BIG without its body being read.
        if(respCode == 413){
            throw LocalErrorCode.LOCAL_REQUEST_DATA_TOO_BIG.toException();
        }
        InputStream inputStream ;
        byte[] respData ;
        if(HttpURLConnection.HTTP_OK == respCode){
            inputStream = aHttpURLConnection.getInputStream();
            // The cookie is taken only while none is stored, so the first 200 reply carrying
            // Set-Cookie fixes it for later requests through this static field.
            if(TextUtils.isEmpty(HeadParams.getCookie_value())){
                HeadParams.setCookie_value(aHttpURLConnection.getHeaderField("Set-Cookie"));
            }
        }else{
            // A non-200 code reads the error stream, which HttpURLConnection returns as null when
            // the server sent no error body; the input stream is tried instead.
            inputStream = aHttpURLConnection.getErrorStream();
            if(inputStream==null){
                inputStream = aHttpURLConnection.getInputStream();
            }
            respData = StreamUtil.getBytes(inputStream);
            inputStream.close();
            // For a 404 reply the text starts "(响应码：404接口：" followed by the request URL and ")",
            // then the raw body decoded with the platform default charset.
            String errorMessage = "(响应码："+respCode+"接口："+aHttpURLConnection.getURL().toString()+")";
            throw LocalErrorCode.LOCAL_NETWORK_FAILED.toException(errorMessage+new String(respData));
        }
        // The whole 200 body is buffered, logged, and decoded by checkOutData against the same
        // head params that encoded the request.
        respData = StreamUtil.getBytes(inputStream);
        NetParamsAdapter.printRespData(aHeadParams.getApisURI(),respData);
        Map<String, Object> map = NetParamsAdapter.checkOutData(aHeadParams,respData);
        // The stream is closed only after decoding succeeds; if checkOutData throws, the stream is
        // released by the disconnect in request's finally block.
        inputStream.close();
        return map;
    }


    @Override
    public Map<String, Object> request(AbstractHeadParams aHeadParams, Map<String, Object> aReqParam) throws CdsApiException {
        HttpURLConnection localHttpURLConnection = null;
        OutputStream localOutputStream = null;
        try {
            // Parameters are encoded and logged before any connection is opened, even for GET,
            // where the bytes are never sent.
            byte[] reqBytes = NetParamsAdapter.checkInData(aHeadParams,aReqParam);
            // 打印操作数据
            NetParamsAdapter.printReqData(apiClientCfg,aHeadParams,reqBytes);
            localHttpURLConnection = genConnection(aHeadParams);
            // For GET this branch is skipped, so the output stream stays null and the finally
            // block only disconnects.
            if (localHttpURLConnection.getDoOutput()) {
                localOutputStream = localHttpURLConnection.getOutputStream();
                localOutputStream.write(reqBytes);
                localOutputStream.flush();
            }
            // A CdsApiException from genConnection or validateResponse is not caught here and
            // reaches the caller unchanged.
            return validateResponse(aHeadParams,localHttpURLConnection);
        } catch (KeyManagementException | NoSuchAlgorithmException aE) {
            // The security exception is logged with its cause, and the LOCAL_BUILD_SECURITY_FAILED
            // thrown in its place carries no message.
            LogCdsApiClient.e("连接服务器时建立安全连接失败", aE);
            throw LocalErrorCode.LOCAL_BUILD_SECURITY_FAILED.toException();
        } catch (IOException e) {
            LogCdsApiClient.e("网络连接失败", e);
            // If genConnection failed before returning, the connection is still null and the
            // message shows "null" for the URL. The rest adds connectivity hints and the
            // IOException's message and cause.
            String errorMessage = "(接口："+(localHttpURLConnection != null ? localHttpURLConnection.getURL().toString() : null)+") IOException：\n" +
                    "请检查：\n手机的数据流量、WIFI是否能访问到服务器。 \n" +
                    "证书助手的协议类型、ip、port配置是否属于目标服务\n"+e.getMessage()+"\n"+e.getCause();
            throw LocalErrorCode.LOCAL_NETWORK_FAILED.toException(errorMessage);
        }finally{
            // 关闭失败时不再断开连接
            try {
                // Errors in this block are only logged, so a close failure never replaces the map
                // being returned or an exception already in flight.
                if(localOutputStream != null){
                    localOutputStream.close();
                }

                if(localHttpURLConnection != null){
                    localHttpURLConnection.disconnect();
                }
            } catch (Exception e) {
                LogCdsApiClient.e("断开网络连接失败");
            }
        }
    }
}
