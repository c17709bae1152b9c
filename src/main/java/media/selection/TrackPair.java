package media.selection;

import media.track.MediaTrack;
import media.track.TrackMetadata;

/**
 * A pair of tracks together with optional metadata.
 * <p/>
 * The second track and the metadata may be {@code null}.
 */
public final class TrackPair {
    private final MediaTrack first;
    private final MediaTrack second;
    private final TrackMetadata info;
    /**
     * Not part of equals or hashCode, so pairs that differ only in this flag are equal.
     */
    private final boolean enabled;

    public TrackPair(MediaTrack first, MediaTrack second, TrackMetadata info, boolean enabled) {
        this.first = first;
        this.second = second;
        this.info = info;
        this.enabled = enabled;
    }


    /**
     * A null argument equals only another null.
     */
    private static boolean safeEquals(Object a, Object b) {
        return (a == null) ? (b == null) : a.equals(b);
    }

    private static int safeHash(Object a) {
        return (a == null) ? 0 : a.hashCode();
    }

    /**
     * Gets the optional {@link TrackMetadata}.
     *
     * @return  The {@link TrackMetadata}, or {@code null} if none was given.
     */
    public TrackMetadata getInfo() {
        return info;
    }

    /**
     * Gets the first track in the pair.
     *
     * @return  The first track in the pair.
     */
    public MediaTrack getFirst() {
        return first;
    }

    /**
     * Gets the second track in the pair, or {@code null} if there is no such track.
     *
     * @return  The second track in the pair, or {@code null} if there is no such track.
     */
    public MediaTrack getSecond() {
        return second;
    }

    /** @inheritDoc */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TrackPair)) {
            return false;
        }
        
        TrackPair tp = (TrackPair)o;
        
        return safeEquals(first, tp.first) && safeEquals(second, tp.second) && safeEquals(info, tp.info);
    }

    /**
     * Checks if this track pair is enabled.
     *
     * @return  {@code true} if this track pair is enabled, and {@code false} if not.
     */
    public boolean isEnabled() {
        return enabled;
    }

    public boolean isSecondAbsent() {
        return second == null;
    }

    /** @inheritDoc */
    @Override
    public int hashCode() {
        // XOR is symmetric: pairs with first and second swapped hash alike while equals tells them
        // apart. A null member adds 0.
        return safeHash(first) ^ safeHash(second) ^ safeHash(info);
    }

    /** @inheritDoc */
    @Override
    public String toString() {
        // An absent info prints as the word null, otherwise its getValue() is shown.
        return "[ " + first + " , " + second + " : " + ((info != null) ? info.getValue() : "null") + " ]";
    }
}
