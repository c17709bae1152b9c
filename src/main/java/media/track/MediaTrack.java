package media.track;

/**
 * A track held by a TrackPair.
 */
public interface MediaTrack {
}
