/*
 * Sends HTTP POST requests through one shared, lazily built Apache HttpClient and returns either
 * the response body as text or a file written from it. getHttpClient creates the pooled client
 * once, and every post method reuses it, so all of them share one connection pool and one cookie
 * store. The JSON methods send the stored JSESSIONID as a Cookie header, and after each successful
 * call they copy the server's JSESSIONID cookie back into a static field. Any non-200 status
 * becomes an exception whose message is the numeric code. Failures reach callers through rethrow,
 * which keeps methods free of throws clauses.
 */
package com.renlatix.fjcacertsdk;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

public class HttpUtils {
    /**
     * JSESSIONID for postRequest; null until a successful postRequest finds that cookie, and the
     * Cookie header is only added when it is non-null.
     */
    private static String sessionId;
    /**
     * JSESSIONID for both postRequestByJson overloads, kept apart from sessionId but filled from
     * the same client's cookie store.
     */
    public static String JSESSIONID2;
    /**
     * Reassigned from getHttpClient on every request, so it holds the same object as httpClient2
     * once both have been used.
     */
    public static HttpClient httpClient;
    public static HttpClient httpClient2;
    /**
     * Overridable with the system property certsdk.certservice.url; postRequest appends its method
     * name directly, so a name "/x" gives ".../esignsdk/x" and a name without a leading slash is
     * glued onto the last segment.
     */
    private static String baseUrl = System.getProperty("certsdk.certservice.url", "https://cert-service.example:8084/certmanage/esignsdk");


    /**
     * Synchronized so that concurrent first calls build one client; every later call returns the
     * cached instance.
     */
    public synchronized static HttpClient getHttpClient() {
        if (httpClient == null) {
            HttpParams httpParams = new BasicHttpParams();
            HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(httpParams, "UTF-8");
            HttpProtocolParams.setUseExpectContinue(httpParams, true);
            HttpProtocolParams.setUserAgent(httpParams, "Mozilla/5.0(Linux;U;Android 2.2.1;en-us;Nexus One Build.FRG83) AppleWebKit/553.1(KHTML,like Gecko) Version/4.0 Mobile Safari/533.1");
            // Wait at most 2000 ms for a free pooled connection before the request fails.
            ConnManagerParams.setTimeout(httpParams, 2000);
            // Up to 50 pooled connections in total, with at most 10 to any one host.
            ConnManagerParams.setMaxTotalConnections(httpParams, 50);
            ConnManagerParams.setMaxConnectionsPerRoute(httpParams, new ConnPerRouteBean(10));
            // 5 * 1000 = 5000 ms to connect and 80 * 1000 = 80000 ms of read inactivity before
            // timing out.
            HttpConnectionParams.setConnectionTimeout(httpParams, 5 * 1000);
            HttpConnectionParams.setSoTimeout(httpParams, 80 * 1000);
            SchemeRegistry schemeRegistry = new SchemeRegistry();
            schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
            // The thread-safe manager lets requests from several threads use the single client at
            // the same time.
            ThreadSafeClientConnManager cm = new ThreadSafeClientConnManager(httpParams, schemeRegistry);
            httpClient = new DefaultHttpClient(cm, httpParams);
        }
        return httpClient;
    }

