/*
 * Exceptions for SDK failures, either with a plain message and cause or with a CdsSdkErrorCode,
 * and each constructor logs when it runs. When an error code is attached, getMessage reports that
 * code's text instead of the superclass message.
 */
package kl.cds.android.sdk.exception;

import com.norroro.sdk.helper.log.LogLiteSdk;

import kl.cds.android.sdk.utils.LogCdsAndroidSdk;
import kl.cds.api.client.logic.utils.LogCdsApiClient;

public class CdsSdkException extends Exception {
	private static final long serialVersionUID = 1L;
	public CdsSdkErrorCode cdsSdkErrorCode;

	/**
	 * The message is logged twice: once by the two-argument constructor through LogCdsAndroidSdk,
	 * then again here through LogLiteSdk.
	 */
	public CdsSdkException(String msg) {
		this(msg, null);
		LogLiteSdk.e("cdsSDK exception:" + msg);
	}

	public CdsSdkException(String msg, Throwable t) {
		super(msg, t);
		LogCdsAndroidSdk.e(msg, t);
	}

	public CdsSdkException(Throwable t) {
		// With a null message, getMessage falls through to super.getMessage(), which returns null
		// here because no message was passed to the superclass.
		this(null, t);
	}

	public CdsSdkException(CdsSdkErrorCode ce) {
		this(ce, null, false);
	}

	public CdsSdkException(CdsSdkErrorCode ce, String msg) {
		// This constructor logs the message first. ce must not be null; the exception carries
		// ce's code with msg, and ce itself keeps its message.
		this(msg);
		cdsSdkErrorCode = new CdsSdkErrorCode(ce.code, msg) {};
	}

	public CdsSdkException(CdsSdkErrorCode ce, Throwable e, boolean newLie) {
		// Exception(Throwable) takes the cause's toString as its message, or null when e is null;
		// that text only surfaces through getMessage when ce is null.
		super(e);
		cdsSdkErrorCode = ce;
		// A null ce skips logging entirely, so this path can produce an exception with no log
		// line.
		if (ce != null) {
			LogCdsApiClient.e(ce.toString(), e);
		}
	}

	public CdsSdkErrorCode getCdsSdkErrorCode() {
		return cdsSdkErrorCode;
	}

	@Override
	public String getMessage() {
		if (cdsSdkErrorCode != null) {
			return cdsSdkErrorCode.toString();
		}
		return super.getMessage();
	}
}
