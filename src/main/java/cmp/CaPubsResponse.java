/*
 * An ASN.1 SEQUENCE with two SEQUENCE OF members, encoded in the order added: caPubs, holding
 * Certificate2 elements, and response, holding CertResponse2 elements. Only caPubs is given a tag
 * through setTag.
 */
package cmp;

import asn1.Certificate2;

public class CaPubsResponse extends com.zentafen.security.asn1.SequenceType {
    private com.zentafen.security.asn1.Asn1TypedSequenceOf caPubs;
    private com.zentafen.security.asn1.Asn1TypedSequenceOf response;

    public CaPubsResponse() {
        super();
        caPubs = new com.zentafen.security.asn1.Asn1TypedSequenceOf("caPubs");
        caPubs.setComponentClass(Certificate2.class);
        // The tag is what marks caPubs in the encoding, since response is left without one.
        caPubs.setTag(0x80, 1, 2, true);
        addComponent(caPubs);
        response = new com.zentafen.security.asn1.Asn1TypedSequenceOf("response");
        response.setComponentClass(CertResponse2.class);
        addComponent(response);
    }

    public com.zentafen.security.asn1.Asn1TypedSequenceOf getCaPubs() {
        return caPubs;
    }

    public com.zentafen.security.asn1.Asn1TypedSequenceOf getResponse() {
        return response;
    }

    /**
     * Runs the default constructor first, so the component layout exists before the identifier is
     * set.
     */
    public CaPubsResponse(java.lang.String identifier) {
        this();
        setIdentifier(identifier);
    }
}
