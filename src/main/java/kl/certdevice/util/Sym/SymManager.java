/*
 * Process-wide registry of the symmetric operations in progress, keyed by the handle their init
 * returned; a ConcurrentHashMap lets threads add, look up and remove entries at the same time.
 */
package kl.certdevice.util.Sym;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The symmetric operations in progress, by the handle their init returned. */
public class SymManager {
    private static final SymManager INSTANCE = new SymManager();
    private final Map<Long, AbstractCipher> ciphers = new ConcurrentHashMap<>();

    public static SymManager getInstance() {
        return INSTANCE;
    }

    public void addCipher(long handle, AbstractCipher cipher) {
        // Registering a handle that is already present replaces its cipher; a null cipher throws
        // NullPointerException.
        ciphers.put(handle, cipher);
    }

    public AbstractCipher getCipher(long handle) {
        return ciphers.get(handle);
    }

    public void removeCipher(long handle) {
        ciphers.remove(handle);
    }
}
