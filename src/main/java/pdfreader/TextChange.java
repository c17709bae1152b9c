/*
 * A ReaderChange holding a text string, which accept passes to visitText.
 */
package pdfreader;

public class TextChange extends ReaderChange {
    public final String text;

    public TextChange(boolean enable, String s) {
        super(enable);
        text = s;
    }

    public void accept(ChangeVisitor visitor) {
        visitor.visitText(this);
    }
}
