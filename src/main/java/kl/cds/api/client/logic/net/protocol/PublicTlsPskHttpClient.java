/*
 * Sends one HTTP GET or POST per call over a TLS-PSK connection to the configured public service
 * port, and returns the decoded response as a map. The pre-shared key is AES-decrypted once from
 * the config's ciphered PSK id into a static field, and each new TlsPskClient receives it. request
 * takes the method from the API descriptor. excuteRequest builds and sends the request with its
 * headers and body, and validateResponse checks the status, captures a session cookie and hands
 * the body to NetParamsAdapter for decoding. request maps each failure to a CdsApiException code.
 */
package kl.cds.api.client.logic.net.protocol;

import android.text.TextUtils;

import org.apache.http.entity.ByteArrayEntity;

import com.norroro.sdk.helper.log.LogLiteSdk;
import com.norroro.sdk.util.ArgsUtils;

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

import org.apache.http.util.EntityUtils;

public class PublicTlsPskHttpClient implements NetClient
{
    /**
     * Fixed inputs for decPSK: pskKey feeds AESCryptUtils.generateKey, and the iv string is
     * converted to bytes as UTF-8.
     */
    private static final String pskKey = "<PSK_KEY_SEED>";
    private static final String iv = "thisIsIv12345678";
    /**
     * Static and shared by every instance. Whichever instance first finds it empty decrypts it
     * from its own config, and later instances reuse that value.
     */
    private static String psk = "";

    private IApiClientCfg apiClientCfg;

    private String url;

    /**
     * Rejects a null config through ArgsUtils, then decrypts the PSK only if no earlier
     * construction has filled it. A decryption failure makes the constructor throw.
     */
    public PublicTlsPskHttpClient(IApiClientCfg apiClientCfg) throws CdsApiException {
        ArgsUtils.notNull(apiClientCfg, "apiClientCfg");
        this.apiClientCfg = apiClientCfg;
        if (TextUtils.isEmpty(PublicTlsPskHttpClient.psk)) {
            decPSK();
        }
    }

    /**
     * Base64-decodes and AES-decrypts the config's ciphered PSK id with the derived key and IV,
     * and stores the plaintext as a UTF-8 string. Any exception is logged and rethrown as
     * LOCAL_BUILD_SECURITY_FAILED, with the cause kept.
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
     * Builds either a GET, which ignores the body, or a POST whose entity is the body encoded by
     * NetParamsAdapter.checkInData. It then copies the head params into headers and executes the
     * request on the given client. Status checks are left to validateResponse.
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
            // Each value is cast to String, so a non-String value throws ClassCastException, which
            // request reports as LOCAL_UNKNOW_ERROR. Entries with an empty key or value are
            // skipped.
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
     * Turns a response into the decoded result map or a CdsApiException. Status 413 becomes
     * LOCAL_REQUEST_DATA_TOO_BIG before the body is read.
     */
    private Map<String, Object> validateResponse(AbstractHeadParams headParams, HttpResponse response, String url)
            throws IOException, CdsApiException {
        // 判断返回码
        int returnCode = response.getStatusLine().getStatusCode();
        if (returnCode == 413)
        {
            throw LocalErrorCode.LOCAL_REQUEST_DATA_TOO_BIG.toException();
        }

        // The body is read before the status is checked, so an error message carries the server's
        // text. For example, status 500 yields LOCAL_NETWORK_FAILED with the code, the URL and the
        // body.
        byte[] resultBytes = EntityUtils.toByteArray(response.getEntity());
        if (200 != returnCode)
        {
            String urlMsg = "(响应码："+returnCode + "接口：" + url + ")";
            CdsApiException exception = LocalErrorCode.LOCAL_NETWORK_FAILED
                    .toException(urlMsg+new String(resultBytes));
            throw exception;
        }

        // The cookie lives in static HeadParams state and is captured only while it is empty. The
        // first Set-Cookie header of the first successful response is therefore kept, and later
        // ones are ignored.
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
        // Parsed outside the try, so a non-numeric port reaches the caller as a
        // NumberFormatException rather than a mapped error code.
        int port = Integer.parseInt(apiClientCfg.getPublicServicePort());
        // The client closes when this block exits, and validateResponse reads the entity before
        // that. Body handling must therefore stay inside the block.
        try (TlsPskClient tlsPskClient = new TlsPskClient(port, "ID-KL-CDS-TLS-PSK-V1", psk))
        {

            String requsetMethod = headParams.getApisURI().getMethod();
            HttpConnectionParams.setSoTimeout(tlsPskClient.getParams(), apiClientCfg.getReadTimeOut());
            HttpConnectionParams.setConnectionTimeout(tlsPskClient.getParams(), apiClientCfg.getConnectTimeOut());
            HttpResponse response;
            // Kept in a field so that the IOException handler can name the endpoint in its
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
            // Rethrown unchanged so that the helpers' specific codes are not replaced by the
            // catch-all LOCAL_UNKNOW_ERROR below.
            throw e;
        }
        catch (IOException e2)
        {
            // I/O failures become LOCAL_NETWORK_FAILED. The message gives the URL, a hint to check
            // connectivity and the protocol, ip and port settings, and then the exception's
            // message and cause.
            LogCdsApiClient.e("网络连接失败",e2);
            String urlMsg = "(接口：" + url + ") IOException：\n请检查：\n手机的数据流量、WIFI是否能访问到服务器。 \n证书助手的协议类型、ip、port配置是否属于目标服务\n" + e2.getMessage()
                    + "\n" + e2.getCause();
            throw LocalErrorCode.LOCAL_NETWORK_FAILED.toException(urlMsg);
        }
        catch (TspException e)
        {
            // A TspException is logged and reported as LOCAL_BUILD_SECURITY_FAILED, without its
            // cause.
            LogCdsApiClient.e("连接服务器时建立安全连接失败",e);
            throw LocalErrorCode.LOCAL_BUILD_SECURITY_FAILED.toException();
        }
        catch (Exception e) {
            // Every other exception, including runtime ones such as a failed header cast, becomes
            // LOCAL_UNKNOW_ERROR with no logging and no cause.
            throw LocalErrorCode.LOCAL_UNKNOW_ERROR.toException();
        }
    }
}
