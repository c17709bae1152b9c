/*
 * Seven fixed client-side error codes with the shared prefix 0x0C04 and consecutive low values,
 * 0x0C040001 to 0x0C040007.
 */
package kl.cds.api.client.logic.exception;

/** Client-side failures of a CDS API call (no server answer). */
public class LocalErrorCode extends ClientErrorCode {
    public static final LocalErrorCode LOCAL_BUILD_SECURITY_FAILED = new LocalErrorCode(0x0C040001, "build security failed");
    public static final LocalErrorCode LOCAL_NETWORK_FAILED = new LocalErrorCode(0x0C040002, "network failed");
    public static final LocalErrorCode LOCAL_NONSUPPORT_PROTOCOL = new LocalErrorCode(0x0C040003, "nonsupport protocol");
    public static final LocalErrorCode LOCAL_REQUEST_DATA_TOO_BIG = new LocalErrorCode(0x0C040004, "request data too big");
    public static final LocalErrorCode LOCAL_REQUEST_PARAMS_ERROR = new LocalErrorCode(0x0C040005, "request params");
    public static final LocalErrorCode LOCAL_RESPONSE_PARSE_FAILED = new LocalErrorCode(0x0C040006, "response parse failed");
    public static final LocalErrorCode LOCAL_UNKNOW_ERROR = new LocalErrorCode(0x0C040007, "unknow");

    /**
     * The constructor is private, so the seven constants are the only instances.
     */
    private LocalErrorCode(long code, String msg) {
        super(code, msg);
    }
}
