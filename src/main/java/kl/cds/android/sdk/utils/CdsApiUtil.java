/*
 * Guards for values read from a server response: each throws CdsSdkException with
 * LOCAL_LOSE_DATA_ERROR, naming the missing item in the message, when the value is absent.
 */
package kl.cds.android.sdk.utils;

import kl.cds.android.sdk.exception.CdsSdkException;
import kl.cds.android.sdk.exception.ImplCdsSdkErrorCode;

import org.apache.commons.lang3.StringUtils;

public class CdsApiUtil {

    /**
     * Blank covers null, empty and whitespace-only strings, so "  " fails as well.
     */
    public static void notBlank(String e, String message) throws CdsSdkException {
        if(StringUtils.isBlank(e)) {
            throw new CdsSdkException(ImplCdsSdkErrorCode.LOCAL_LOSE_DATA_ERROR,String.format("服务器响应不正确。丢失数据 %s ",message));
        }
    }

    public static void notNull(Object e, String message) throws CdsSdkException {
        if(e == null) {
            throw new CdsSdkException(ImplCdsSdkErrorCode.LOCAL_LOSE_DATA_ERROR,String.format("服务器响应不正确。丢失数据 %s ",message));
        }
    }
}
