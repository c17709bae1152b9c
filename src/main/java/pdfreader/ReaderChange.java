/*
 * A change with an enabled flag; this base accept does nothing.
 */
package pdfreader;

public class ReaderChange {
    public final boolean enabled;

    public ReaderChange(boolean enable) {
        enabled = enable;
    }

    public void accept(ChangeVisitor visitor) {
        return;
    }
}
