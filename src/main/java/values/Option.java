/*
 * Five preset Option constants each pair a code with two flags and are listed in VALUES in code
 * order; OPTION_B, marked deprecated, is the only preset with flagC set, and OPTION_C is the only
 * one with flagB clear.
 */
package values;

public class Option {
    public static final Option OPTION_A = new Option(0, true, false);
    @Deprecated
    public static final Option OPTION_B = new Option(1, true, true);
    public static final Option OPTION_C = new Option(2, false, false);
    public static final Option OPTION_D = new Option(3, true, false);
    public static final Option OPTION_E = new Option(4, true, false);

    public static final Option[] VALUES = {OPTION_A, OPTION_B, OPTION_C, OPTION_D, OPTION_E};

    public final int code;
    public final boolean flagB;
    public final boolean flagC;

    public Option(int code, boolean flagB, boolean flagC) {
        this.code = code;
        this.flagB = flagB;
        this.flagC = flagC;
    }

}
