/*
 * Describes the field a curve is defined over, as a SEQUENCE of an object identifier and an ANY
 * whose type depends on that identifier. When the identifier is decoded, a listener calls
 * chooseParameters, which gives the ANY an INTEGER to decode into for a prime field and throws for
 * any other field type. The prime constructor sets both parts directly without the listener.
 */
package kl.security.ec.asn1.x962;

import java.math.BigInteger;

import kl.security.asn1.Any;
import kl.security.asn1.AsnInteger;
import kl.security.asn1.AsnObject;
import kl.security.asn1.DecodeListener;
import kl.security.asn1.ObjectIdentifier;
import kl.security.asn1.Sequence;

public class FieldID extends Sequence {

    private ObjectIdentifier mAlgorithm = new ObjectIdentifier("algorithm");

    private Any mParameters;

    public FieldID() {
        super();

        this.addComponent(this.mAlgorithm);

        this.mParameters = new Any("parameters");
        this.addComponent(this.mParameters);

        // The listener runs as soon as the identifier finishes decoding. That is when the ANY that
        // follows it gets its concrete type, ahead of its own contents.
        this.mAlgorithm.addDecodeListener(new DecodeListener() {

            public void objectDecoded(AsnObject object) {
                chooseParameters();
            }
        });
    }

    public void chooseParameters() {
        if (mAlgorithm.equals(X9ObjectIdentifier.id_fieldType_prime_field)) {
            this.mParameters.setActual(new AsnInteger());
        } else {
            throw new RuntimeException(
                    "FieldID now only support prime_field");
        }
    }

    public ObjectIdentifier getAlgorithm() {
        return mAlgorithm;
    }

    public Any getParameters() {
        return mParameters;
    }

    public FieldID(BigInteger prime) {
        this();

        this.getAlgorithm().copy(X9ObjectIdentifier.id_fieldType_prime_field);
        AsnInteger i = new AsnInteger();
        i.setValue(prime);

        this.mParameters.setActual(i);
    }
}
