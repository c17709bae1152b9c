package app.registry;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Contains an ordered list of {@link com.bumptech.glide.load.Encoder}
 * classes for given data classes.
 */
public class EncoderRegistry {
    /**
     * List order is lookup priority: the first entry whose class matches wins.
     */
    private final List<EncoderEntry<?>> entries = new ArrayList<>();

    /**
     * Appends a new encoder for objects of type {@code dataClass}.
     */
    public synchronized <T> void append(@NonNull Class<T> dataClass, @NonNull com.bumptech.glide.load.Encoder<T> encoder) {
        // Appended entries rank below all existing ones. Duplicates are kept, and the earlier
        // entry shadows the later.
        entries.add(new EncoderEntry<>(dataClass, encoder));
    }

    /**
     * Returns the first available encoder for the given data class.
     *
     * @param dataClass The class of input data
     * @param <T>       The type of input data.
     */
    @Nullable
    public synchronized <T> com.bumptech.glide.load.Encoder<T> getEncoder(@NonNull Class<T> dataClass) {
        // Matching uses isAssignableFrom, so an encoder registered for a supertype also serves its
        // subtypes. For example, one registered for Object matches String. Returns null when
        // nothing matches.
        for (EncoderEntry<?> entry : entries) {
            if (entry.handles(dataClass)) {

                // Unchecked cast; the entry's class is dataClass or one of its supertypes.
                return (com.bumptech.glide.load.Encoder<T>) entry.encoder;
            }
        }

        return null;
    }

    /**
     * Prepends a new encoder for objects of type {@code dataClass}.
     *
     * @param dataClass The class of the data
     * @param encoder   The encoder
     * @param <T>       The type of the data
     */
    public synchronized <T> void prepend(@NonNull Class<T> dataClass,
                                         @NonNull com.bumptech.glide.load.Encoder<T> encoder) {
        // Takes precedence over every existing entry, including earlier prepends.
        entries.add(0, new EncoderEntry<>(dataClass, encoder));
    }

    public static final class EncoderEntry<T> {
        private final Class<T> dataClass;
        public final com.bumptech.glide.load.Encoder<T> encoder;

        /**
         * The constructor.
         *
         * @param dataClass The class of the data
         * @param encoder   The encoder
         */
        public EncoderEntry(@NonNull Class<T> dataClass, @NonNull com.bumptech.glide.load.Encoder<T> encoder) {
            this.dataClass = dataClass;
            this.encoder = encoder;
        }

        /**
         * Returns {@code true} if the given class is handled by the contained encoder.
         *
         * @param requestedClass the class of the data to be wrote
         */
        public boolean handles(@NonNull Class<?> requestedClass) {
            return dataClass.isAssignableFrom(requestedClass);
        }
    }
}
