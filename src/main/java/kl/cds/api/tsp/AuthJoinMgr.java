/*
 * Builds and checks the V1 header maps exchanged between client and server, handing all encryption
 * and MAC work to the IProtocolProcess argument and keeping no state of its own. Both response
 * builders put the version, an encrypted current-time string as auth-param, and a MAC over "V1"
 * plus that ciphertext. serverVerifyAuth reverses this: it checks the version, then the MAC, and
 * only then decrypts the timestamp to test its age.
 */
package kl.cds.api.tsp;

import static kl.cds.api.tsp.InteractionFieldKey.HEAD;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import kl.cds.api.tsp.exception.TspException;
import kl.cds.api.tsp.exception.TspValidateException;

import org.apache.commons.lang3.StringUtils;

public class AuthJoinMgr {

    /**
     * 1) 创建认证应答消息，用户服务端向客户端认证专用。
     * <p/>
     * 此类消息，用于对客户端的消息加解密密钥进行认证。
     *
     * @param pp 协议加解密处理对象
     * @param authChallenge 认证挑战，非空时加密后放入应答
     * @return 认证应答消息
     * @throws TspException 加密相关操作错误
     */
    public static Map<String, Object> createAuthRep(final IProtocolProcess pp, final String authChallenge)
        throws TspException {
        final Map<String, Object> nHead = new HashMap<>();

        nHead.put(HEAD.version, "V1");
        // A null, empty or whitespace-only challenge leaves the auth-challenge key absent instead
        // of encrypting a blank value.
        if (!StringUtils.isBlank(authChallenge)) {
            // 消息可选字段：消息认证挑战码
            nHead.put(HEAD.authChallenge, pp.encrypt(authChallenge));
        }

        // The timestamp is sent as encrypted decimal milliseconds, which serverVerifyAuth parses
        // back with Long.valueOf.
        final String tp1 = pp.encrypt("" + System.currentTimeMillis());
        nHead.put(HEAD.authParam, tp1);
        // 签名：固定V1，时间戳
        nHead.put(HEAD.authCode, pp.calcMac("V1" + tp1));

        return nHead;
    }

    /**
     * 创建认证请求消息，暂未实现。
     */
    public static void createAuthReq() {
    }

    /**
     * 客户端校验认证消息，暂未实现。
     */
    public static void clientVerifyAuth() {
    }

    /**
     * 2) 服务端解析、校验认证消息。
     * <p/>
     * 客户端发送给服务端的消息，需要校验协议版本、签名和时效。
     *
     * @param pp 协议加解密处理对象
     * @param version 协议版本号
     * @param code 验证码
     * @param param 认证参数
     * @param timeOut 客户端消息有效超时，单位ms
     * @throws TspException 验证失败
     */
    public static void serverVerifyAuth(final IProtocolProcess pp, final String version, final String code,
                                        final String param,
                                        final long timeOut) throws TspException {
        // 1) 验证协议的可识别/兼容性
        if (!"V1".equalsIgnoreCase(version)) {
            throw new TspValidateException("协议不支持的版本：" + version);
        }
        // 2) 签名验证
        if (!pp.verifyMac(version + param, code)) {
            // The MAC covers the still-encrypted param, so a changed value is rejected before
            // anything is decrypted.
            throw new TspValidateException("验证码验证失败！");
        }
        // 3) 解析有效数据，验证消息的有效性（超时验证）
        final String ts = pp.decrypt(param);
        final Date d1 = new Date(Long.valueOf(ts));
        final Date d2 = new Date();
        // A negative timeOut skips the age check. Math.abs rejects timestamps too far ahead as
        // well as too far behind: with timeOut 5000, a 7000 ms difference either way throws.
        if (timeOut > -1 && Math.abs(d2.getTime() - d1.getTime()) > timeOut) {
            throw new TspValidateException("消息已过期，请在：" + d2 + " " + (timeOut / 60) + "分钟之内有效！");
        }
    }

    /**
     * 创建业务请求消息，暂未实现。
     */
    public static void createBizReq() {
    }

    /**
     * 4) 创建业务应答消息。
     * <p/>
     * 此类消息，用于对客户端的业务数据进行加解密。
     *
     * @param pp 协议加解密处理对象
     * @return 业务应答消息
     * @throws TspException 加密相关操作错误
     */
    public static Map<String, Object> createBizRep(final IProtocolProcess pp) throws TspException {
        final Map<String, Object> nHead = new HashMap<>();
        nHead.put(HEAD.version, "V1");
        final String tp1 = pp.encrypt("" + System.currentTimeMillis());
        nHead.put(HEAD.authParam, tp1);
        // 签名：固定V1，时间戳
        nHead.put(HEAD.authCode, pp.calcMac("V1" + tp1));
        return nHead;
    }
}
