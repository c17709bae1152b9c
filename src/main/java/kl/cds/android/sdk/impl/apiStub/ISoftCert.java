/*
 * Declares key generation, team signing and team decryption operations, none with checked
 * exceptions.
 */
package kl.cds.android.sdk.impl.apiStub;

public interface ISoftCert extends Api{

    /**
     * 生成密钥
     */
    public void genKey();

    /**
     * 团队签名
     */
    public boolean teamSign(String teamSign);

    /**
     * 团队解密
     */
    public String teamDecrypt(String teamDecrpty);

}
