package app.registry;

import com.bumptech.glide.load.ResourceEncoder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Contains an ordered list of {@link ResourceEncoder}s for given resource classes.
 */
public class ResourceEncoderRegistry {
    /**
     * List order is lookup priority; the first matching entry wins.
     */
    private final List<ResourceEncoderEntry<?>> entries = new ArrayList<>();

    /**
     * Appends the given encoder for the given resource class.
     *
     * @param resourceClass The base class of objects wrote by the encoder.
     * @param encoder       An {@link ResourceEncoder} capable of writing objects that extend
     *                      {@code resourceClass}.
     * @param <Z>           The type of objects that the encoder can write.
     */
    public synchronized <Z> void append(@NonNull Class<Z> resourceClass, @NonNull ResourceEncoder<Z> encoder) {
        entries.add(new ResourceEncoderEntry<>(resourceClass, encoder));
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public synchronized <Z> ResourceEncoder<Z> getEncoder(@NonNull Class<Z> resourceClass) {
        // Matches by isAssignableFrom, so an encoder for a supertype serves its subtypes. Returns
        // null when nothing matches.
        final int size = entries.size();
        for (int i = 0; i < size; i++) {
            ResourceEncoderEntry<?> entry = entries.get(i);
            if (entry.handles(resourceClass)) {
                return (ResourceEncoder<Z>) entry.encoder;
            }
        }

        return null;
    }

    /**
     * Prepends the given encoder for the given resource class.
     *
     * @param resourceClass The base class of objects wrote by the encoder.
     * @param encoder       An {@link ResourceEncoder} capable of writing objects that extend
     *                      {@code resourceClass}.
     * @param <Z>           The type of objects that the encoder can write.
     */
    public synchronized <Z> void prepend(@NonNull Class<Z> resourceClass, @NonNull ResourceEncoder<Z> encoder) {
        // Takes precedence over every existing entry, including earlier prepends.
        entries.add(0, new ResourceEncoderEntry<>(resourceClass, encoder));
    }

    public static final class ResourceEncoderEntry<T> {
        private final Class<T> dataClass;
        public final ResourceEncoder<T> encoder;

        public ResourceEncoderEntry(@NonNull Class<T> dataClass, @NonNull ResourceEncoder<T> encoder) {
            this.dataClass = dataClass;
            this.encoder = encoder;
        }

        public boolean handles(@NonNull Class<?> dataClassToHandle) {
            // True when the requested class equals the registered one or extends it. For example,
            // an entry for Object handles String.
            return dataClass.isAssignableFrom(dataClassToHandle);
        }
    }
}
