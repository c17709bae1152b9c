package app.registry;

import com.bumptech.glide.load.ResourceDecoder;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A class for that contains an ordered list of {@link ResourceDecoder}s
 * for a given data class and a resource class.
 */
public class ResourceDecoderRegistry {
    /**
     * Bucket names in priority order. A name here may have no bucket yet, for example one set by
     * setBucketPriorityList; lookups skip such names.
     */
    private final List<String> keys = new ArrayList<>();
    private final Map<String, List<DecoderEntry<?, ?>>> buckets = new HashMap<>();

    @NonNull
    private synchronized List<DecoderEntry<?, ?>> getOrCreateBucket(@NonNull String bucketName) {
        // A name already listed keeps its position. A new name gets the lowest priority.
        if (!keys.contains(bucketName)) {
            // Add the new bucket at the end.
            keys.add(bucketName);
        }
        // Buckets are created lazily on the first append or prepend.
        List<DecoderEntry<?, ?>> bucket = buckets.get(bucketName);
        if (bucket == null) {
            bucket = new ArrayList<>();
            buckets.put(bucketName, bucket);
        }
        return bucket;
    }

    public synchronized <T, R> void append(@NonNull String bucketName,
                                           @NonNull ResourceDecoder<T, R> decoder,
                                           @NonNull Class<T> dataClass,
                                           @NonNull Class<R> resourceClass) {
        getOrCreateBucket(bucketName).add(new DecoderEntry<>(dataClass, resourceClass, decoder));
    }

    /**
     * Returns a list of decoders that can convert the data type to the resource type.
     * The returned list is ordered by bucket priority, then by the order in which the
     * decoders were registered within each bucket.
     * <p/>
     * <p> This method is thread safe. </p>
     *
     * @param dataClass     The class representing the type of
     *                      data the returned decoders can convert.
     * @param resourceClass The class representing the type of resource that
     *                      the returned decoders will produce.
     * @param <T>           The data type the resource type will be produced from.
     * @param <R>           The type resource that will be produced from the data type.
     * @return A list of decoders that can convert data to resources.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    public synchronized <T, R> List<ResourceDecoder<T, R>> getDecoders(@NonNull Class<T> dataClass,
                                                           @NonNull Class<R> resourceClass) {
        // Buckets are taken in keys order, then entries in stored order within each. A decoder
        // that matches in two buckets, or was registered twice, appears twice.
        List<ResourceDecoder<T, R>> result = new ArrayList<>();
        for (String key : keys) {
            List<DecoderEntry<?, ?>> bucket = buckets.get(key);
            if (bucket == null) {
                continue;
            }
            for (DecoderEntry<?, ?> entry : bucket) {
                if (entry.handles(dataClass, resourceClass)) {
                    result.add((ResourceDecoder<T, R>) entry.decoder);
                }
            }
        }

        return result;
    }

    @NonNull
    public synchronized <T, R> List<Class<R>> getDataClasses(@NonNull Class<T> dataClass,
                                                             @NonNull Class<R> resourceClass) {
        // Collects the distinct resource classes of matching entries, in first-seen order.
        List<Class<R>> result = new ArrayList<>();
        for (String key : keys) {
            List<DecoderEntry<?, ?>> bucket = buckets.get(key);
            if (bucket == null) {
                continue;

            }
            for (DecoderEntry<?, ?> entry : bucket) {
                if (entry.handles(dataClass, resourceClass)) {
                    if (!result.contains((Class<R>) entry.resourceClass)) {
                        result.add((Class<R>) entry.resourceClass);
                    }
                }
            }
        }

        return result;
    }

    public synchronized <T, R> void prepend(@NonNull String bucketName,
                                            @NonNull ResourceDecoder<T, R> decoder,
                                            @NonNull Class<T> dataClass,
                                            @NonNull Class<R> resourceClass) {
        // Goes to the head of its own bucket only; buckets ranked ahead still come first.
        getOrCreateBucket(bucketName).add(0, new DecoderEntry<>(dataClass, resourceClass, decoder));
    }

    /**
     * Atomically configures the order of buckets in the registry.
     * <p/>
     * The given bucket names come first, in the given order. Previously known buckets not
     * present in this list are moved to the end, retaining their original relative ordering.
     * </p>
     *
     * @param bucketPriorityList A list of bucket names sorted highest priority first.
     */
    public synchronized void setBucketPriorityList(@NonNull List<String> bucketPriorityList) {
        // Listed names come first even if no bucket exists for them yet. For example, keys [a, b,
        // c] with the list [c, x] become [c, x, a, b].
        List<String> previousKeys = new ArrayList<>(keys);
        keys.clear();
        keys.addAll(bucketPriorityList);
        for (String previousKey : previousKeys) {
            if (!bucketPriorityList.contains(previousKey)) {
                keys.add(previousKey);
            }
        }
    }

    public static class DecoderEntry<T, R> {
        private final Class<T> dataClass;
        public final ResourceDecoder<T, R> decoder;
        public final Class<R> resourceClass;

        public DecoderEntry(@NonNull Class<T> dataClass,
                            @NonNull Class<R> resourceClass,
                            ResourceDecoder<T, R> decoder) {
            this.dataClass = dataClass;
            this.resourceClass = resourceClass;
            this.decoder = decoder;
        }

        public boolean handles(@NonNull Class<?> dataClazz, @NonNull Class<?> resourceClazz) {
            // The requested data class must be a subtype of the entry's data class, while the
            // entry's resource class must be a subtype of the requested one. For example, an entry
            // for (Object, String) serves a request for (String, CharSequence).
            return dataClass.isAssignableFrom(dataClazz) && resourceClazz.isAssignableFrom(resourceClass);
        }
    }
    
}
