/*
 * Exception for PKCS#12 failures. Each constructor forwards its message, its nested exception, or
 * both, unchanged to NestedException.
 */
package pkcs12;

import taltario.NestedException;

public class Pkcs12Exception extends NestedException {
	private static final long serialVersionUID = 8954566918276656325L;

	public Pkcs12Exception(String message) {
		super(message);
	}

	public Pkcs12Exception(String message, Exception nested) {
		super(message, nested);
	}

	public Pkcs12Exception(Exception nested) {
		super(nested);
	}

	public Pkcs12Exception() {
	}

}
