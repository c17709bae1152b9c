/*
 * Declares generic switch setters paired with state queries for enabled, started, connected,
 * locked and mode. Every member, the constructor included, throws NoExtAPIException, and no field
 * holds state. So setLocked(true) followed by isLocked() does not report true; the second call
 * throws as well.
 */
package device.ops;

import android.content.Context;
import android.os.IBinder;

import com.huawei.android.util.NoExtAPIException;

/**
 * Switches and state queries. Every call throws {@link NoExtAPIException}.
 */
public class SwitchManager {

    /**
     * Construction fails for any Context and IBinder, null included, and
     * DeviceManager.getSwitchManager throws before reaching it.
     */
    public SwitchManager(Context context, IBinder binder) {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean toggleFeature(boolean enable) {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean setStarted(boolean started) {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean setConnected(boolean connected) {
        throw new NoExtAPIException("method not supported.");
    }

    public int getMode() {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean isEnabled() {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean isActive() {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean isSupported() {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean isAvailable() {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean isConnected() {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean isStarted() {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean setEnabledState(boolean state) {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean isLocked() {
        throw new NoExtAPIException("method not supported.");
    }

    public void setLocked(boolean lock) {
        throw new NoExtAPIException("method not supported.");
    }

    /**
     * The mode value is not compared against getMode or any range, so every int throws the same
     * way.
     */
    public boolean checkMode(int mode) {
        throw new NoExtAPIException("method not supported.");
    }


}
