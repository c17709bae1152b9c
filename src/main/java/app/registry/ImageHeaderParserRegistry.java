/*
 * Collects image header parsers in the order they are added.
 */
package app.registry;

import com.bumptech.glide.load.ImageHeaderParser;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Maintains an ordered list of {@link ImageHeaderParser}s.
 */
public final class ImageHeaderParserRegistry {
    private final List<ImageHeaderParser> parsers = new ArrayList<>();

    public synchronized void add(@NonNull ImageHeaderParser parser) {
        parsers.add(parser);
    }

    @NonNull
    public synchronized List<ImageHeaderParser> getParsers() {
        // Returns the internal list itself, so parsers added later also appear in a list already
        // handed out.
        return parsers;
    }
}
