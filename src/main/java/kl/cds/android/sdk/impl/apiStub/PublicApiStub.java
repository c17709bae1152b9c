/*
 * Fetches public configuration from the server as raw octet-stream bodies, parses each body as INI
 * text, and copies selected keys into beans. Each method sends an empty body map through
 * networkOperator to a fixed endpoint, decodes the bytes as UTF-8, trims and logs the text, then
 * reads values out of IniFile sections. Service addresses come from the CaInfo section. The app
 * upgrade record comes from CertHelperAndroid, and skin packages come from every section whose
 * name contains CertHelperAndroidSkin-; these last two share one endpoint. Parse failures are
 * wrapped in SDK exceptions built with a false flag.
 */
package kl.cds.android.sdk.impl.apiStub;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kl.cds.android.sdk.bean.ServiceAddress;
import kl.cds.android.sdk.bean.UpgradeInfo;
import kl.cds.android.sdk.exception.CdsSdkException;
import kl.cds.android.sdk.exception.ImplCdsSdkErrorCode;
import kl.cds.android.sdk.exception.ImplParamsInValidErrorCode;
import kl.cds.android.sdk.exception.ParamsInValidException;
import kl.cds.android.sdk.impl.CdsSdkExImpl;
import kl.cds.android.sdk.utils.LogCdsAndroidSdk;
import kl.cds.api.client.logic.constant.ApisURI;
import kl.cds.api.client.logic.exception.CdsApiException;

import kl.common.config.store.IniFile;

public class PublicApiStub extends AbstractApi implements IPublicApi {


    public PublicApiStub(CdsSdkExImpl cdsSdkExImpl) {
        super(cdsSdkExImpl);
    }

    @Override
    public ServiceAddress getServiceAddressInfo() throws CdsSdkException, CdsApiException {
        // The query takes no parameters, so an empty map is sent as the request body.
        HashMap<String, Object> body = new HashMap<>();

        byte[] bytes = networkOperator.requestWithOctetStream(body, ApisURI.SERVICES_ADDRESS_QUERY);
        // A missing or zero-length response means no addresses are published, and the caller gets
        // null rather than an exception.
        if (bytes == null || bytes.length == 0) {
            return null;
        }

        IniFile settings = new IniFile();
        try {
            // Trimming makes a whitespace-only body count as empty for the check below.
            String s = new String(bytes, "utf-8").trim();
            LogCdsAndroidSdk.d("公开服务地址：" + s);
            if(TextUtils.isEmpty(s)){
                return null;
            }

            ServiceAddress serviceAddress = new ServiceAddress();
            // The trimmed text is re-encoded with the platform default charset before IniFile
            // parses it.
            settings.load(new ByteArrayInputStream(s.getBytes()));
            serviceAddress.crldp = settings.getValue("CaInfo", "crldp");
            serviceAddress.ocsp = settings.getValue("CaInfo", "ocsp");
            serviceAddress.scep = settings.getValue("CaInfo", "scep");

            serviceAddress.cacerts = settings.getValue("CaInfo", "cacerts");

            return serviceAddress;
        } catch (IOException e) {
            // An IOException from decoding or loading is reported as a local parse error for the
            // public server info.
            throw new CdsSdkException(ImplCdsSdkErrorCode.LOCAL_PARSE_PUBLIC_SERVER_INFO_ERROR,e,false);
        }



    }

