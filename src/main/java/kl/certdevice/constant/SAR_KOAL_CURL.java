/*
 * Collects the status codes for HTTP transfer failures in their own block above 0x0A002000. This
 * keeps them apart from the 0x0A0000xx codes and the 0x0A001xxx extension codes.
 */
package kl.certdevice.constant;

/**
 * libCURL常量值
 */
public class SAR_KOAL_CURL {
	/**
	 * Each code is 0x0A002000 plus a low byte; for example, 0x0A002006 is the unresolved-host
	 * code.
	 */
	public static final int SAR_KL_CURLE_UNSUPPORTED_PROTOCOL = 0x0A002001;
	public static final int SAR_KL_CURLE_FAILED_INIT = 0x0A002002;
	public static final int SAR_KL_CURLE_URL_MALFORMAT = 0x0A002003;
	public static final int SAR_KL_CURLE_NOT_BUILT_IN = 0x0A002004;
	public static final int SAR_KL_CURLE_COULDNT_RESOLVE_PROXY = 0x0A002005;
	public static final int SAR_KL_CURLE_COULDNT_RESOLVE_HOST = 0x0A002006;
	public static final int SAR_KL_CURLE_COULDNT_CONNECT = 0x0A002007;
	public static final int SAR_KL_CURLE_WEIRD_SERVER_REPLY = 0x0A002008;
	public static final int SAR_KL_CURLE_WRITE_ERROR = 0X0A002023;
	public static final int SAR_KL_CURLE_OPERATION_TIMEDOUT = 0x0A002028;
	public static final int SAR_KL_CURLE_HTTP_POST_ERROR = 0X0A002034;
	public static final int SAR_KL_CURLE_SSL_CONNECT_ERROR = 0X0A002035;
	/**
	 * Declaration order is not numeric order: this 0x1C code comes after 0x35. The uppercase 0X
	 * prefix reads as the same hex literal in Java.
	 */
	public static final int SAR_KL_CURLE_CONNECT_TIMEOUT = 0X0A00201C;
	public static final int SAR_KL_CURLE_SEND_ERROR = 0X0A002055;
	public static final int SAR_KL_CURLE_RECV_ERROR = 0X0A002056;
	public static final int SAR_KL_CURLE_SEND_FAIL_REWIND = 0X0A002065;
}
