/*
 * A ReaderChange carrying parallel key and value arrays, stored as given and handed to visitList.
 */
package pdfreader;

public class ListChange extends ReaderChange {
    public final String[] keys;
    public final String[] values;

    public ListChange(boolean enable, String[] keys, String[] values) {
        super(enable);
        this.keys = keys;
        this.values = values;
    }

    public void accept(ChangeVisitor visitor) {
        visitor.visitList(this);
    }

}
