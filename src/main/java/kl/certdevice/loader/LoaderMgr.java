package kl.certdevice.loader;

import java.util.Arrays;
import java.util.List;

import kl.certdevice.provider.Provider;
import kl.certdevice.provider.ProviderMgr;

/**
 * The providers registered with ProviderMgr (loadProvider keeps only one); a provider whose
 * native handle is still 0 is loaded by its first user.
 */
public class LoaderMgr {

    public static List<Provider> enumLoadedProviders() {
        return Arrays.asList(ProviderMgr.getProviders());
    }

    public static boolean hasValidProviders() {
        return !enumLoadedProviders().isEmpty();
    }
}
