/*
 * Hands ExoPlayer a fresh FlacExtractor as the only extractor on each call, so this factory can
 * sniff and parse FLAC streams and nothing else.
 */
package media.flac;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.flac.FlacExtractor;

import java.util.List;
import java.util.Map;

public final class FlacExtractorFactory implements ExtractorsFactory {

    public static final FlacExtractorFactory INSTANCE = new FlacExtractorFactory();

    /** @inheritDoc */
    @Override
    public Extractor[] createExtractors() {
        return new Extractor[] {new FlacExtractor()};
    }

    /** @inheritDoc */
    @Override
    public Extractor[] createExtractors(Uri uri, Map<String, List<String>> map) {
        // Defers to the interface default, which ignores the URI and headers and returns the
        // result of createExtractors().
        return ExtractorsFactory.super.createExtractors(uri, map);
    }

}
