package kl.certdevice.constant;

/**
 * Extension codes that continue from SAR. 0x0A00003A to 0x0A00003F are unused: the block jumps
 * from 0x0A000039 to 0x0A000040.
 */
public class SAR_KOAL {
	public static final int SAR_OUT_OF_RULE = 0x0A000035;
	public static final int SAR_PFX_FORMAT_ERROR = 0x0A000036;
	public static final int SAR_NOT_X509_CERT = 0x0A000037;
	public static final int SAR_STORAGE_CLASS_LOADERR = 0x0A000038;
	public static final int SAR_CONTEXT_LOADERR = 0x0A000039;
	public static final int SAR_JNI_NULL_PARAM = 0x0A000040;
	public static final int SAR_INVALID_PROVIDER = 0x0A000041;
	
	/**
	 * Codes from 0x0A001000 form a separate block, apart from the 0x0A0000xx range.
	 */
	public static final int SAR_KEY_MATCH_ERROR = 0x0A001000;
	public static final int SAR_KL_BASE64_ENCODE = 0x0A001001;
	public static final int SAR_KL_BASE64_DECODE = 0x0A001002;
	public static final int SAR_KL_URL_ERROR = 0x0A001003;
	public static final int SAR_KL_SKS_ASN_ERROR = 0x0A001004;
	public static final int SAR_KL_SKS_AUTHDEV_ERROR = 0x0A001005;
}
