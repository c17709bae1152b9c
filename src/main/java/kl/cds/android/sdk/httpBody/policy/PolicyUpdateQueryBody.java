/*
 * Queries policy versions from POLICY_QUERY_UPDATE and re-keys the response from API key strings
 * to TypePolicy values. Each version string is kept; where the server sent none, an error is
 * logged and an empty string is stored instead.
 */
package kl.cds.android.sdk.httpBody.policy;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import kl.cds.android.sdk.config.UserInfoCfg;
import kl.cds.android.sdk.constant.TypePolicy;
import kl.cds.android.sdk.exception.CdsSdkException;
import kl.cds.android.sdk.httpBody.AbstractHttpBody;
import kl.cds.android.sdk.utils.LogCdsAndroidSdk;
import kl.cds.api.client.logic.constant.ApisURI;

/**
 * @Description : 版本查询
 */

public class PolicyUpdateQueryBody extends AbstractHttpBody<Map<TypePolicy, String>> {

    public PolicyUpdateQueryBody(UserInfoCfg userInfoCfg) {
        super(userInfoCfg);
    }

    @Override
    public ApisURI getApisURI() {
        return ApisURI.POLICY_QUERY_UPDATE;
    }

    @Override
    public Map<TypePolicy, String> parseBizBody(Map<String, Object> resp) throws CdsSdkException {
        Map<TypePolicy, String> map = new HashMap<>();
        // A null response yields an empty map rather than an exception.
        if (resp != null) {
            for (Map.Entry<String, Object> entry : resp.entrySet()) {
                String valueOfApi = entry.getKey();
                // Every value must be a String or null; any other type throws ClassCastException.
                String value = (String) entry.getValue();
                TypePolicy typePolicy = TypePolicy.valueOfEnum(valueOfApi);
                // isEmpty is true for both null and zero-length, so after this block the stored
                // value is never null.
                if (TextUtils.isEmpty(value)) {
                    LogCdsAndroidSdk.e("服务端未配有策略版本信息：" + typePolicy.toString());
                    value = "";
                }
                // If two API keys map to the same TypePolicy, the one later in the response's
                // iteration order overwrites the earlier value.
                map.put(typePolicy, value);
            }
        }
        return map;
    }
}
