/*
 * A ReaderChange whose mode is picked by ordinal; an index outside SignatureState.values() throws
 * ArrayIndexOutOfBoundsException.
 */
package pdfreader;

import com.zalratec.bookreadpdf.bookreadslideview.SignatureState;

public class ModeChange extends ReaderChange {
    public final SignatureState mode;

    public ModeChange(boolean enable, int signatureIndex) {
        super(enable);
        mode = SignatureState.values()[signatureIndex];
    }

    public void accept(ChangeVisitor visitor) {
        visitor.visitMode(this);
    }
}
