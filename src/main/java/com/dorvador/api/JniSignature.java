/*
 * Declares native entry points for seals, certificates and signatures: listing seals and
 * certificates, reading signature details and values, and signing and verifying, each with a long
 * ctx and, apart from the count and plugin list, a JSON argument. AddOesPluginPath is static and
 * takes a path and a version string with no ctx.
 */
package com.dorvador.api;

import java.io.Serializable;

public class JniSignature implements Serializable {
    public static native void AddOesPluginPath(String path, String version);

    public native Result ApplySignature(long ctx, String json);

    public native Result GetCertById(long ctx, String json);

    public native Result GetCertList(long ctx, String json);

    public native Result GetOESPlugins(long ctx);

    public native Result GetSealImage(long ctx, String json);

    public native Result GetSealInfo(long ctx, String json);

    public native Result GetSealList(long ctx, String json);

    public native int GetSignatureCount(long ctx);

    public native Result GetSignatureInfo(long ctx, String json);

    public native Result GetSignatureValue(long ctx, String json);

    public native Result Sign(long ctx, String json);

    public native Result Verify(long ctx, String json);
}
