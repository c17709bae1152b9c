package app.registry;

import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;

import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import com.bumptech.glide.util.MultiClassKey;

import com.bumptech.glide.load.resource.transcode.UnitTranscoder;

/**
 * A cache for {@link LoadPath} instances for a given
 * DataClass, ResourceClass and TranscodeClass.
 *
 * <p> This class is thread safe.
 */
public class LoadPathCache {
    /**
     * Stored by put for a null result. This lets a combination known to have no load path be told
     * apart from one never looked up, for which get returns null.
     */
    private static final LoadPath<?, ?, ?> EMPTY_RESULT =
            new LoadPath<>(Object.class, Object.class, Object.class,
                    Collections.singletonList(new DecodePath<>(Object.class, Object.class,
                            Object.class, Collections.emptyList(),
                            new UnitTranscoder<>(), null)), null);

    private final androidx.collection.ArrayMap<MultiClassKey, LoadPath<?, ?, ?>> cache = new androidx.collection.ArrayMap<>();
    /**
     * Holds at most one spare key, so that get does not allocate on every lookup.
     */
    private final AtomicReference<MultiClassKey> reusableKey = new AtomicReference<>();

    private MultiClassKey getKey(Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass) {
        // getAndSet(null) gives this call sole use of the key. A concurrent caller finds null and
        // allocates its own.
        MultiClassKey key = reusableKey.getAndSet(null);
        if (key == null) {
            key = new MultiClassKey();
        }
        key.set(dataClass, resourceClass, transcodeClass);
        return key;
    }

    /**
     * Returns the load path previously provided to
     * {@link #put(Class, Class, Class, LoadPath)} for the given
     * DataClass, ResourceClass and TranscodeClass, or null if no such value exists.
     *
     * <p> This method is thread safe. </p>
     *
     * @param dataClass      The data class the load path will load data into.
     * @param resourceClass  The resource class the load path will load data out of.
     * @param transcodeClass The transcode class the will transcode the resource into.
     * @param <Data>         The data type that the load path will load data into.
     * @param <TResource>    The resource type that the load path will load data out of.
     * @param <Transcode>    The type the resource is transcoded into.
     */
    @SuppressWarnings("unchecked")
    @Nullable
    public <Data, TResource, Transcode> LoadPath<Data, TResource, Transcode> get(
            Class<Data> dataClass,
            Class<TResource> resourceClass,
            Class<Transcode> transcodeClass) {
        MultiClassKey key = getKey(dataClass, resourceClass, transcodeClass);

        LoadPath<Data, TResource, Transcode> result;
        synchronized (cache) {
            result = (LoadPath<Data, TResource, Transcode>) cache.get(key);
        }
        // Returned only after the lookup, so no other thread mutates the key while it is in use
        // here.
        reusableKey.set(key);

        return result;
    }

    public boolean isEmptyResult(@Nullable LoadPath<?, ?, ?> result) {
        // Uses equals against the sentinel. A null argument gives false.
        return EMPTY_RESULT.equals(result);
    }

    public void put(
            Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass,
            @Nullable LoadPath<?, ?, ?> result) {
        synchronized (cache) {
            // A fresh key is used because the map keeps it, so the reusable key must never be
            // stored. Null is stored as the sentinel.
            cache.put(new MultiClassKey(dataClass, resourceClass, transcodeClass),
                    result != null ? result : EMPTY_RESULT);
        }
    }
}
