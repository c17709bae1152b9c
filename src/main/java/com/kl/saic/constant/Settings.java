/*
 * Constants the SDK reads for server endpoints, the SSL cipher suite, key sizes, log limits,
 * certificate-presence codes and test PINs. All fields are static; the private flag and INIT_PIN
 * are the only ones that are not final, so they can be reassigned at runtime.
 */
package com.kl.saic.constant;

/**
 * 配置选项
 */
public class Settings {

    /**
     * CDS信任源
     */
    public static final String CDS_S_URL = "10.0.90.87:17666";

    public static final String CERTDEVICE_CSP_NAME = "KOAL File Store v1.0";

    /**
     * 默认文件读取缓冲区大小
     */
    public static final int DEFAULT_BUF_SIZE_READ = 1024;
    /**
     * DESEDE(即3DES)算法密钥长度
     */
    public static final int DESEDE_KEY_SIZE = 192;
    public static final String HDTYPE = "400";
    /**
     * 已存在本地证书
     */
    public static final int LOCAL_CERT_EXIST = 0;
    /**
     * 不存在本地证书
     */
    public static final int LOCAL_CERT_NOT_EXIST = -1;
    /**
     * 代理服务器地址（包括端口）
     */
    public static final String PROXY_SERVER_URL = "10.0.80.247:10010";
    /**
     * 日志标签
     */
    public static final String LOG_TAG = "smf";
    /**
     * 应用最大日志容量
     */
    public static final int MAX_LOG_SIZE = 10;
    /**
     * 512 * 1024 evaluates to 524288, the cap for a single log file.
     */
    public static final int MAX_SIZE_SIGNLE_LOG_FILE = 512 * 1024;
    /**
     * Both SM4 and AES-128 use 128-bit keys, which is 16 bytes.
     */
    public static final int SM4_AES_KEY_SIZE = 128;
    /**
     * SSL加密套件
     */
    public static final String SSL_CIPHER_SUITES = "AES256-SHA:RSA-ECDSA-AES256-SM3";
    public static final String TEST_TID = "111111111111111618";
    /**
     * 是否混合初始化
     */
    public static final boolean isInitModeMixed = false;
    /**
     * SVS服务器地址
     */
    public static final String SVS_SERVER_URL = "http://203.0.113.1:35005/";
    public static final boolean canFuckYouRestart = false;
    public static final String USER_PIN = "111111"; //PIN码
    public static final String USER_PIN_NEW = "654321"; //新PIN码
    private static boolean isSAIC = false;
    /**
     * Not final, so any code can reassign it; readers see the value current at the time of
     * reading, not a fixed constant.
     */
    public static String INIT_PIN = "111111";
}
