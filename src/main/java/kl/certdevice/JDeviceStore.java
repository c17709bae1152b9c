/*
 * Holds, as a lazily created singleton, every JDevice constructed in the process. Given a native
 * handle value, it zeroes the matching handle fields on each device using that handle. The reset
 * methods cascade downward: a device reset also clears application and container handles and
 * session flags, and an application reset also clears the container handle. They only change
 * Java-side state; no native close call is made.
 */
package kl.certdevice;

import java.util.ArrayList;

/**
 * 已创建设备的单例存储
 */
public class JDeviceStore {
    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built instance.
     */
    private static volatile JDeviceStore INSTANCE;
    /**
     * Plain ArrayList with no locking of its own; nothing in this class removes entries.
     */
    private ArrayList<JDevice> deviceList = new ArrayList<>();

    private JDeviceStore() {
    }

    public static JDeviceStore getInstance() {
        if (INSTANCE == null) {
            synchronized (JDeviceStore.class) {
                if (INSTANCE == null) {
                    INSTANCE = new JDeviceStore();
                }
            }
        }
        return INSTANCE;
    }

    public void addDevice(JDevice device) {
        // contains uses JDevice's identity equality, so each constructed object is added once.
        if (!deviceList.contains(device)) {
            deviceList.add(device);
        }
    }

    /**
     * 释放设备应用和容器句柄
     *
     * @param appHandle
     */
    public void resetApp(long appHandle) {
        for (JDevice device : deviceList) {
            // Matching is by value, so passing 0 also clears the verified flag on every device
            // whose application is already closed.
            if (device.getHandle().getAppHandle() == appHandle) {
                device.getHandle().setAppHandle(0);
                device.getHandle().setConHandle(0);
                device.setUserVerified(false);
            }
        }
    }

    /**
     * 释放设备容器句柄
     *
     * @param conHandle
     */
    public void resetCon(long conHandle) {
        for (JDevice device : deviceList) {
            // Only the container handle is cleared; application handle and verified flag are kept.
            if (device.getHandle().getConHandle() == conHandle) {
                device.getHandle().setConHandle(0);
            }
        }
    }

    /**
     * 释放设备、应用和容器句柄并重置验证和登录状态
     *
     * @param devHandle
     */
    public void resetDev(long devHandle) {
        for (JDevice device : deviceList) {
            // Several JDevice objects can share a device name but not a handle object, so each
            // device with this handle value is reset.
            if (device.getHandle().getDevHandle() == devHandle) {
                device.getHandle().setDevHandle(0);
                device.getHandle().setAppHandle(0);
                device.getHandle().setConHandle(0);
                device.setUserVerified(false);
                device.setLogon(false);
            }
        }
    }

}
