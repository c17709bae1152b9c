/*
 * Fetches, caches and parses SSL application policies for the SSO flow. getSSLPolicyContent tries
 * a gateway URL first and keeps that text only if parseAppSSLPolicy and getAppInfo turn it into at
 * least one CertApp; otherwise it downloads from CDS through the SDK, and if that fails it falls
 * back to the copy stored under "SSL_POLICY". Raw policy text is properties-style:
 * parseAppSSLPolicy turns each reverse.N block into one '&'-separated line, and getAppInfo splits
 * those lines into CertApp objects. GetSysInfo keeps the server's system-info list in a static
 * field, and a JSON map stored under PERSONAL_TERM_POLICY caches term policy strings per business
 * type.
 */
package com.kl.saic.sso.ssoJW.helper.policy;

import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import com.kl.saic.constant.SmfError;
import com.kl.saic.impl.ISMFImpl;
import com.kl.saic.kit.CheckKit;
import com.kl.saic.sso.ssoJW.bean.CertApp;
import com.kl.saic.sso.ssoJW.bean.ExtPolicy;
import com.kl.saic.sso.ssoJW.bean.Policy;
import com.kl.saic.sso.ssoJW.bean.exception.LiteCertSSOException;
import com.zentafen.kiamsso_sdk.apibase.ApiNet;
import com.zentafen.kiamsso_sdk.apibase.ApiServiceBase;
import com.zentafen.kiamsso_sdk.bean.ResultEntity;
import com.zentafen.kiamsso_sdk.bean.SysInfoBean;
import com.zentafen.kiamsso_sdk.exception.SSOApiException;
import com.norroro.sdk.helper.log.LogLiteSdk;
import com.norroro.sdk.helper.storage.StorageManager;
import com.norroro.sdk.util.GsonUtils;
import com.norroro.sdk.util.TimeCostLogger;

import com.google.gson.Gson;

import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kl.cds.android.sdk.constant.TypePolicy;
import kl.cds.android.sdk.exception.CdsSdkException;
import kl.cds.android.sdk.exception.ImplCdsSdkErrorCode;
import kl.cds.android.sdk.impl.CdsSdkExImpl;
import kl.cds.api.client.logic.exception.CdsApiException;

public class PolicyParseHelper {

    public final static String SSL_POLICY_HEADER = "HTTP/1.1 200 OK\n";