    /**
     * Posts mapParam as a UTF-8 form and writes a 200 response body to newsFile, returning "succ";
     * an empty body returns a failure message and creates no file.
     */
    public static String postDownFile (String src, Map<String, String> mapParam, String newsFile) {
        InputStream is = null;
        OutputStream os = null;
        try {
            httpClient = getHttpClient();
            HttpPost post = new HttpPost(src);
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // A null map still sends a request, with an empty form body.
            if(mapParam != null) {
                Iterator iter = mapParam.keySet().iterator();
                while (iter.hasNext()) {
                    String key = (String) iter.next();
                    params.add(new BasicNameValuePair(key, mapParam.get(key)));
                }
            }
            post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
            HttpResponse response = httpClient.execute(post);//执行请求
            //状态码，如果成功则继续执行
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                byte[] bb = EntityUtils.toByteArray(response.getEntity());
                // Checked before the file is opened, so an empty reply leaves any existing
                // newsFile untouched.
                if (bb == null || bb.length == 0) {
                    return  "获取结果失败";
                }
                is = new ByteArrayInputStream(bb);
                File file = new File(newsFile);
                // Creates the file or truncates an existing one; parent directories must already
                // exist.
                os = new FileOutputStream(file);

                int s = 0;
                byte[] b = new byte[1024];
                // Copies in 1024-byte chunks until read returns -1 at the end of the buffered
                // body.
                while ((s = is.read(b, 0, b.length)) > 0) {
                    os.write(b, 0, s);
                }
            } else {
                // Consuming the body frees the pooled connection before the status-code exception
                // is thrown.
                if (response.getEntity() != null) response.getEntity().consumeContent();
                throw new Exception(response.getStatusLine().getStatusCode() + "");
            }
        } catch (Exception e) {
            // Wraps the error, so callers get a checked Exception whose cause is the original, for
            // example one with message "404".
            throw rethrow(new Exception(e));
        } finally {
            // Streams are closed here on every path, and errors from close are ignored.
            if(is != null){
                try{
                    is.close();
                }catch(Exception ex){
                }
            }
            if(os != null){
                try{
                    os.close();
                }catch(Exception ex){
                }
            }
        }
        return "succ";
    }



    /**
     * Posts jsonStr to baseUrl + requestMethod and returns the body of a 200 response; any other
     * status throws with the code as message.
     */
    public static String postRequest(String requestMethod, String jsonStr) {
        try {
            String requestUrl = baseUrl + requestMethod;
            String result;
            httpClient = getHttpClient();
            HttpPost post = new HttpPost(requestUrl);
            StringEntity entity = new StringEntity(jsonStr, "UTF-8");
            //插入数据
            post.setEntity(entity);
            //设置编码
            post.setHeader("Content-Type", "application/json; charset=UTF-8");
            //插入sessionId
            if(sessionId != null){
                // Sent by hand as well as any cookie the client's store adds on its own.
                post.setHeader("Cookie", "JSESSIONID=" + sessionId);
            }
            HttpResponse response = httpClient.execute(post);//执行请求
            //状态码，如果成功则继续执行
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                // 获取JSON字符串
                result = EntityUtils.toString(response.getEntity());
            } else {
                // Releasing the entity returns the connection to the pool before the exception
                // leaves.
                if (response.getEntity() != null) response.getEntity().consumeContent();
                throw new Exception(response.getStatusLine().getStatusCode() + "");
            }
            //保存服务端返回的JSESSIONID
            List<Cookie> cookies = ((AbstractHttpClient) httpClient).getCookieStore().getCookies();
            // The first JSESSIONID found wins; if none is present, sessionId keeps its previous
            // value.
            for (int i = 0; i < cookies.size(); i++) {
                if ("JSESSIONID".equals(cookies.get(i).getName())) {
                    sessionId = cookies.get(i).getValue();
                    break;
                }
            }
            return result;
        } catch (Throwable t) {
            // Rethrown unwrapped, unlike postDownFile, so callers see the original exception type.
            throw rethrow(t);
        }

    }

    /**
     * Like postRequest, but takes a full URL and reads the body as UTF-8 when the response
     * declares no charset.
     */
    public static String postRequestByJson (String requestUrl, String jsonStr) {
        try {
            String result;
            httpClient2 = getHttpClient();
            HttpPost post = new HttpPost(requestUrl);
            StringEntity entity = new StringEntity(jsonStr, "UTF-8");
            //插入数据
            post.setEntity(entity);
            //设置编码
            post.setHeader("Content-Type", "application/json; charset=UTF-8");
            //插入sessionId
            if(JSESSIONID2 != null){
                post.setHeader("Cookie", "JSESSIONID=" + JSESSIONID2);
            }

            // The same pooled client as postRequest, so cookies set by either server land in one
            // store.
            HttpResponse response = httpClient2.execute(post);//执行请求
            //状态码，如果成功则继续执行
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                // 获取JSON字符串
                result = EntityUtils.toString(response.getEntity(), "UTF-8");
            } else {
                if (response.getEntity() != null) response.getEntity().consumeContent();
                throw new Exception(response.getStatusLine().getStatusCode() + "");
            }
            //保存服务端返回的JSESSIONID
            List<Cookie> cookies = ((AbstractHttpClient) httpClient2).getCookieStore().getCookies();
            // Updates JSESSIONID2 only when the store has that cookie; otherwise the old value
            // stays.
            for (int i = 0; i < cookies.size(); i++) {
                if ("JSESSIONID".equals(cookies.get(i).getName())) {
                    JSESSIONID2 = cookies.get(i).getValue();
                    break;
                }
            }
            return result;
        } catch (Throwable t) {
            throw rethrow(t);
        }

    }

    /**
     * Same flow as the two-argument overload, plus a "token" request header.
     */
    public static String postRequestByJson (String token, String requestUrl, String jsonStr) {
        try {
            String result;
            httpClient2 = getHttpClient();
            HttpPost post = new HttpPost(requestUrl);
            StringEntity entity = new StringEntity(jsonStr, "UTF-8");
            //插入数据
            post.setEntity(entity);
            //设置编码
            post.setHeader("Content-Type", "application/json; charset=UTF-8");

            // Sent on every call, next to the stored JSESSIONID2 cookie when one exists.
            post.setHeader("token", token);

            //插入sessionId
            if(JSESSIONID2 != null){
                post.setHeader("Cookie", "JSESSIONID=" + JSESSIONID2);
            }

            HttpResponse response = httpClient2.execute(post);//执行请求
            //状态码，如果成功则继续执行
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                // 获取JSON字符串
                result = EntityUtils.toString(response.getEntity(), "UTF-8");
            } else {
                if (response.getEntity() != null) response.getEntity().consumeContent();
                throw new Exception(response.getStatusLine().getStatusCode() + "");
            }
            //保存服务端返回的JSESSIONID
            List<Cookie> cookies = ((AbstractHttpClient) httpClient2).getCookieStore().getCookies();
            for (int i = 0; i < cookies.size(); i++) {
                if ("JSESSIONID".equals(cookies.get(i).getName())) {
                    JSESSIONID2 = cookies.get(i).getValue();
                    break;
                }
            }
            return result;
        } catch (Throwable t) {
            throw rethrow(t);
        }

    }

    //不声明受检异常而原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The RuntimeException return type lets callers write "throw rethrow(t)", so the compiler
        // sees that the catch block always ends by throwing.
        throw (T) thrown;
    }
}
