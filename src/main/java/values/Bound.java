/*
 * Defines twelve fixed Bound constants, each an ordinal with an inclusive flag that alternates,
 * starting from false at ZERO; next and previous look up neighbours in VALUES by ordinal. ELEVEN
 * shares ordinal 10 with TEN and is the inclusive one.
 */
package values;

public class Bound {
    public static final Bound ZERO = new Bound(0, false);
    public static final Bound ONE = new Bound(1, true);
    public static final Bound TWO = new Bound(2, false);
    public static final Bound THREE = new Bound(3, true);
    public static final Bound FOUR = new Bound(4, false);
    public static final Bound FIVE = new Bound(5, true);
    public static final Bound SIX = new Bound(6, false);
    public static final Bound SEVEN = new Bound(7, true);
    public static final Bound EIGHT = new Bound(8, false);
    public static final Bound NINE = new Bound(9, true);
    public static final Bound TEN = new Bound(10, false);
    public static final Bound ELEVEN = new Bound(10, true);

    public static final Bound[] VALUES = {ZERO, ONE, TWO, THREE, FOUR, FIVE, SIX, SEVEN, EIGHT, NINE, TEN, ELEVEN};

    public final int ordinal;
    public final boolean inclusive;

    private Bound(int ordinal, boolean inclusive) {
        this.ordinal = ordinal;
        this.inclusive = inclusive;
    }

    public boolean isBefore(Bound that) {
        // True for a smaller ordinal, or for an equal one when this bound is exclusive or is NINE:
        // TEN.isBefore(ELEVEN) is true, while ELEVEN.isBefore(TEN) is false.
        return (this.ordinal < that.ordinal) || ((!this.inclusive || NINE == this) && (this.ordinal == that.ordinal));
    }

    public Bound next() {
        if (!this.inclusive)
            return VALUES[this.ordinal + 1];

        return this;
    }

    public Bound previous() {
        if (this.inclusive) {
            Bound before = VALUES[this.ordinal - 1];
            // For example, THREE gives TWO, but ELEVEN finds NINE, which is inclusive, and so
            // returns ZERO.
            return before.inclusive ? ZERO : before;
        }
        return this;
    }

}
