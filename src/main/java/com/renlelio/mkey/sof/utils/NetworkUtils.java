/*
 * Sends JSON parameters to a server as Base64-encoded POST bodies and turns the Base64-encoded
 * JSON reply into a NetResultVo. The result either goes to a NetResultCallBack (post) or is
 * returned (postSyn). The WithToken variants first sign the parameter map: they sort it into a
 * query-like string, hash it with a key, a GMT+08 timestamp and a random UUID, then put token,
 * time and uuid into that same map before sending. map2Json builds the request JSON and nests User
 * and Enterprise values as objects. json2Object fills the reply object field by field through
 * reflection. Local failures are reported as a NetResultVo carrying a NetResultConstant code and
 * description.
 */
package com.renlelio.mkey.sof.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.renlelio.mkey.sof.constant.ConstantPartOfConfig;
import com.renlelio.mkey.sof.constant.NetResultConstant;
import com.renlelio.mkey.sof.entity.Enterprise;
import com.renlelio.mkey.sof.entity.NetResultVo;
import com.renlelio.mkey.sof.entity.User;
import com.renlelio.mkey.sof.interfaces.NetResultCallBack;
import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import com.renlelio.mkey.sof.utils.network.okutils.okhttputils.OkHttpUtils;
import com.renlelio.mkey.sof.utils.network.okutils.okhttputils.builder.PostStringBuilder;
import com.renlelio.mkey.sof.utils.network.okutils.okhttputils.callback.StringCallback;

import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 网络请求工具类
 */

public class NetworkUtils {

