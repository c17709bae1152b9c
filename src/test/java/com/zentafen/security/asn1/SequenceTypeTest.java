/*
 * Checks that a SequenceType subclass encodes to exactly the DER bytes BouncyCastle produces for
 * the same four values, and decodes those bytes back into the same values. Record holds an
 * INTEGER, an OBJECT IDENTIFIER, an OCTET STRING and a UTF8String.
 */
package com.zentafen.security.asn1;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.math.BigInteger;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERUTF8String;
import org.junit.Test;

/** ASN.1 DER of the com.zentafen runtime, checked against BouncyCastle's encoder. */
public class SequenceTypeTest {

    static class Record extends SequenceType {
        AsnInteger version = new AsnInteger("version");
        ObjectIdentifier2 type = new ObjectIdentifier2("type");
        OctetStringType data = new OctetStringType("data");
        Asn1Utf8String name = new Asn1Utf8String("name");

        /**
         * The order of addComponent calls is the order of the elements in the SEQUENCE, so it must
         * match the order in which values are added to the BouncyCastle vector.
         */
        Record() {
            addComponent(version);
            addComponent(type);
            addComponent(data);
            addComponent(name);
        }
    }

    @Test
    public void encodesAndDecodesLikeBouncyCastle() throws Exception {
        ASN1EncodableVector v = new ASN1EncodableVector();
        // 300 is 0x012C, so the integer needs two content bytes, not one.
        v.add(new ASN1Integer(300));
        v.add(new ASN1ObjectIdentifier("1.2.156.10197.1.301"));
        v.add(new DEROctetString(new byte[] {1, 2, 3}));
        // The two CJK characters take three UTF-8 bytes each, six in all.
        v.add(new DERUTF8String("名字"));
        byte[] expected = new DERSequence(v).getEncoded();

        Record out = new Record();
        out.version.setValue(BigInteger.valueOf(300));
        out.type.setDotted("1.2.156.10197.1.301");
        out.data.setValue(new byte[] {1, 2, 3});
        out.name.setValue("名字");
        // Byte-for-byte equality covers tags, lengths and content of all four elements and of the
        // enclosing SEQUENCE.
        assertArrayEquals(expected, out.encode());

        Record in = new Record();
        in.decode(expected);
        assertEquals(BigInteger.valueOf(300), in.version.getValue());
        // The decoded identifier prints in the same dotted form that setDotted took.
        assertEquals("1.2.156.10197.1.301", in.type.toString());
        assertArrayEquals(new byte[] {1, 2, 3}, (byte[]) in.data.getValue());
        assertEquals("名字", in.name.getValue());
    }
}
