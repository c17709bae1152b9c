package kl.security.pki.pkcs7;

import kl.security.asn1.UTCTime;

public class SigningTime extends UTCTime {

    public SigningTime() {
        super();
    }

    public SigningTime(String id) {
        this();
        setIdentifier(id);
    }
}
