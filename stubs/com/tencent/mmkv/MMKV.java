// Stand-in for Tencent MMKV (com.tencent:mmkv; the real class needs its native libmmkv): a key-value store kept in memory per mmap id.
package com.tencent.mmkv;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Keeps each mmap id's values in a process-wide in-memory map rather than in files under the root,
 * so nothing survives the process, unlike the library.
 */
public class MMKV {

    private static final Map<String, Map<String, Object>> STORES = new HashMap<>();
    private static String rootDir;

    private final String mmapID;

    private MMKV(String mmapID) {
        this.mmapID = mmapID;
    }

    /** Starts a fresh store set under the given root (one app start). */
    public static synchronized String initialize(Context context, String root) {
        rootDir = root;
        // Empties every store, so a second initialize loses all values written before it; the
        // library would reopen the same files under root and keep them.
        STORES.clear();
        return root;
    }

    public static String initialize(Context context) {
        return initialize(context, context.getFilesDir().getAbsolutePath() + "/mmkv");
    }

    public static String getRootDir() {
        return rootDir;
    }

    public static MMKV defaultMMKV() {
        return mmkvWithID("mmkv.default");
    }

    public static MMKV mmkvWithID(String mmapID) {
        // Works without a prior initialize and opens no file, whereas the library throws
        // IllegalStateException when initialize has not been called.
        return new MMKV(mmapID);
    }

    private Map<String, Object> store() {
        synchronized (MMKV.class) {
            Map<String, Object> m = STORES.get(mmapID);
            if (m == null) {
                m = new HashMap<>();
                STORES.put(mmapID, m);
            }
            return m;
        }
    }

    private boolean put(String key, Object value) {
        synchronized (MMKV.class) {
            store().put(key, value);
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    private <T> T get(String key, Class<T> type, T defaultValue) {
        synchronized (MMKV.class) {
            Object v = store().get(key);
            return type.isInstance(v) ? (T) v : defaultValue;
        }
    }

    public boolean encode(String key, boolean value) { return put(key, value); }
    public boolean encode(String key, int value) { return put(key, value); }
    public boolean encode(String key, long value) { return put(key, value); }
    public boolean encode(String key, float value) { return put(key, value); }
    public boolean encode(String key, double value) { return put(key, value); }
    public boolean encode(String key, String value) { return value == null ? removeKey(key) : put(key, value); }
    public boolean encode(String key, byte[] value) { return value == null ? removeKey(key) : put(key, value.clone()); }
    public boolean encode(String key, Set<String> value) { return value == null ? removeKey(key) : put(key, new HashSet<>(value)); }

    public boolean encode(String key, Parcelable value) {
        if (value == null) return removeKey(key);
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        return put(key, bytes);
    }

    private boolean removeKey(String key) {
        removeValueForKey(key);
        return true;
    }

    public boolean decodeBool(String key, boolean defaultValue) { return get(key, Boolean.class, defaultValue); }
    public boolean decodeBool(String key) { return decodeBool(key, false); }
    public int decodeInt(String key, int defaultValue) { return get(key, Integer.class, defaultValue); }
    public int decodeInt(String key) { return decodeInt(key, 0); }
    public long decodeLong(String key, long defaultValue) { return get(key, Long.class, defaultValue); }
    public long decodeLong(String key) { return decodeLong(key, 0L); }
    public float decodeFloat(String key, float defaultValue) { return get(key, Float.class, defaultValue); }
    public float decodeFloat(String key) { return decodeFloat(key, 0f); }
    public double decodeDouble(String key, double defaultValue) { return get(key, Double.class, defaultValue); }
    public double decodeDouble(String key) { return decodeDouble(key, 0d); }
    public String decodeString(String key, String defaultValue) { return get(key, String.class, defaultValue); }
    public String decodeString(String key) { return decodeString(key, null); }

    public byte[] decodeBytes(String key) {
        byte[] v = get(key, byte[].class, null);
        return v == null ? null : v.clone();
    }

    @SuppressWarnings("unchecked")
    public Set<String> decodeStringSet(String key, Set<String> defaultValue) {
        Set<String> v = get(key, Set.class, null);
        return v == null ? defaultValue : new HashSet<>(v);
    }

    public Set<String> decodeStringSet(String key) { return decodeStringSet(key, null); }

    @SuppressWarnings("unchecked")
    public <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass, T defaultValue) {
        byte[] bytes = get(key, byte[].class, null);
        if (bytes == null || tClass == null) return defaultValue;
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            Field creatorField = tClass.getField("CREATOR");
            Parcelable.Creator<T> creator = (Parcelable.Creator<T>) creatorField.get(null);
            return creator.createFromParcel(parcel);
        } catch (Exception e) {
            return defaultValue;
        } finally {
            parcel.recycle();
        }
    }

    public <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass) {
        return decodeParcelable(key, tClass, null);
    }

    public boolean containsKey(String key) {
        synchronized (MMKV.class) {
            return store().containsKey(key);
        }
    }

    public String[] allKeys() {
        synchronized (MMKV.class) {
            return store().keySet().toArray(new String[0]);
        }
    }

    public void removeValueForKey(String key) {
        synchronized (MMKV.class) {
            store().remove(key);
        }
    }

    public void removeValuesForKeys(String[] keys) {
        synchronized (MMKV.class) {
            for (String key : keys) store().remove(key);
        }
    }

    public void clearAll() {
        synchronized (MMKV.class) {
            store().clear();
        }
    }

    public String mmapID() {
        return mmapID;
    }
}
