package kl.cds.api.tsp;

import java.io.Serializable;

import kl.cds.api.tsp.exception.TspException;

/**
 * Implementations must be Serializable, and so must their fields. calcMac and verifyMac must agree
 * with each other, because AuthJoinMgr checks one side's MAC with the other side's verifyMac.
 */
public interface IProtocolProcess extends Serializable {

    /**
     *
     * @param data 待加密数据
     * @return 加密操作结果
     */
    String encrypt(String data) throws TspException;

    /**
     *
     * @param data 待解密数据
     * @return 解密操作结果
     */
    String decrypt(String data) throws TspException;

    /**
     * 计算消息签名
     *
     * @param data 待计算数据
     * @return 签名消息
     */
    String calcMac(String data) throws TspException;

    /**
     * 验证消息签名
     *
     * @param data 带验证签名的数据
     * @param mac 验证码（签名）
     * @return 验证是否通过
     */
    boolean verifyMac(String data, String mac) throws TspException;

    /**
     * 交换密钥
     *
     * 执行交换密钥的时候，有可能会需要用到一些特殊的数据，来实现算法，因此，在此将数据作为入参，进行处理。
     */
    void exchangeKey(String data) throws TspException;

    /**
     * KDF
     *
     * @param data 参数
     * @param len 密钥长度
     * @return 基于data生成的长度为len的密钥数据
     */
    String kdf(String data, int len) throws TspException;
}
