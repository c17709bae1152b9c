// Stand-in for the SSL proxy engine's native config store libProxyModule (IProxyConfig natives): a Robolectric shadow, registered for every run in robolectric.properties.
package com.talrorix.sslproxy;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/** The proxy engine's config store: a key/value map loaded from and saved to a key=value file (client.conf); the engine answers 1 for success. */
@Implements(IProxyConfig.class)
public class ShadowIProxyConfig {
    static final Map<String, String> values = new HashMap<>();
    private static String path;

    @RealObject
    private IProxyConfig self;

    @Implementation
    protected static synchronized int loadFrom(String strPath) {
        path = strPath;
        return reLoad();
    }

    @Implementation
    protected static synchronized int reLoad() {
        if (path == null) return 0;
        Properties p = new Properties();
        try (InputStream in = new FileInputStream(path)) {
            p.load(in);
        } catch (IOException e) {
            return 0;
        }
        for (String k : p.stringPropertyNames()) values.put(k, p.getProperty(k));
        return 1;
    }

    @Implementation
    protected static synchronized int saveTo() {
        if (path == null) return 0;
        Properties p = new Properties();
        for (Map.Entry<String, String> e : values.entrySet()) if (e.getValue() != null) p.setProperty(e.getKey(), e.getValue());
        try (OutputStream out = new FileOutputStream(path)) {
            p.store(out, null);
        } catch (IOException e) {
            return 0;
        }
        return 1;
    }

    @Implementation
    protected static synchronized String getValue(String key) { return values.get(key); }

    @Implementation
    protected static synchronized int setValue(String key, String value) { values.put(key, value); return 1; }

    /**
     * The engine's libraries sit in the installed app's nativeLibraryDir; Robolectric installs none and leaves that
     * directory unset, so the engine takes Android's old library folder &lt;dataDir&gt;/lib and places its library files there.
     */
    @Implementation
    protected void SetClsRef() {
        ApplicationInfo info;
        try {
            java.lang.reflect.Field context = IProxyConfig.class.getDeclaredField("mContext");
            context.setAccessible(true);
            info = ((Context) context.get(self)).getApplicationInfo();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        if (info.nativeLibraryDir != null) return;
        File lib = new File(info.dataDir, "lib");
        lib.mkdirs();
        try {
            for (String so : new String[]{"libSKFEngine.so", "libSKFFileStore.so"}) new File(lib, so).createNewFile();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        info.nativeLibraryDir = lib.getPath();
    }
}
