package kl.certdevice.constant;

/**
 * SKF接口定义参数。
 */
public class SKF {

    /**
     * SM2密钥长度
     */
    public static final int SM2_KEY_BITS_LEN = 256;

    /**
     * 椭圆曲线ECC公钥X坐标最大长度
     */
    public static final int ECC_MAX_XCOORDINATE_BITS_LEN = 512;

    /**
     * RSA最大长度 RSAREF_MAX_BITS（2048）/8
     */
    public static final int MAX_RSA_MODULUS_LEN = 256;

    /**
     * RSA公钥指数最大长度
     */
    public static final int MAX_RSA_EXPONENT_LEN = 4;

    /**
     * Maximum number of bytes permitted for an initialization vector.
     */
    public static final int MAX_IV_LEN = 32;

}
