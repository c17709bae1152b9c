/*
 * Acts as the static entry point that hands out one accessor per manager type, but getInstance
 * throws NoExtAPIException before any DeviceManager exists. The class declares no constructor, so
 * the default public one can still create an instance directly. Even then, each getter throws
 * instead of returning a manager.
 */
package device.ops;

import android.content.Context;

import com.huawei.android.util.NoExtAPIException;

/**
 * Entry point to the managers. Every call throws {@link NoExtAPIException}.
 */
public class DeviceManager {

    /**
     * The Context is ignored, so a null Context fails the same way as a valid one.
     */
    public static DeviceManager getInstance(Context mContext) {
        throw new NoExtAPIException("method not supported.");
    }

    public ApnManager getApnManager() {
        throw new NoExtAPIException("method not supported.");
    }

    public BlockListManager getBlockListManager() {
        throw new NoExtAPIException("method not supported.");
    }

    public ServiceController getServiceController() {
        throw new NoExtAPIException("method not supported.");
    }

    public RecordReader getRecordReader() {
        throw new NoExtAPIException("method not supported.");
    }

    public SwitchManager getSwitchManager() {
        throw new NoExtAPIException("method not supported.");
    }

    public QueryManager getQueryManager() {
        throw new NoExtAPIException("method not supported.");
    }

    public PhoneManager getPhoneManager() {
        throw new NoExtAPIException("method not supported.");
    }

    public NetworkManager getNetworkManager() {
        throw new NoExtAPIException("method not supported.");
    }

    public SettingsManager getSettingsManager() {
        throw new NoExtAPIException("method not supported.");
    }


}
