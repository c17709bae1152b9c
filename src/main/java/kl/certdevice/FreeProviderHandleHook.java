/*
 * Keeps a process-wide list of loaded provider libraries and unloads them on demand or from a JVM
 * shutdown hook. For each provider, its devices are disconnected first, because disconnecting
 * needs the provider handle that unloading zeroes. The hook is registered when the first provider
 * is added. It is unregistered when the list empties, either through remove or at the end of a
 * full release.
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
 * 卸载provider, 释放provider handle钩子
 */
public class FreeProviderHandleHook extends Thread {
    private static final FreeProviderHandleHook HOOK = new FreeProviderHandleHook();
    private static final List<Provider> PROVIDERS = Collections.synchronizedList(new ArrayList<Provider>());

    private FreeProviderHandleHook() {
    }

    public static void add(Provider provider) {
        // Duplicates are rejected by Provider.equals, so a provider counts once however often it
        // is added.
        if (null != provider && !PROVIDERS.contains(provider)) {
            PROVIDERS.add(provider);
            if (PROVIDERS.size() == 1) {
                Runtime.getRuntime().addShutdownHook(HOOK);
            }
        }
    }

    public static synchronized void freeHandleImmediatly() {
        System.out.println("free provider start");
        Iterator<Provider> iterator = PROVIDERS.iterator();
        while (iterator.hasNext()) {
            Provider provider = iterator.next();
            try {
                // A zero handle means the library is not loaded, so neither its devices nor the
                // library are touched.
                if (provider.getHandle() != 0) {
                    // Must run before unloadProvider: disConnect is passed provider.getHandle(),
                    // which is set to 0 right after the unload.
                    FreeDeviceHandleHook.freeHandleImmediatly(provider);
                    ProviderLoader.unloadProvider(provider.getHandle());
                    provider.setHandle(0);
                }
            } catch (DeviceException e) {
                e.printStackTrace();
            }
            // Removed even when unloading threw, so each provider is attempted once per call.
            iterator.remove();
        }
        // The loop removes every entry, so this is true after a full pass unless another thread
        // added a provider meanwhile.
        if (PROVIDERS.isEmpty()) {
            try {
                Runtime.getRuntime().removeShutdownHook(HOOK);
            } catch (IllegalStateException e) {
                // The JVM is already shutting down, so the hook cannot be unregistered.
            }
        }
        System.out.println("free provider end");
    }

    public static void remove(Provider provider) {
        PROVIDERS.remove(provider);
        if (PROVIDERS.isEmpty()) {
            Runtime.getRuntime().removeShutdownHook(HOOK);
        }
    }

    @Override
    public void run() {
        FreeProviderHandleHook.freeHandleImmediatly();
    }
}
