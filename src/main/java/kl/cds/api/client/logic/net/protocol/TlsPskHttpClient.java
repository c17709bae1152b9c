/*
 * Sends one HTTP GET or POST per call over a TLS-PSK connection to the configured service port,
 * and returns the decoded response as a map. The pre-shared key is AES-decrypted once from the
 * config's ciphered PSK id into a static field, and each TlsPskClient created per request receives
 * it. request chooses the method. excuteRequest builds and sends the request, and validateResponse
 * checks the status, records a session cookie and decodes the body through NetParamsAdapter.
 * request maps each failure to a CdsApiException code.
 */
package kl.cds.api.client.logic.net.protocol;

import android.text.TextUtils;

import org.apache.http.entity.ByteArrayEntity;

import com.norroro.sdk.helper.log.LogLiteSdk;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import kl.cds.api.client.logic.bean.HeadParams;
import kl.cds.api.client.logic.config.IApiClientCfg;
import kl.cds.api.client.logic.exception.CdsApiException;
import kl.cds.api.client.logic.exception.LocalErrorCode;
import kl.cds.api.client.logic.head.AbstractHeadParams;
import kl.cds.api.client.logic.helper.NetParamsAdapter;
import kl.cds.api.client.logic.helper.URLHelper;
import kl.cds.api.client.logic.utils.AESCryptUtils;
import kl.cds.api.client.logic.utils.LogCdsApiClient;
import kl.cds.api.tsp.exception.TspException;
import kl.net.psk.client.TlsPskClient;

import lombok.SneakyThrows;

import org.apache.http.params.HttpConnectionParams;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;

import org.apache.http.util.Args;
import org.apache.http.util.EntityUtils;

public class TlsPskHttpClient implements NetClient
{
    /**
     * Fixed inputs for decPSK: pskKey is passed to AESCryptUtils.generateKey, and iv is encoded as
     * UTF-8 bytes.
     */
    private static final String pskKey = "<PSK_KEY_SEED>";
    private static final String iv = "thisIsIv12345678";
    /**
     * Static, so it is shared by every instance of this class. It is filled from the config of the
     * first instance that finds it empty, and later instances reuse it.
     */
    private static String psk = "";

    private IApiClientCfg apiClientCfg;

    private String url;

    /**
     * httpcore's Args.notNull throws IllegalArgumentException for a null config. The PSK is then
     * decrypted only if it is still empty.
     */
    public TlsPskHttpClient(IApiClientCfg apiClientCfg) throws CdsApiException {
        Args.notNull(apiClientCfg, "apiClientCfg");
        this.apiClientCfg = apiClientCfg;
        if (TextUtils.isEmpty(TlsPskHttpClient.psk)) {
            decPSK();
        }
    }

    /**
     * Base64-decodes and AES-decrypts the config's ciphered PSK id, and stores the result as a
     * UTF-8 string. Any exception is logged and rethrown as LOCAL_BUILD_SECURITY_FAILED, with the
     * cause attached.
     */
    private void decPSK() throws CdsApiException {
        try {
            byte[] pskIv = iv.getBytes("UTF-8");
            byte[] pskID = AESCryptUtils.decryptB64(AESCryptUtils.generateKey(pskKey), pskIv,
                    apiClientCfg.getCipheredPskId());
            psk = new String(pskID, "UTF-8");
        } catch (Exception e) {
            LogLiteSdk.e("PSK解密错误", e);
            throw new CdsApiException(LocalErrorCode.LOCAL_BUILD_SECURITY_FAILED, e);
        }
    }


