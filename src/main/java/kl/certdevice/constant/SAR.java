/*
 * Holds the status codes as int constants: zero for success and a run of error codes counting up
 * from 0x0A000001. Each is a compile-time constant, so its value is copied into calling classes
 * when they compile. Changing a value here therefore requires recompiling those classes.
 */
package kl.certdevice.constant;

/**
 * SKF status codes. SAR_OK is 0, and every error shares 0x0A00 in the high 16 bits. These values
 * must not collide with SAR_KOAL and SAR_KOAL_CURL, because callers compare codes
 * directly.
 */
public class SAR {
	 /**
	  * SAR_OK is the only code in this class that lies outside the 0x0A000000 block.
	  */
	 public static final int SAR_OK = 0x00000000;
	 
	 /**
	  * The general and data-processing errors fill 0x0A000001 through 0x0A00001F without gaps, one
	  * step apart. For example, SAR_HASHERR is 0x14, the twentieth in the run.
	  */
	 public static final int SAR_FAIL = 0x0A000001;
	 public static final int SAR_UNKNOWNERR = 0x0A000002;
	 public static final int SAR_NOTSUPPORTYETERR = 0x0A000003;
	 public static final int SAR_FILEERR = 0x0A000004;
	 public static final int SAR_INVALIDHANDLEERR = 0x0A000005;
	 public static final int SAR_INVALIDPARAMERR = 0x0A000006;
	 public static final int SAR_READFILEERR = 0x0A000007;
	 public static final int SAR_WRITEFILEERR = 0x0A000008;
	 public static final int SAR_NAMELENERR = 0x0A000009;
	 public static final int SAR_KEYUSAGEERR = 0x0A00000A;
	 public static final int SAR_MODULUSLENERR = 0x0A00000B;
	 public static final int SAR_NOTINITIALIZEERR = 0x0A00000C;
	 public static final int SAR_OBJERR = 0x0A00000D;
	 public static final int SAR_MEMORYERR = 0x0A00000E;
	 public static final int SAR_TIMEOUTERR = 0x0A00000F;
	 public static final int SAR_INDATALENERR = 0x0A000010;
	 public static final int SAR_INDATAERR = 0x0A000011;
	 public static final int SAR_GENRANDERR = 0x0A000012;
	 public static final int SAR_HASHOBJERR = 0x0A000013;
	 public static final int SAR_HASHERR = 0x0A000014;
	 public static final int SAR_GENRSAKEYRR = 0x0A000015;
	 public static final int SAR_RSAMODULUSLENERR = 0x0A000016;
	 public static final int SAR_CSPIMPRTPUBKEYERR = 0x0A000017;
	 public static final int SAR_RSAENCERR = 0x0A000018;
	 public static final int SAR_RSADECERR = 0x0A000019;
	 public static final int SAR_HASHNOTEQUALERR = 0x0A00001A;
	 public static final int SAR_KEYNOTFOUNDERR = 0x0A00001B;
	 public static final int SAR_CERTNOTFOUNDERR = 0x0A00001C;
	 public static final int SAR_NOTEXPORTERR = 0x0A00001D;
	 public static final int SAR_DECRYPTPADERR = 0x0A00001E;
	 public static final int SAR_MACLENERR = 0x0A00001F;
	 
	 /**
	  * These two codes continue the same run directly after SAR_MACLENERR at 0x1F.
	  */
	 public static final int SAR_BUFFER_TOO_SMALL = 0x0A000020;
	 public static final int SAR_KEYINFOTYPEERR = 0x0A000021;
	 
	 /**
	  * The device, PIN, application and file errors continue from 0x22 to 0x0A000034, the last
	  * code here; SAR_KOAL picks up at 0x0A000035.
	  */
	 public static final int SAR_NOT_EVENTERR = 0x0A000022;
	 public static final int SAR_DEVICE_REMOVED = 0x0A000023;
	 /**
	  * The PIN errors sit together, from 0x0A000024 through 0x0A000027.
	  */
	 public static final int SAR_PIN_INCORRECT = 0x0A000024;
	 public static final int SAR_PIN_LOCKED = 0x0A000025;
	 public static final int SAR_PIN_INVALID = 0x0A000026;
	 public static final int SAR_PIN_LEN_RANGE = 0x0A000027;
	 public static final int SAR_USER_ALREADY_LOGGED_IN = 0x0A000028;
	 public static final int SAR_USER_PIN_NOT_INITIALIZED = 0x0A000029;
	 public static final int SAR_USER_TYPE_INVALID = 0x0A00002A;
	 public static final int SAR_APPLICATION_NAME_INVALID = 0x0A00002B;
	 public static final int SAR_APPLICATION_EXISTS = 0x0A00002C;
	 public static final int SAR_USER_NOT_LOGGED_IN = 0x0A00002D;
	 public static final int SAR_APPLICATION_NOT_EXISTS = 0x0A00002E;
	 public static final int SAR_FILE_ALREADY_EXIST = 0x0A00002F;
	 public static final int SAR_NO_ROOM = 0x0A000030;
	 public static final int SAR_FILE_NOT_EXIST = 0x0A000031;
	 public static final int SAR_FILE_NAME_INVALID = 0x0A000032;
	 public static final int SAR_DATA_LEN_RANGE = 0x0A000033;
	 public static final int SAR_INSUFFICIENT_PRIVILEGES = 0x0A000034;
}
