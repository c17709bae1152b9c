/*
 * Holds the protocol's header and body field names as final instance fields of two shared holders,
 * HEAD and BODY, which callers read as HEAD.version or BODY.msg.
 */
package kl.cds.api.tsp;

import java.util.ArrayList;
import java.util.List;

public class InteractionFieldKey {

    // 协议要求非空字段：
    public final static HeadFieldKey HEAD = new HeadFieldKey();
    // 协议中BODY内容，都仅仅只有msg一个字段
    public final static BodyFieldKey BODY = new BodyFieldKey();

    /**
     * 可选的需要进行加密的字段，暂不做支持
     *
     * @return 空列表
     */
    public static List<String> encryptBodyField() {
        // Returns a new empty list on each call, so a caller can add to it without affecting other
        // callers.
        List<String> nList = new ArrayList<String>();
        return nList;
    }

    /**
     * 请求头部的字段内容，需要全局统一
     */
    public final static class HeadFieldKey {

        public final String version       = "version";
        public final String authParam     = "auth-param";
        public final String authCode      = "auth-code";
        public final String retCode       = "ret-code";
        public final String sessionId     = "session-id";
        /**
         * 消息认证挑战码
         */
        public final String authChallenge = "auth-challenge";

        /**
         * 消息签名
         */
        public final String signature     = "x-op-signature";

        /**
         * Private constructors keep HEAD and BODY the only instances.
         */
        private HeadFieldKey() {

        }
    }

    /**
     * 消息体字段
     */
    public final static class BodyFieldKey {

        public final String msg = "msg";

        private BodyFieldKey() {

        }
    }
}
