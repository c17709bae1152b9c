package kl.cds.api.tsp;

import kl.cds.api.tsp.exception.TspException;

public class DataCipherOper {

    /**
     * Every wrap and unwrap goes to this processor. If it is null, the first call throws
     * NullPointerException.
     */
    private IProtocolProcess protocolProcess;

    /**
     * 构造函数
     *
     * @param pp 协议处理器
     */
    public DataCipherOper(final IProtocolProcess pp) {
        protocolProcess = pp;
    }

    /**
     * 解密
     *
     * @param data 待解密内容（base64编码）
     * @return 已解密内容
     * @throws TspException 解密操作失败时
     */
    public String unwrap(final String data) throws TspException {
        return protocolProcess.decrypt(data);
    }

    /**
     * 加密
     *
     * @param data 待加密的字符串
     * @return 已加密的内容（base64编码）
     * @throws TspException 加密操作失败时
     */
    public String wrap(final String data) throws TspException {
        return protocolProcess.encrypt(data);
    }
}
