/*
 * Ties the push info endpoint to a parser that builds a PushInfo from three optional sub-maps:
 * notice, policy and lock. Each sub-map that is present fills one nested object, and its
 * release_time is copied as a string.
 */
package kl.cds.android.sdk.httpBody.msgPush;

import java.util.Map;

import kl.cds.android.sdk.bean.PushInfo;
import kl.cds.android.sdk.config.UserInfoCfg;
import kl.cds.android.sdk.httpBody.AbstractHttpBody;
import kl.cds.api.client.logic.constant.ApisURI;

/**
 * Cloud server: Push info (notice, policy and lock) for this user
 */
public class PushInfoBody extends AbstractHttpBody<PushInfo> {


    public PushInfoBody(UserInfoCfg userInfoCfg) {
        super(userInfoCfg);
    }

    @Override
    public ApisURI getApisURI() {
        return ApisURI.INFO_PUSH;
    }

    /**
     * Each entry is cast without a check. A value that is not a map, String or Boolean as expected
     * throws ClassCastException.
     */
    @Override
    public PushInfo parseBizBody(Map<String, Object> reqBody) {
        // return data
        Map<String, Object> noticeMap = (Map<String, Object>) reqBody.get("notice");
        Map<String, Object> policyMap = (Map<String, Object>) reqBody.get("policy");
        Map<String, Object> lockMap = (Map<String, Object>) reqBody.get("lock");

        // A PushInfo is always returned. Sections that are absent from the body leave the matching
        // field as the constructor set it.
        PushInfo pushInfo = new PushInfo();
        // For example, a body holding only notice, with notice_msg "hi", fills just the notice
        // field, while policy and lock stay untouched.
        if (noticeMap != null) {
            PushInfo.Notice notice = new PushInfo.Notice();
            notice.notice_msg = (String) noticeMap.get("notice_msg");
            notice.release_time = (String) noticeMap.get("release_time");
            pushInfo.notice = notice;
        }
        if (policyMap != null) {
            PushInfo.Policy policy = new PushInfo.Policy();
            // The Boolean cast lets a missing policy_updated through as null instead of failing
            // here.
            policy.policy_updated = (Boolean) policyMap.get("policy_updated");
            policy.release_time= (String) policyMap.get("release_time");
            pushInfo.policy = policy;
        }
        // The lock section mirrors policy. cert_locked is cast to Boolean, so a missing key gives
        // null.
        if (lockMap != null) {
            PushInfo.Lock lock = new PushInfo.Lock();
            lock.cert_locked = (Boolean) lockMap.get("cert_locked");
            lock.release_time= (String) lockMap.get("release_time");
            pushInfo.lock = lock;
        }
        return pushInfo;
    }

}