    /**
     * Builds the request signature: key, time and uuid are appended to the sorted parameter string
     * in that order, and the SHA-1 digest of the result is returned as hex. For input "a=1&b=2"
     * the hashed text is "a=1&b=2&key=…&time=<17-digit time>&uuid=<32 hex chars>". Any exception
     * from hashing is printed and the empty string is returned, so the request still goes out with
     * an empty token.
     */
    private static String getRequsetToken(String url, String time, String uuid) {
        String token = "";
        url += "&key=" + "YOUR_SIGN_KEY" + "&" + "time="
                + time + "&" + "uuid=" + uuid;

        try {
            HashUtils hu = new HashUtils();
            token = HashUtils.toHexString(hu.sha1(url));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return token;
    }

    /**
     * 获取系统时间
     */
    public static String getSystemTime() {
        // The pattern yields 17 digits from year to milliseconds, and the zone is fixed to GMT+08,
        // so the value does not depend on the device's time zone. It is both hashed into the token
        // and sent as the time parameter.
        DateFormat df = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        df.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        Date date = new Date();
        String systimes = "";
        try {
            systimes = df.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return systimes;
    }

    /**
     * 检测当前网络是否可用
     *
     * @param context Context
     * @return boolean
     */
    public static boolean isNetworkAvailable(Context context) {

        // Returns true only when an active network exists and reports both isConnected() and the
        // CONNECTED state. A missing ConnectivityManager or no active network gives false.
        ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mgr != null) {
            NetworkInfo networkinfo = mgr.getActiveNetworkInfo();
            if (networkinfo != null && networkinfo.isConnected()
                    && networkinfo.getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
        }

        return false;
    }

    /**
     * 通过反射将JSON对象中的值赋给指定类新实例的同名字段
     */

    static Object json2Object(JSONObject json, Class<?> objClass) throws IllegalAccessException,
            InstantiationException, JSONException {

        // The loop walks the JSON keys, not the class fields. A key with no field of that name
        // declared directly on objClass makes getDeclaredField throw inside the try, and that key
        // is skipped silently; inherited fields are never filled.
        JSONArray array = json.names();
        // newInstance needs an accessible no-argument constructor; otherwise
        // InstantiationException or IllegalAccessException propagates to the caller.
        Object obj = objClass.newInstance();

        String name;
        for (int i = 0; i < array.length(); i++) {
            name = array.getString(i);
            Field field;
            try {
                field = objClass.getDeclaredField(name);
                field.setAccessible(true);

                // Empty-string values are skipped, so such fields keep their constructor default
                // instead of failing a numeric parse.
                if (json.get(name) == null || "".equals(json.getString(name))) {
                    continue;
                }

                // Numbers are converted from their string form, so a JSON value 12 or "12" both
                // set a long or int field to 12. A value that does not parse throws, is swallowed
                // by the catch below and leaves that field unset while the loop goes on.
                if ((field.getType().equals(Long.class)) || (field.getType().equals(long.class))) {
                    field.set(obj, Long.parseLong(json.getString(name)));
                } else if (field.getType().equals(String.class)) {
                    field.set(obj, json.getString(name));
                } else if ((field.getType().equals(Double.class)) || (field.getType().equals(double.class))) {
                    field.set(obj, Double.parseDouble(json.getString(name)));
                } else if ((field.getType().equals(Integer.class)) || (field.getType().equals(int.class))) {
                    Logger.error("----json2Object--整型变量转换->>", "变量名：" + name + "--变量值：" + json.getString(name));
                    int intValue = Integer.parseInt(json.getString(name));
                    Logger.error("----json2Object--整型变量转换->>", "转换后的值：" + intValue);
                    field.set(obj, intValue);
                } else if (field.getType().equals(Date.class)) {
                    field.set(obj, Date.parse(json.getString(name)));
                } else if (field.getType().equals(User.class)) {
                    field.set(obj, json2Object(json.getJSONObject(name), User.class));
                } else if (field.getType().equals(Enterprise.class)) {
                    field.set(obj, json2Object(json.getJSONObject(name), Enterprise.class));
                }

            } catch (Exception e) {

            }
        }

        return obj;
    }

    /**
     * Converts the request map to JSON, serializing User and Enterprise values through
     * StringUtil.toJsonString so they become nested JSON objects. Returns null for a null or empty
     * map. The entries holding those objects are removed from the caller's map and put back only
     * into the JSON, so after the call the map no longer contains them.
     */
    private static JSONObject map2Json(Map<String, Object> parama) {
        JSONObject object = new JSONObject();

        if (parama != null && parama.size() > 0) {

            Set<String> keys = parama.keySet();
            List<String> keylist = new ArrayList<String>(keys);
            JSONObject userJson = new JSONObject();
            JSONObject entJson = new JSONObject();

            String keyUser = "";
            String keyEnt = "";

            // The class check is exact, so subclasses of User or Enterprise go through plain
            // JSONObject(Map) conversion. With several User values only the last key seen is
            // nested, and earlier ones stay in the map. A null value throws at getClass outside
            // the try; post and postSyn report that as NET_PARAM_ADD_FAILURE.
            for (int i = 0; i < keylist.size(); i++) {
                Object value = parama.get(keylist.get(i));
                if (value.getClass() == User.class) {
                    keyUser = keylist.get(i);
                    User user = (User) value;
                    userJson = new JSONObject(StringUtil.toJsonString(user));
                } else if (value.getClass() == Enterprise.class) {
                    keyEnt = keylist.get(i);
                    Enterprise ent = (Enterprise) value;
                    entJson = new JSONObject(StringUtil.toJsonString(ent));
                }
            }

            try {
                if (!"".equals(keyUser)) {
                    parama.remove(keyUser);
                }

                if (!"".equals(keyEnt)) {
                    parama.remove(keyEnt);
                }

                // JSONObject(Map) is built only after the removals, so the User and Enterprise
                // objects are never converted by it and are added afterwards as the prepared JSON
                // objects.
                object = new JSONObject(parama);

                if (!"".equals(keyUser)) {
                    object.put(keyUser, userJson);
                }

                if (!"".equals(keyEnt)) {
                    object.put(keyEnt, entJson);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            return null;
        }

        return object;
    }

    public static void post(Context context, String url, Map<String, Object> paramMap, NetResultCallBack callBack) {

        // resultVo only carries local failures; a parsed server reply is passed on as its own
        // NetResultVo instead.
        NetResultVo resultVo = new NetResultVo();
        Logger.error("---请求参数url---->>", url + "....");

        PostStringBuilder post = OkHttpUtils
                .postString()
                .tag(context)
                .url(url);

        // With a null or empty map no content is set on the builder, so map2Json's null return for
        // an empty map is never reached here.
        if (paramMap != null && paramMap.size() > 0) {
            JSONObject jobj;
            try {
                jobj = map2Json(paramMap);
                Logger.error("---请求参数json---->>", jobj.toString());
            } catch (Exception e) {
                // 参数转换异常
                resultVo.setResultCode(NetResultConstant.NET_PARAM_ADD_FAILURE.getResultCode());
                resultVo.setResultDesc(NetResultConstant.NET_PARAM_ADD_FAILURE.getResultDesc());
                // 参数转换异常回调
                callBack.getFailureResult(resultVo);
                // Returning here keeps the callback from being called a second time by the request
                // below.
                return;
            }

            // The body is the Base64 text of the JSON string's bytes in the platform default
            // charset, not raw JSON. The reply is expected in the same Base64 form, since
            // onResponse decodes it.
            post = post.content(Base64Utils.encode(jobj.toString().getBytes()));

        }


        // net_overtime must be a numeric string; otherwise NumberFormatException escapes from post
        // before any request is made. The parsed value is passed as the connection timeout.
        long overtime = Long.parseLong(ConstantPartOfConfig.net_overtime);
        post.build()
                .connTimeOut(overtime)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Every transport error, not only a timeout, is reported with the
                        // NET_OVERTIME code.
                        Logger.error("--网络访问--接口请求异常-->", e.getMessage());
                        // 网络请求超时
                        resultVo.setResultCode(NetResultConstant.NET_OVERTIME.getResultCode());
                        resultVo.setResultDesc(NetResultConstant.NET_OVERTIME.getResultDesc());
                        // 网络请求异常回调
                        callBack.getFailureResult(resultVo);
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        Logger.error("--网络访问--接口请求-->", "onBefore");
                    }

                    @Override
                    public void onAfter(int id) {
                        Logger.error("--网络访问--接口请求-->", "onAfter");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.error("--网络访问--接口回参-->", "..." + response);

                        byte[] en;
                        try {
                            // A reply that is not valid Base64 gives NET_BASE64_DECODE_FAILURE. A
                            // JSON or reflection failure after decoding gives NET_RESPONSE_NULL
                            // instead.
                            en = Base64Utils.decode(response);
                        } catch (Exception e) {
                            resultVo.setResultCode(NetResultConstant.NET_BASE64_DECODE_FAILURE.getResultCode());
                            resultVo.setResultDesc(NetResultConstant.NET_BASE64_DECODE_FAILURE.getResultDesc());
                            callBack.getFailureResult(resultVo);
                            return;
                        }

                        // A null decode result is reported the same way as an unreadable reply.
                        if (en != null) {
                            try {
                                Logger.error("--网络访问--接口回参decode-->", "..." + new String(en));
                                JSONObject jobjResult = new JSONObject(new String(en));
                                NetResultVo res = (NetResultVo) NetworkUtils.json2Object(jobjResult, NetResultVo.class);
                                // Only the code "0000" counts as success. Any other code,
                                // including a missing one, goes to getFailureResult with the
                                // server's own result object.
                                if ("0000".equals(res.getResultCode())) {
                                    Logger.error("--------->", "操作成功  用成功回调");
                                    callBack.getSuccessResult(res);
                                } else {
                                    callBack.getFailureResult(res);
                                }
                            } catch (Exception e) {
                                resultVo.setResultCode(NetResultConstant.NET_RESPONSE_NULL.getResultCode());
                                resultVo.setResultDesc(NetResultConstant.NET_RESPONSE_NULL.getResultDesc());
                                callBack.getFailureResult(resultVo);
                            }

                        } else {
                            resultVo.setResultCode(NetResultConstant.NET_RESPONSE_NULL.getResultCode());
                            resultVo.setResultDesc(NetResultConstant.NET_RESPONSE_NULL.getResultDesc());
                            callBack.getFailureResult(resultVo);
                        }

                    }
                });
    }

    /**
     * 同步网络传输接口
     */
    private static NetResultVo postSyn(Context context, String url, Map<String, Object> paramMap) {

        // Blocking counterpart of post: the same body building, timeout and decoding, but the
        // result is returned instead of passed to a callback. Unlike post it does not test for
        // "0000", so callers must check the result code themselves.
        NetResultVo resultVo = new NetResultVo();
        Logger.error("---请求参数url---->>", url + "....");

        PostStringBuilder post = OkHttpUtils
                .postString()
                .tag(context)
                .url(url);

        if (paramMap != null && paramMap.size() > 0) {
            JSONObject jobj;
            try {
                jobj = map2Json(paramMap);
                Logger.error("---请求参数json---->>", jobj.toString());
            } catch (Exception e) {
                // 参数转换异常
                resultVo.setResultCode(NetResultConstant.NET_PARAM_ADD_FAILURE.getResultCode());
                resultVo.setResultDesc(NetResultConstant.NET_PARAM_ADD_FAILURE.getResultDesc());
                // 返回参数转换异常结果
                return resultVo;
            }
            post = post.content(Base64Utils.encode(jobj.toString().getBytes()));
        }

        try {
            long overtime = Long.parseLong(ConstantPartOfConfig.net_overtime);
            // execute() waits for the reply on the calling thread. Any exception here, in reading
            // the body or in JSON mapping falls to the outer catch and comes back as
            // NET_RESPONSE_NULL.
            Response response = post.build().connTimeOut(overtime).execute();
            String response1 = response.body().string();

            byte[] en;

            try {
                en = Base64Utils.decode(response1);
            } catch (Exception e) {
                resultVo.setResultCode(NetResultConstant.NET_BASE64_DECODE_FAILURE.getResultCode());
                resultVo.setResultDesc(NetResultConstant.NET_BASE64_DECODE_FAILURE.getResultDesc());
                return resultVo;
            }

            if (en != null) {
                Logger.error("--网络访问--接口回参decode-->", "..." + new String(en));
                JSONObject jobjResult = new JSONObject(new String(en));
                NetResultVo res = (NetResultVo) NetworkUtils.json2Object(jobjResult, NetResultVo.class);
                return res;
            } else {
                resultVo.setResultCode(NetResultConstant.NET_RESPONSE_NULL.getResultCode());
                resultVo.setResultDesc(NetResultConstant.NET_RESPONSE_NULL.getResultDesc());
                return resultVo;
            }
        } catch (Exception e) {
            resultVo.setResultCode(NetResultConstant.NET_RESPONSE_NULL.getResultCode());
            resultVo.setResultDesc(NetResultConstant.NET_RESPONSE_NULL.getResultDesc());
            return resultVo;
        }
    }

    /**
     * 同步网络请求状态返回
     */
    public static NetResultVo postSynWithToken(Context context, String url, Map<String, Object> paramMap) {

        // Signs the map in place and sends it with postSyn. The token is computed from the sorted
        // parameters before token, time and uuid are put in, so time and uuid enter the hash only
        // through the appended text. A null map skips signing and is posted without a body.
        NetResultVo resultVo = null;

        if (paramMap != null) {

            String time = getSystemTime();
            // The UUID without hyphens is 32 hex characters. It is both hashed into the token and
            // sent as uuid, so each request carries a different token.
            String uuid = UUID.randomUUID().toString().replaceAll("-", "");

            try {
                String urlAfterSorted = StringUtil.sortedParams(paramMap);
                Logger.error("--请求参数字典序排序--->>", urlAfterSorted);
                paramMap.put("token", getRequsetToken(urlAfterSorted, time, uuid));
                paramMap.put("time", time);
                paramMap.put("uuid", uuid);

            } catch (Exception e) {
                e.printStackTrace();
                resultVo = new NetResultVo();
                resultVo.setResultCode(NetResultConstant.NET_GET_TOKEN_FAILURE.getResultCode());
                resultVo.setResultDesc(NetResultConstant.NET_GET_TOKEN_FAILURE.getResultDesc());
            }
        }

        return postSyn(context, url, paramMap);
    }

    /**
     * Asynchronous counterpart of postSynWithToken. It signs paramMap in place the same way and
     * then lets post deliver the outcome to callBack; the caller's map keeps the added token, time
     * and uuid afterwards.
     */
    public static void postWithToken(Context context, String url, Map<String, Object> paramMap, NetResultCallBack callBack) {

        NetResultVo resultVo = null;

        if (paramMap != null) {

            String time = getSystemTime();
            String uuid = UUID.randomUUID().toString().replaceAll("-", "");

            try {
                String urlAfterSorted = StringUtil.sortedParams(paramMap);
                Logger.error("--请求参数字典序排序--->>", urlAfterSorted);
                paramMap.put("token", getRequsetToken(urlAfterSorted, time, uuid));
                paramMap.put("time", time);
                paramMap.put("uuid", uuid);

            } catch (Exception e) {
                e.printStackTrace();
                resultVo = new NetResultVo();
                resultVo.setResultCode(NetResultConstant.NET_GET_TOKEN_FAILURE.getResultCode());
                resultVo.setResultDesc(NetResultConstant.NET_GET_TOKEN_FAILURE.getResultDesc());
                callBack.getFailureResult(resultVo);
            }
        }

        post(context, url, paramMap, callBack);
    }
}
