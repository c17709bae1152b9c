package cmp;

import asn1.Certificate2;

public class CaPubsResponse extends com.zentafen.security.asn1.c0_2 {
    private com.zentafen.security.asn1.d0_2 caPubs;
    private com.zentafen.security.asn1.d0_2 response;

    /**
     * caPubs is placed before response and is the only one given a tag; the getters return these
     * same instances, not copies.
     */
    public CaPubsResponse() {
        super();
        caPubs = new com.zentafen.security.asn1.d0_2("caPubs");
        caPubs.Y(Certificate2.class);
        caPubs.setTag(0x80, 1, 2, true);
        I(caPubs);
        response = new com.zentafen.security.asn1.d0_2("response");
        response.Y(CertResponse2.class);
        I(response);
    }

    public com.zentafen.security.asn1.d0_2 getCaPubs() {
        return caPubs;
    }

    public com.zentafen.security.asn1.d0_2 getResponse() {
        return response;
    }

    public CaPubsResponse(java.lang.String arg0) {
        this();
        setIdentifier(arg0);
    }
}
