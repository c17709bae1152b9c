package asn1;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

/** The authority key identifier extension value. */
public class AuthorityKeyIdentifierTest {

    /** A key identifier given through the setter is the one encoded. */
    @Test
    public void encodesSetKeyIdentifier() throws Exception {
        byte[] id = {1, 2, 3, 4};
        KeyIdentifier keyIdentifier = new KeyIdentifier("keyIdentifier");
        keyIdentifier.setTag(128, 0, 1, true);
        keyIdentifier.setValue(id);
        AuthorityKeyIdentifier aki = new AuthorityKeyIdentifier();
        aki.setKeyIdentifier(keyIdentifier);
        assertArrayEquals(id, org.bouncycastle.asn1.x509.AuthorityKeyIdentifier.getInstance(aki.encode()).getKeyIdentifier());
    }
}
