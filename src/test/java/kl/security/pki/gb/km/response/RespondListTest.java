/*
 * Decodes a GB/T key-management response body whose respond type is read before the respond list,
 * with the list registered as that type's listener so it knows which entry form to build. The test
 * encodes an error package with BouncyCastle and checks that each decoded entry's chosen
 * alternative is the error package and that its fields come back.
 */
package kl.security.pki.gb.km.response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.DERUTF8String;
import kl.security.asn1.Sequence;
import org.junit.Test;

/**
 * GB/T key-management responses: the decoded respond type tells the respond list how to
 * read its entries (here an error package for an apply request).
 */
public class RespondListTest {

    static class Body extends Sequence {
        RespondType type = new RespondType("respondType");
        RespondList list = new RespondList("respondlist");

        /**
         * The type has to come before the list because decoding follows component order, and the
         * listener has to be told the type before the list's entries are read.
         */
        Body() {
            addComponent(type);
            addComponent(list);
            type.setListener(list);
        }
    }

    @Test
    public void errorTypeSelectsErrorPackages() throws Exception {
        ASN1EncodableVector err = new ASN1EncodableVector();
        // The error package is the request type 11, the error number 5, and an explicitly tagged
        // [0] sequence holding one UTF8 string.
        err.add(new ASN1Integer(11));
        err.add(new ASN1Integer(5));
        err.add(new DERTaggedObject(true, 0, new DERSequence(new DERUTF8String("bad key"))));
        ASN1EncodableVector body = new ASN1EncodableVector();
        body.add(new ASN1Integer(RespondType.RESPOND_TYPE_ERROR));
        // A sequence holding the single error-package sequence, which makes the list's only entry.
        body.add(new DERSequence(new DERSequence(err)));

        Body in = new Body();
        in.decode(new DERSequence(body).getEncoded());
        assertEquals(RespondType.RESPOND_TYPE_ERROR, in.type.getIntValue());
        Respond respond = (Respond) in.list.getComponent(0);
        // The error package has to be the very object the choice selected, not an equal copy.
        assertSame(respond.getErrorPkgRepond(), respond.getActual());
        assertEquals(5, respond.getErrorPkgRepond().getErrNo().getIntValue());
        assertEquals(11, respond.getErrorPkgRepond().getReqType().getIntValue());
    }
}
