/*
 * Holds a list of TrackPair values together with a priority and an ordered flag. Equality and
 * hashing cover the pairs and the flag but not the priority.
 */
package media.selection;

import java.util.ArrayList;
import java.util.List;

public final class TrackPairList {
    private final List<TrackPair> pairs;
    private final int priority;
    private final boolean ordered;

    public TrackPairList(List<TrackPair> pairs, int priority, boolean ordered) {
        // Copies the caller's list, so later changes to that list do not alter this one.
        this.pairs = new ArrayList<TrackPair>(pairs);
        this.priority = priority;
        this.ordered = ordered;
    }

    public List<TrackPair> getPairs() {
        return pairs;
    }

    public int getPriority() {
        return priority;
    }

    /**
     * Compares element by element in list order and ignores both the priority and the ordered
     * flag.
     */
    public boolean matches(List<TrackPair> l) {
        return pairs.equals(l);
    }

    public boolean isOrdered() {
        return ordered;
    }

    /** @inheritDoc */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TrackPairList)) {
            return false;
        }

        TrackPairList tpl = (TrackPairList)o;
        return pairs.equals(tpl.getPairs()) && (ordered == tpl.ordered);
    }

    /** @inheritDoc */
    @Override
    public int hashCode() {
        return pairs.hashCode() ^ Boolean.valueOf(ordered).hashCode();
    }

    /** @inheritDoc */
    @Override
    public String toString() {
        return "{ " + pairs + " }";
    }
}