    @Override
    public UpgradeInfo getSoftwarePackageInfo() throws CdsSdkException, CdsApiException {
        HashMap<String, Object> body = new HashMap<>();

        // This is the same endpoint the skin list uses, but here only the CertHelperAndroid
        // section is read.
        byte[] bytes = networkOperator.requestWithOctetStream(body, ApisURI.SOFT_PACKAGE_UPDATE);
        if (bytes == null || bytes.length == 0) {
            return null;
        }

        IniFile settings = new IniFile();
        try {
            String s = new String(bytes, "utf-8").trim();
            LogCdsAndroidSdk.d("app更新信息：" + s);

            // Unlike the address query, there is no blank-text check, so a whitespace-only body
            // still produces an UpgradeInfo object.
            UpgradeInfo upgradeInfo = new UpgradeInfo();
            settings.load(new ByteArrayInputStream(s.getBytes()));
            upgradeInfo.app_name = settings.getValue("CertHelperAndroid", "app_name");
            upgradeInfo.last_version = settings.getValue("CertHelperAndroid", "last_version");
            upgradeInfo.last_upload_package = settings.getValue("CertHelperAndroid", "last_upload_package");
            upgradeInfo.md = settings.getValue("CertHelperAndroid", "md");
            upgradeInfo.ip = settings.getValue("CertHelperAndroid", "ip");
            upgradeInfo.port = settings.getValue("CertHelperAndroid", "port");
            upgradeInfo.protocol = settings.getValue("CertHelperAndroid", "protocol");
            upgradeInfo.descript = settings.getValue("CertHelperAndroid", "descript");
            // Only the exact lowercase string "true" enables a forced update; "TRUE", "1" or an
            // absent key give false.
            upgradeInfo.forceUpdate = "true".equals(settings.getValue("CertHelperAndroid", "forceUpdate"));
            // The bean field apkLogo is filled from the key named logo.
            upgradeInfo.apkLogo = settings.getValue("CertHelperAndroid", "logo");

            return upgradeInfo;
        } catch (IOException e) {
            throw new CdsSdkException(ImplCdsSdkErrorCode.LOCAL_PARSE_UPDATE_INFO_ERROR,e,false);
        }


    }

    @Override
    public List<UpgradeInfo> getSoftwareSkinPackageInfoList() throws ParamsInValidException, CdsApiException {
        HashMap<String, Object> body = new HashMap<>();

        byte[] bytes = networkOperator.requestWithOctetStream(body, ApisURI.SOFT_PACKAGE_UPDATE);
        if (bytes == null || bytes.length == 0) {
            // An empty response yields an empty list rather than null, so callers can iterate
            // without a null check.
            return new ArrayList<>();
        }
        IniFile settings = new IniFile();
        try {
            String s = new String(bytes, "utf-8").trim();
            LogCdsAndroidSdk.d("皮肤包信息："+s);

            settings.load(new ByteArrayInputStream(s.getBytes()));

            //获取所有的section
            List<UpgradeInfo> upgradeInfoList = new ArrayList<>();
            // Reads the private "sections" map of IniFile by name, because section names
            // are needed to find the skin entries. If that field is renamed, the lookup throws
            // NoSuchFieldException, which surfaces as a skin parse error.
            Field f = IniFile.class.getDeclaredField("sections");
            f.setAccessible(true);
            // The unchecked cast assumes the field is a map keyed by section name; only the keys
            // are used.
            Map<String, Object> sections = (Map<String, Object>) f.get(settings);
            Set<String> set = sections.keySet();
            for (String section : set) {
                // The test uses contains rather than a prefix match, so a section named
                // "X-CertHelperAndroidSkin-blue" also matches. List order follows the map's key
                // iteration order.
                if (section.contains("CertHelperAndroidSkin-")) {
                    //找到皮肤section
                    UpgradeInfo upgradeInfo = new UpgradeInfo();
                    upgradeInfo.app_name = settings.getValue(section, "app_name");
                    upgradeInfo.last_version = settings.getValue(section, "last_version");
                    upgradeInfo.last_upload_package = settings.getValue(section, "last_upload_package");
                    upgradeInfo.md = settings.getValue(section, "md");
                    upgradeInfo.ip = settings.getValue(section, "ip");
                    upgradeInfo.port = settings.getValue(section, "port");
                    upgradeInfo.protocol = settings.getValue(section, "protocol");
                    upgradeInfo.descript = settings.getValue(section, "descript");
                    upgradeInfo.forceUpdate = "true".equals(settings.getValue(section, "forceUpdate"));
                    upgradeInfo.apkLogo = settings.getValue(section, "logo");
                    upgradeInfoList.add(upgradeInfo);
                }
            }
            // If no section matches, the returned list is empty.
            return upgradeInfoList;
        } catch (IOException | IllegalAccessException | NoSuchFieldException e) {
            // All three failure kinds are reported as ParamsInValidException with the skin parse
            // code, unlike the other two methods, which throw CdsSdkException.
            throw new ParamsInValidException(ImplParamsInValidErrorCode.LOCAL_PARSE_SKIN_INFO_ERROR,e,false);
        }

    }
}
