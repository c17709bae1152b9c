/*
 * Keeps a process-wide list of connected devices so their native device handles can be released,
 * either on demand or by a JVM shutdown hook. JDeviceMgr.openDevice adds a device after connecting
 * it, and JDeviceMgr.closeDevice removes it. Releasing a device closes its container and
 * application through JDeviceMgr.closeApplication, then disconnects it. FreeProviderHandleHook
 * calls the provider-filtered variant before it unloads a provider library.
 */
package kl.certdevice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import kl.certdevice.exception.DeviceException;
import kl.certdevice.loader.ProviderLoader;
import kl.certdevice.provider.Provider;

/**
 * 关闭设备, 释放handle钩子
 */
public class FreeDeviceHandleHook extends Thread {
    /**
     * Single hook instance. It is registered with the runtime when the list goes from empty to one
     * device, and unregistered when remove empties the list again.
     */
    private static final FreeDeviceHandleHook HOOK = new FreeDeviceHandleHook();
    /**
     * Synchronized for single add and remove calls; the iteration in freeHandleImmediatly runs
     * under this class's lock, not the list's.
     */
    private static final List<JDevice> DEVICES = Collections.synchronizedList(new ArrayList<JDevice>());

    private FreeDeviceHandleHook() {
    }

    public static void add(JDevice device) {
        // Duplicates are rejected by equals, which JDevice does not override, so the check
        // compares identity.
        if (null != device && !DEVICES.contains(device)) {
            DEVICES.add(device);
            if (DEVICES.size() == 1) {
                try {
                    Runtime.getRuntime().addShutdownHook(HOOK);
                } catch (IllegalArgumentException e) {
                    // already registered, the list was emptied by freeHandleImmediatly
                }
            }
        }
    }

    public static void freeHandleImmediatly() {
        freeHandleImmediatly(null);
    }

    /**
     * A null provider releases every listed device; otherwise only devices whose provider equals
     * the argument are released and removed.
     */
    public static synchronized void freeHandleImmediatly(Provider provider) {
        System.out.println("free device start");
        Iterator<JDevice> iterator = DEVICES.iterator();
        while (iterator.hasNext()) {
            JDevice device = iterator.next();
            try {
                // Skipped devices stay listed because the continue bypasses iterator.remove.
                if (provider != null && !device.getProvider().equals(provider)) {//如果当前device对应的provider,和传入的不同,则不处理
                    continue;
                }
                JDeviceMgr.closeApplication(device);
                JDeviceHandleImpl deviceHandle = (JDeviceHandleImpl) device.getHandle();
                // A zero device handle means the device was never connected or is already
                // disconnected, so disconnect is not called twice.
                if (deviceHandle.getDevHandle() != 0) {
                    ProviderLoader.disConnect(device.getProvider().getHandle(), deviceHandle.getDevHandle());
                    deviceHandle.setDevHandle(0);
                }
            } catch (DeviceException e) {
                e.printStackTrace();
            }
            // A device is dropped from the list even when closing it threw, so a failing device is
            // not retried.
            iterator.remove();
        }
        System.out.println("free device end");
    }

    public static void remove(JDevice device) {
        DEVICES.remove(device);
        // Unregisters the hook only when the list empties.
        if (DEVICES.isEmpty()) {
            Runtime.getRuntime().removeShutdownHook(HOOK);
        }
    }

    @Override
    public void run() {
        FreeDeviceHandleHook.freeHandleImmediatly();
    }
}