    /**
     * Compared with SysInfoBean names in GetSysInfo; the cds entry also has its URL normalised by
     * parserCdsUrl.
     */
    public static final String TYPE_GW_PROXY_POLICY_URL = "proxyDownload";//网关端口策略
    public final static String TYPE_CDS_URL = "cds";//证书server地址
    /**
     * Written into every CertApp that getAppInfo builds.
     */
    private final static String protocol = "GMVPN";
    /**
     * Storage key whose value is a JSON object mapping business type to cached policy text.
     */
    private static final String PersonalTermPolicy="PERSONAL_TERM_POLICY";
    /**
     * Shared static cache filled by the first GetSysInfo call; while it is empty, each call
     * queries the server again.
     */
    public static ArrayList<SysInfoBean> sysInfoBeanList = new ArrayList<>();
    /**
     * Scans the whole list, so if several entries share the requested name the last one wins. Any
     * exception, including a null list from getData or a null name, is logged and the method
     * returns null instead of throwing.
     */
    public static String GetSysInfo(String type) {
        String url = null;
        try {
            if (sysInfoBeanList.size() == 0) {
                ResultEntity<ArrayList<SysInfoBean>> sysInfoList = ApiNet.getInstance().querySysInfo();
                TimeCostLogger.getInstance().logStart(1, "sso_querySysInfo_after");
                sysInfoBeanList = sysInfoList.getData();
            }
            for (SysInfoBean sysInfoBean : sysInfoBeanList) {
                if (sysInfoBean.getName().equals(type)) {
                    url = sysInfoBean.getUrl();
                    if (url != null && sysInfoBean.getName().equals(TYPE_CDS_URL)) {
                        url = parserCdsUrl(url);
                    }
                }
            }
        } catch (Exception e) {
            LogLiteSdk.e("Try Download url policy from sso failed!" + CheckKit.getStringFromThrow(e));
        }
        return url;
    }
    /**
     * Always returns a mutable map: empty when nothing is stored or when the stored JSON cannot be
     * parsed, because the failed assignment leaves the fresh HashMap in place. The insert and
     * clear helpers below rely on this to call put and clear directly.
     */
    public static HashMap<String, String> getHashMapData(String key)  {
        String result = StorageManager.getInstance().query(key, String.class);
        HashMap<String, String> dataMap = new HashMap<>();
        if (!TextUtils.isEmpty(result)) {
            Gson gson = new Gson();
            try {
                dataMap = gson.fromJson(result, new TypeToken<HashMap<String, String>>(){}.getType());
            } catch (Throwable ex) {
                LogLiteSdk.e("try to get cache policy failed!!!");
            }
            LogLiteSdk.d("getHashMapData-------------------" + result);
        }
        return dataMap;
    }
    /**
     * Returns true only when both JSON serialisation and the storage insert finish without an
     * exception.
     */
    public static <K, V> boolean putHashMapData(String key, Map<K, V> dataMap)  {
        boolean flag = false;
        try {
            Gson gson = new Gson();
            String strJson = gson.toJson(dataMap);
            StorageManager.getInstance().insert(key, strJson);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }
    /**
     * Returns null both when bisType has no entry and when its stored value is null.
     */
    public static String TryGetCacheCDSPersonalTermPolicy(String bisType) {
        HashMap<String, String> cacheMap = getHashMapData(PersonalTermPolicy);
        if (cacheMap.containsKey(bisType)) {
            return cacheMap.get(bisType);
        } else {
            return null;
        }
    }
    /**
     * Read-modify-write of the whole stored map, so an existing entry for the same bisType is
     * overwritten.
     */
    public static void insertCacheCDSPersonalTermPolicy(String bisType,String content) {
        HashMap<String, String> cacheMap = getHashMapData(PersonalTermPolicy);
        cacheMap.put(bisType, content);
        putHashMapData(PersonalTermPolicy, cacheMap);
    }
    /**
     * Keeps at most one entry, the one for bisType, and drops it too if its value is empty.
     * Example: {A:x, B:y} with bisType A is stored back as {A:x}.
     */
    public static void clearCachePolicy(String bisType) {
        HashMap<String, String> cacheMap = getHashMapData(PersonalTermPolicy);
        String cachePolicy = cacheMap.get(bisType);
        cacheMap.clear();
        if (!TextUtils.isEmpty(cachePolicy)) {
            cacheMap.put(bisType, cachePolicy);
        }
        putHashMapData(PersonalTermPolicy, cacheMap);
    }
    /**
     * Example: ("ssl", "v2") gives "ssl+v2"; a null or empty version gives just "ssl".
     */
    public static String genCacheKey(String bisType, String policyVersion) {
        if (TextUtils.isEmpty(policyVersion)) return bisType;
        return bisType + "+" + policyVersion;
    }
    /**
     * Expects lines in the layout written by parseAppSSLPolicy:
     * name&type&serverIp&serverPort&localAddr&destIp&destApp&sslProtocol&certType. Lines with
     * fewer than six fields are logged and skipped, and an empty or null input gives an empty
     * list.
     */
    public static List<CertApp> getAppInfo(String sslPolicyStr, List<ExtPolicy> extPolicy) {
        List<CertApp> certAppList = new ArrayList<>();
        if (TextUtils.isEmpty(sslPolicyStr)) {
            return certAppList;
        }
        String[] appInfoArray = sslPolicyStr.split("\n");// 从策略文件获取的列表
        for (String appInfo : appInfoArray) {
            CertApp certApp = new CertApp();
            String[] appInfos = appInfo.split("&");
            if (appInfos.length < 6) {
                LogLiteSdk.e("获取的应用信息内容不完整");
                continue;
            }
            // Properties.load in parseAppSSLPolicy reads bytes as ISO-8859-1, so the name is
            // re-encoded to its raw bytes and decoded as UTF-8 to recover non-Latin names.
            String appName = getUTF8Name(appInfos[0]);
            ExtPolicy policy = new ExtPolicy();
            if (appName == null) {
                appName = "无";
            }
            policy.appName = appName;
            certApp.extPolicy = policy;
            //获取其它信息
            certApp.isGreen = false;
            certApp.serverIP = !TextUtils.isEmpty(appInfos[2]) ? appInfos[2] : "default-empty-ip";
            certApp.serverPort = !TextUtils.isEmpty(appInfos[3]) ? appInfos[3] : "default-empty-port";
            certApp.serverType = !TextUtils.isEmpty(appInfos[1]) ? appInfos[1] : "default-empty-type";
            certApp.protocol = protocol;
            certApp.appAddress = String.format("http://%s", appInfos[4]);
            // The cert type is the ninth field and is read only when the line has at least nine
            // fields after split.
            if (appInfos.length > 8) {
                certApp.certUsed = appInfos[8];
            }
            if (certApp.serverType.equals("SSL")) {
                certApp.appIP = appInfos[5];
                if (appInfos[4].contains(":")) {
                    String port = appInfos[4].split(":")[1];
                    certApp.appPort = port;
                }
            } else {
                if (appInfos[4].contains(":")) {
                    String[] certIP = appInfos[4].split(":");
                    certApp.appIP = certIP[0];
                    if (certIP[1].contains("/")) {
                        String port = certIP[1].split("/")[0];
                        certApp.appPort = port;
                    }
                }
            }
            if (appInfos.length >= 8) {
                // String.format writes the literal "null" for a missing dest.app property, so that
                // value becomes an empty string.
                certApp.thirdSkipInfo = "null".equals(appInfos[6]) ? "" : appInfos[6];
            }
            LogLiteSdk.d("获取的策略对象信息certApp:" + certApp.toString());
            certAppList.add(certApp);
        }
        return certAppList;
    }
    public static List<CertApp> getCertAppInfolist(String sslPolicyStr) throws CdsSdkException {
        String parseSSLPolicy = parseAppSSLPolicy(sslPolicyStr);
        return getAppInfo(parseSSLPolicy, null);
    }
    /**
     * Reads the E_SSL_EX_INFO content as a JSON list of ExtPolicy, then parses the E_SSL content.
     * A null map or a missing E_SSL entry gives an empty list.
     */
    public static List<CertApp> getCertAppsFromPolicy(Map<TypePolicy, Policy> policyMap) throws CdsSdkException {
        List<CertApp> certApps = new ArrayList<>();
        if (policyMap == null) return certApps;
        LogLiteSdk.d("设置应用信息到内存中：" + policyMap.toString());
        Policy extInfoPolicy = policyMap.get(TypePolicy.E_SSL_EX_INFO);
        Policy sslPolicy = policyMap.get(TypePolicy.E_SSL);
        List<ExtPolicy> extPolicyList = null;
        if (extInfoPolicy != null) {
            String extInfoStr = extInfoPolicy.getPolicy_content();
            if (!TextUtils.isEmpty(extInfoStr)) {
                extPolicyList = GsonUtils.fromJson(extInfoStr, new TypeToken<List<ExtPolicy>>() {}.getType());
            }
        }

        if (sslPolicy != null) {
            String sslPolicyStr = sslPolicy.getPolicy_content();
            // The raw text is stored before parsing, so it stays cached even if parseAppSSLPolicy
            // then throws.
            StorageManager.getInstance().insert("SSL_POLICY", sslPolicyStr);
            String parseSSLPolicy = parseAppSSLPolicy(sslPolicyStr);
            certApps.addAll(getAppInfo(parseSSLPolicy, extPolicyList));
        }
        return certApps;
    }

    /**
     * Builds a Policy whose version is release_time and whose content is the JSON list of app name
     * and tag pairs, or "" when there are none. Any app without a name aborts with
     * LOCAL_PARSE_EXTEND_POLICY_ERROR, and a null or empty map returns a Policy with nothing set.
     */
    private static Policy getExtPolicy(Map<String, Object> policyMap) throws CdsSdkException {
        Policy policy = new Policy();
        if (policyMap != null && policyMap.size() > 0) {
            String policy_version = (String) policyMap.get("release_time");
            List<Map<String, Object>> appsList = (List) policyMap.get("ssl_app_ext_info");
            List<ExtPolicy> extPolicyList = new ArrayList<>();
            if (appsList != null) {
                for (Map<String, Object> extPolicyMap : appsList) {
                    ExtPolicy extPolicy = new ExtPolicy();
                    String appName = (String) extPolicyMap.get("ssl_app_name");
                    String logoStr = (String) extPolicyMap.get("ssl_app_logo");
                    String appTag = (String) extPolicyMap.get("ssl_app_tag");
                    if (TextUtils.isEmpty(appName)) {
                        throw new CdsSdkException(ImplCdsSdkErrorCode.LOCAL_PARSE_EXTEND_POLICY_ERROR);
                    }
                    extPolicy.appName = appName;
                    extPolicy.appTag = appTag;
                    if (!TextUtils.isEmpty(logoStr)) {
                        byte[] bitmapArray;
                        bitmapArray = Base64.decode(logoStr, Base64.DEFAULT);
                        BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
                    }
                    extPolicyList.add(extPolicy);
                }
            }
            String policyContent = extPolicyList.size() == 0 ? "" : GsonUtils.toJson(extPolicyList);
            policy.setPolicy_version(policy_version);
            policy.setPolicy_content(policyContent);
        }
        return policy;
    }

    //策略网关远程获取的问题
    public static String getSSLPolicyContent(String gwDownloadUrl, ISMFImpl ismfImpl) throws LiteCertSSOException {
        // Gateway download errors are only logged, so control always continues to the checks
        // below.
        String gwPlicyContent = null;
        try {

            if (!TextUtils.isEmpty(gwDownloadUrl)) {
                LogLiteSdk.d("Try download ssl policy from GW!");
                gwPlicyContent = getSSLPolicyContentFromGW(gwDownloadUrl);
            }
        } catch (Exception e) {
            LogLiteSdk.e("download ssl policy from GW failed!" + CheckKit.getStringFromThrow(e));
        }

        if (!TextUtils.isEmpty(gwPlicyContent)) {

            try {
                List<CertApp> certApps = PolicyParseHelper.getCertAppInfolist(gwPlicyContent);
                // Gateway content with no reverse.N.displayname blocks parses to "" and then zero
                // apps, so it is rejected and the CDS path runs.
                if (certApps != null && certApps.size() > 0) {
                    StorageManager.getInstance().insert("SSL_POLICY", gwPlicyContent);
                    return gwPlicyContent;
                }
            } catch (Exception e) {
                LogLiteSdk.e("parserPolicy from GW Failed,gwPolicy content=" + gwPlicyContent);
            }
        }
        String cdsPolicyContent = null;
        try {
            LogLiteSdk.d("Try download ssl policy from CDS!");
            // getSSLPolicyContentFromCds throws on an empty result as well as on transport errors,
            // so both cases reach the cached SSL_POLICY copy.
            cdsPolicyContent = getSSLPolicyContentFromCds(ismfImpl);
        } catch (Exception e) {
            LogLiteSdk.e("download ssl policy from cds failed!" + CheckKit.getStringFromThrow(e));
            cdsPolicyContent = StorageManager.getInstance().query("SSL_POLICY", String.class);
        }
        if (!TextUtils.isEmpty(cdsPolicyContent)) {
            // Whatever content was chosen, including the cached copy, is written back so later
            // failures can fall back to it.
            StorageManager.getInstance().insert("SSL_POLICY", cdsPolicyContent);
            return cdsPolicyContent;
        } else {
            LogLiteSdk.e("can't get ssl policy by all way");
            // Reached only when the gateway, CDS and the cached copy all give empty text.
            throw new LiteCertSSOException(SmfError.SSL_JW_INVALIDATE_SSL_POLICY);
        }
    }

    //应用策略从证书server获取的问题
    public static String getSSLPolicyContentFromCds(ISMFImpl ismfImpl) throws LiteCertSSOException, CdsSdkException, CdsApiException {
        CdsSdkExImpl cdsSdkExImpl = ismfImpl.sdk;
        Map<String, Object> policy2 = cdsSdkExImpl.downloadPolicy(null, new TypePolicy[]{TypePolicy.E_SSL});
        Map<TypePolicy, Policy> policyMap;
        if (policy2 == null || policy2.size() == 0) {
            LogLiteSdk.e("下载的策略为空");
            throw new LiteCertSSOException(SmfError.SSL_JW_INVALIDATE_SSL_POLICY);
        }
        LogLiteSdk.d("下载的策略内容：" + policy2.toString());
        policyMap = getPolicyMap(policy2);
        Policy policy = policyMap.get(TypePolicy.E_SSL);
        if (policy.getPolicy_content() == null) {
            LogLiteSdk.e("下载的策略内容为空");
            throw new LiteCertSSOException(SmfError.SSL_JW_INVALIDATE_SSL_POLICY);
        }
        return policy.getPolicy_content();
    }

    //获取网关策略回来,最后是需要走证书，server地址获取
    private static String getSSLPolicyContentFromGW(String gwDownloadUrl) throws SSOApiException {
        return ApiServiceBase.getInstance().getSSLPolicyFromGW(gwDownloadUrl);
    }

    /**
     * The name must be non-null, since getBytes on null throws a NullPointerException that the
     * catch does not cover. Returns null only if a charset is unsupported.
     */
    public static String getUTF8Name(String name) {
        String utf8Name = null;
        try {
            byte[] bs = name.getBytes("ISO-8859-1");
            utf8Name = new String(bs, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            LogLiteSdk.e("应用名编码格式转换错误：", e);
        }
        return utf8Name;
    }

    /**
     * CDS地址去掉协议头，没有端口时补 :17666
     */
    private static String parserCdsUrl(String src) {
        String encode = src.replace("http://", "");
        encode = encode.replace("https://", "");
        if (!encode.contains(":")) {
            encode = encode + ":17666";
        }
        return encode;
    }

    /**
     * Removes release_time from the caller's map rather than just reading it, and takes the
     * content from the kString key. Both values are cast to String.
     */
    private static Policy getVPNSSLPolicy(Map<String, Object> policyMap, String kString) {
        Policy policy = new Policy();
        if (policyMap != null && policyMap.size() > 0) {
            String policy_version = (String) policyMap.remove("release_time");
            String policy_content = (String) policyMap.get(kString);
            policy.setPolicy_version(policy_version);
            policy.setPolicy_content(policy_content);
        }
        return policy;
    }

    /**
     * Only E_SSL entries are converted, through getVPNSSLPolicy with the "ssl_policy" key. All
     * other policy types are dropped, and each value must be a Map<String, Object>.
     */
    public static Map<TypePolicy, Policy> getPolicyMap(Map<String, Object> policyMaps) throws CdsSdkException {
        LogLiteSdk.d("获取认证策略信息：" + policyMaps.toString());
        Map<TypePolicy, Policy> returnPolicyMap = new HashMap<>();
        Set<Map.Entry<String, Object>> entrySet = policyMaps.entrySet();
        for (Map.Entry<String, Object> entry : entrySet) {
            TypePolicy key = TypePolicy.valueOfEnum(entry.getKey());
            Map<String, Object> policyMap = (Map<String, Object>) entry.getValue();
            switch (key) {
                case E_SSL:
                    returnPolicyMap.put(TypePolicy.E_SSL, getVPNSSLPolicy(policyMap, "ssl_policy"));
                    break;
                default:
                    break;
            }
        }
        return returnPolicyMap;
    }

    /**
     * Returns null for a null map or a missing E_SSL entry. Otherwise it returns the parsed line
     * list, which is "" when the content is empty.
     */
    public static String getSSLPolicyString(Map<TypePolicy, Policy> mapCacheVpnPolicy) throws CdsSdkException {
        if (mapCacheVpnPolicy == null) {
            return null;
        }
        String result = null;
        Policy sslPolicy = mapCacheVpnPolicy.get(TypePolicy.E_SSL);
        if (sslPolicy != null) {
            result = sslPolicy.getPolicy_content();
            return parseAppSSLPolicy(result);
        }
        return result; // 可以为空
    }

    /**
     * Properties is used for key lookups, but block order comes from a regex scan of the raw text.
     * Output lines therefore follow the order in which the displayname keys appear, and a key that
     * appears twice gives two lines.
     */
    public static String parseAppSSLPolicy(String appPolicy) throws CdsSdkException {

        if (TextUtils.isEmpty(appPolicy)) {
            return "";
        }

        Properties p = new Properties();
        try {
            // getBytes uses the platform charset, while Properties.load(InputStream) decodes as
            // ISO-8859-1. That mismatch is why getAppInfo passes names through getUTF8Name.
            p.load(new ByteArrayInputStream(appPolicy.getBytes()));
        } catch (IOException e) {
            LogLiteSdk.e("解析应用策略失败", e);
            throw new CdsSdkException(ImplCdsSdkErrorCode.LOCAL_PARSESSLPOLICY_ERROR, e, false);
        }

        String regex = "reverse.\\d+.displayname";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(appPolicy);
        StringBuilder appInfoStr = new StringBuilder();
        while (matcher.find()) {
            String sub = matcher.group(0);
            String subStr = sub.replace(".displayname", "");
            String disName = p.getProperty(subStr + ".displayname"); // 应用名称。
            String localPort = p.getProperty(subStr + ".local.port"); // 本地端口
            // A local port of "0" means pick one: nextInt(3000) gives 0 to 2999, so the port falls
            // in 22000 to 24999.
            if ("0".equals(localPort)) {
                Random random = new Random();
                int port = random.nextInt(3000) + 22000;
                localPort = String.valueOf(port);
            }
            String serverIp = p.getProperty(subStr + ".server.ip"); // server IP 地址
            String serverPort = p.getProperty(subStr + ".server.port"); // 服务器端口
            String destIp = p.getProperty(subStr + ".dest.ip");
            String destApp = p.getProperty(subStr + ".dest.app"); // 目的应用。
            String destPort = p.getProperty(subStr + ".dest.port");
            String serverType = p.getProperty(subStr + ".server.type");
            String sslProtocol = p.getProperty(subStr + ".ssl_protocol");// 目的应用使用的协议
            String certType = p.getProperty(subStr + ".dest.certtype"); // 证书类型

            // This stops the whole scan, not just this block, so any blocks after one with neither
            // server.ip nor server.port are not emitted.
            if (serverIp == null && serverPort == null) {
                break; // 无法获取到了应用策略了。
            }
            // 服务器IP为0.0.0.0时视为空
            if (Objects.equals(serverIp, "0.0.0.0")) {
                serverIp = "";
            }

            appInfoStr.append(String.format("%s&%s&%s&%s&%s&%s&%s&%s&%s\n", disName, "SSL", serverIp, serverPort, "127.0.0.1:" + localPort, destIp, destApp, sslProtocol, certType));

        }
        String appInfoList = appInfoStr.toString();
        LogLiteSdk.v("================== apps_ssl.list ===============");
        LogLiteSdk.v(appInfoList);
        LogLiteSdk.v("================== apps_ssl.end  ===============");
        return appInfoList;
    }

}
