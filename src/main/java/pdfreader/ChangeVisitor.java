/*
 * One handler for each ReaderChange subclass, called from that subclass's accept.
 */
package pdfreader;

public abstract class ChangeVisitor {
    public abstract void visitList(ListChange change);

    public abstract void visitMode(ModeChange change);

    public abstract void visitText(TextChange change);
}
