package kl.security.pki.x509;

import kl.security.asn1.Any;
import kl.security.asn1.DecodeException;
import kl.security.asn1.DecodeStream;
import kl.security.asn1.Null;

public class OptionalNullAny extends Any {

    public OptionalNullAny() {
        super();
    }

    /**
     * Choosing Null here lets an Any holding a NULL decode without a type set in advance.
     */
    public void decode(DecodeStream stream) throws DecodeException {
        // Peek at the next tag; a NULL tag (0x05) makes the actual value a Null
        if (getActual()==null && stream.available()>1) {
	    	stream.mark(stream.getPosition());
	        if (stream.read() == 0x05) {
	            super.setActual(new Null("OptionalNull"));
	        }
	        // Rewinds to the mark, so the tag byte just peeked is decoded again by super.decode
	        // rather than skipped.
	        stream.reset();
        }
        super.decode(stream);
    }

	public OptionalNullAny(String name) {
		super(name);
	}
}
