package scep;

import pkcs7.CrlSet;
import pkcs7.SignedData;

/** The SignedData inside a SCEP envelope; a GetCRL reply carries its CRLs in crls [1]. */
public class InnerSignedData extends SignedData {
    public InnerSignedData(String identifier) {
        super(identifier);
    }

    public CrlSet getAttributeList() {
        return getCrls();
    }
}
