/*
 * Caches the registered resource class list for each combination of resource, transcode and data
 * class. Lookups borrow one reusable key from an AtomicReference and give it back afterwards. put
 * stores a fresh key, and every map access is synchronized on the map.
 */
package app.registry;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import com.bumptech.glide.util.MultiClassKey;

/**
 * A cache to maintain a class list, given class types.
 */
public class ClassListCache {
    private final AtomicReference<MultiClassKey> cachedKey = new AtomicReference<>();
    private final androidx.collection.ArrayMap<MultiClassKey, List<Class<?>>> cache = new androidx.collection.ArrayMap<>();

    public void clear() {
        synchronized (cache) {
            cache.clear();
        }
    }

    @Nullable
    public List<Class<?>> get(
            @NonNull Class<?> resourceClass,
            @NonNull Class<?> transcodeClass,
            @NonNull Class<?> dataClass) {

        // getAndSet(null) hands the pooled key to one caller at a time; a concurrent caller that
        // finds null builds its own key.
        MultiClassKey key = cachedKey.getAndSet(null);
        if (key == null) {
            key = new MultiClassKey(resourceClass, transcodeClass, dataClass);
        } else {
            key.set(resourceClass, transcodeClass, dataClass);
        }

        List<Class<?>> classes;
        synchronized (cache) {
            classes = cache.get(key);
        }
        cachedKey.set(key);

        return classes;
    }

    /**
     * The parameters arrive as resource, data, transcode, but the key is built as resource,
     * transcode, data, the same order get uses. So a list stored by put(R, D, T, list) is found by
     * get(R, T, D).
     */
    public void put(
            @NonNull Class<?> resourceClass,
            @NonNull Class<?> dataClass,
            @NonNull Class<?> transcodeClass,
            @NonNull List<Class<?>> registeredResourceClasses) {

        synchronized (cache) {
            cache.put(
                    new MultiClassKey(resourceClass, transcodeClass, dataClass),
                    registeredResourceClasses);
        }
    }
}
