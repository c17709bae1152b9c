package media.track;

/**
 * Optional metadata of a TrackPair.
 */
public class TrackMetadata {
    private final String value;

    public TrackMetadata(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
