/*
 * Declares native entry points for opening and writing documents. The static methods take no
 * handle, while the instance methods take a long ctx of the kind CreateApiContext returns and
 * DestoryApiContext takes. A document can be opened from, and saved or exported to, a file path, a
 * byte array or an OFDStream, with options as JSON. GetErrorCode, GetErrorMessage and
 * GetWarningMessage read status for a given ctx.
 */
package com.dorvador.api;

import java.io.Serializable;

public class JniApi implements Serializable {
    public static native void Dispose();

    public static native Result GetUserInfo();

    public static native Result Init(String str);

    public static native Result SetUserInfo(String str);

    public native void Close(long ctx);

    public native long CreateApiContext();

    public native void DestoryApiContext(long ctx);

    public native Result ExportToBuffer(long ctx, String json);

    public native Result ExportToFile(long ctx, String path, String prefix, String json);

    public native Result ExportToStream(long ctx, OFDStream stream, String json);

    public native int GetErrorCode(long ctx);

    public native String GetErrorMessage(long ctx);

    public native String GetWarningMessage(long ctx);

    public native Result OpenBuffer(long ctx, byte[] data, String json);

    public native Result OpenFile(long ctx, String path, String json);

    public native Result OpenStream(long ctx, OFDStream stream, String json);

    public native Result Save(long ctx, String json);

    public native Result SaveToBuffer(long ctx, String json);

    public native Result SaveToFile(long ctx, String path, String json);

    public native Result SaveToStream(long ctx, OFDStream stream, String json);
}
