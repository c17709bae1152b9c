package app.qrcode;

/**
 * Represent the mode of encoding for the data.
 */
public enum EncodeMode {
	
	/**
	 * Constant order fixes ordinal(): AUTO is 0 and NUMERIC is 3.
	 */
	AUTO,
	
	TEXT,
	
	BYTE,
	
	NUMERIC;
	
}
