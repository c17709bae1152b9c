// Stand-in for the Huawei extension API exception (com.huawei.android.util, device firmware SDK).
package com.huawei.android.util;

public class NoExtAPIException extends UnsupportedOperationException {
    public NoExtAPIException(String message) {
        super(message);
    }
}
