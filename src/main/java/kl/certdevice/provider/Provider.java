/*
 * Abstract base for a storage-medium provider: a native library entry that also holds a native
 * library handle, an Android context and a device-type code taken from the TYPE_ constants.
 */
package kl.certdevice.provider;

import android.content.Context;

import kl.certdevice.nativelib.NativeLibraryEntry;

public abstract class Provider extends NativeLibraryEntry {
    // 0---  未知设备
    public static final int TYPE_OTHERS = 0;
    // 1---  SIM设备
    public static final int TYPE_SIM_CARD = 1;
    // 2---  文件设备
    public static final int TYPE_FILE_STORE = 2;
    // 3---  TF卡设备
    public static final int TYPE_TF_CARD = 3;
    // 4---  芯片方案设备
    public static final int TYPE_CHIP = 4;

    /**
     * Set by ProviderMgr.loadProvider from ProviderLoader.loadProvider; a value of 0 is treated as
     * a failed load.
     */
    private long handle;

    private Context context;

    private int devType;

    /**
     * Runs the subclass's init before the subclass's own field initializers and constructor body,
     * so init cannot rely on them; the context is kept only if init or setContext stores it.
     */
    public Provider(Context context) {
        init(context);
    }

    public abstract void init(Context context);

    public long getHandle() {
        return handle;
    }

    public void setHandle(long handle) {
        this.handle = handle;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public int getDevType() {
        return devType;
    }

    public void setType(int type) {
        devType = type;
    }

}
