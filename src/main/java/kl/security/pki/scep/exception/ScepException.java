/*
 * Checked exception for SCEP processing that carries a failInfo string alongside the usual message
 * and cause.
 */
package kl.security.pki.scep.exception;

public class ScepException extends Exception {
	
	private static final long serialVersionUID = 1L;
	/**
	 * Each constructor sets this once and nothing changes it afterwards; it is null only if the
	 * caller passes null.
	 */
	private String failInfo;
	
	public String getFailInfo() {
		return failInfo;
	}

	public ScepException(String failInfo, String message, Throwable cause) {
		super(message, cause);
		this.failInfo = failInfo;
	}

	public ScepException(String failInfo, Throwable cause) {
		super(cause);
		this.failInfo = failInfo;
	}

	public ScepException(String failInfo, String message) {
		super(message);
		this.failInfo = failInfo;
	}

	public ScepException(String failInfo) {
		super();
		this.failInfo = failInfo;
	}
	
	

}