    /**
     * For GET the body is ignored. For POST, NetParamsAdapter.checkInData encodes the body, which
     * is logged and set as the entity. Head params are then added as headers and the request is
     * executed, leaving status handling to validateResponse.
     */
    private HttpResponse excuteRequest(TlsPskClient tlsPskClient,
            Map<String, Object> body, AbstractHeadParams headParams, boolean get) throws IOException,
            CdsApiException
    {
        Iterator<Map.Entry<String, Object>> headIte = headParams.getHeadParams().entrySet().iterator();
        HttpRequestBase request;
        if (get) {
            request = new HttpGet(URLHelper.getUrlStr(this.apiClientCfg, headParams));
        } else {
            HttpPost postRequest = new HttpPost(URLHelper.getUrlStr(this.apiClientCfg, headParams));
            byte[] data = NetParamsAdapter.checkInData(headParams, body);
            NetParamsAdapter.printReqData(this.apiClientCfg, headParams, data);
            postRequest.setEntity(new ByteArrayEntity(data));
            request = postRequest;
        }

        while (headIte.hasNext()) {
            Map.Entry<String, Object> item = headIte.next();
            String key = item.getKey();
            // A non-String value fails this cast with ClassCastException, which request maps to
            // LOCAL_UNKNOW_ERROR. An empty key or value leaves that header unset.
            String value = (String) item.getValue();
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value))
            {
                request.setHeader(key, value);
            }
        }
        HttpResponse response = tlsPskClient.execute(request);

        return response;
    }

    /**
     * Returns the decoded map for status 200. Status 413 throws LOCAL_REQUEST_DATA_TOO_BIG before
     * the body is read, and any other status throws LOCAL_NETWORK_FAILED.
     */
    private Map<String, Object> validateResponse(AbstractHeadParams headParams, HttpResponse response, String url)
            throws IOException, CdsApiException {
        // 判断返回码
        int returnCode = response.getStatusLine().getStatusCode();
        if (returnCode == 413)
        {
            throw LocalErrorCode.LOCAL_REQUEST_DATA_TOO_BIG.toException();
        }

        // The entity is read before the status test, so an error message can include the server's
        // text. For example, status 404 gives the code, the URL and the body text.
        byte[] resultBytes = EntityUtils.toByteArray(response.getEntity());
        if (200 != returnCode)
        {
            String urlMsg = "(响应码："+returnCode + "接口：" + url + ")";
            CdsApiException exception = LocalErrorCode.LOCAL_NETWORK_FAILED
                    .toException(urlMsg+new String(resultBytes));
            throw exception;
        }

        // The session cookie is static HeadParams state and is set only while it is empty. Only
        // the first Set-Cookie header of a successful response is stored.
        if(TextUtils.isEmpty(HeadParams.getCookie_value())) {
            Header[] header = response.getHeaders("Set-Cookie");
            int cookie_len = header != null ? header.length : 0;
            if (cookie_len != 0) {
                HeadParams.setCookie_value(header[0].getValue());
            }
        }

        NetParamsAdapter.printRespData(headParams.getApisURI(), resultBytes);

        return NetParamsAdapter.checkOutData(headParams, resultBytes);
    }
    @SneakyThrows
    @Override
    public Map<String, Object> request(AbstractHeadParams headParams, Map<String, Object> body)
    {
        // Parsed outside the try, so an invalid port throws NumberFormatException directly instead
        // of producing a mapped code.
        int port = Integer.parseInt(apiClientCfg.getServicePort());
        // The client is closed on exit from this block, and validateResponse reads the entity
        // before then, so response handling must remain inside it.
        try (TlsPskClient tlsPskClient = new TlsPskClient(port, "ID-KL-CDS-TLS-PSK-V1", psk))
        {

            String requsetMethod = headParams.getApisURI().getMethod();
            HttpConnectionParams.setSoTimeout(tlsPskClient.getParams(), apiClientCfg.getReadTimeOut());
            HttpConnectionParams.setConnectionTimeout(tlsPskClient.getParams(), apiClientCfg.getConnectTimeOut());
            HttpResponse response;
            // Saved in a field so that the IOException handler can include the endpoint in its
            // message.
            url = URLHelper.getUrlStr(this.apiClientCfg, headParams);

            switch (requsetMethod) {
                case "POST":
                    response = excuteRequest(tlsPskClient, body, headParams, false);
                    break;
                case "GET":
                    response = excuteRequest(tlsPskClient, body, headParams, true);
                    break;
                default:
                    throw LocalErrorCode.LOCAL_NONSUPPORT_PROTOCOL.toException("请求方式："+requsetMethod);
            }

            return validateResponse(headParams, response, url);

        } catch (CdsApiException e) {
            // Passed through unchanged so that the helpers' codes are not replaced by the generic
            // handler below.
            throw e;
        }
        catch (IOException e2)
        {
            // Network failures become LOCAL_NETWORK_FAILED. The message carries the URL, a hint to
            // check connectivity and the protocol, ip and port settings, and then the exception's
            // message and cause.
            LogCdsApiClient.e("网络连接失败",e2);
            String urlMsg = "(接口：" + url + ") IOException：\n请检查：\n手机的数据流量、WIFI是否能访问到服务器。 \n证书助手的协议类型、ip、port配置是否属于目标服务\n" + e2.getMessage()
                    + "\n" + e2.getCause();
            throw LocalErrorCode.LOCAL_NETWORK_FAILED.toException(urlMsg);
        }
        catch (TspException e)
        {
            // A TspException is logged and reported as LOCAL_BUILD_SECURITY_FAILED, without the
            // cause.
            LogCdsApiClient.e("连接服务器时建立安全连接失败",e);
            throw LocalErrorCode.LOCAL_BUILD_SECURITY_FAILED.toException();
        }
        catch (Exception e) {
            // Any remaining exception, such as a failed header cast, becomes LOCAL_UNKNOW_ERROR
            // with no logging and no cause.
            throw LocalErrorCode.LOCAL_UNKNOW_ERROR.toException();
        }
    }
}
