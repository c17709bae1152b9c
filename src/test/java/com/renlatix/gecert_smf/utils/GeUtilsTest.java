package com.renlatix.gecert_smf.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.Date;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Certificate details shown by the GE cert SDK: name and number from the subject, then the validity. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GeUtilsTest {

    private static String cert(String subject) throws Exception {
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(1024);
        KeyPair kp = gen.generateKeyPair();
        byte[] der = new JcaX509v3CertificateBuilder(new X500Name("CN=GE CA"), BigInteger.TEN, new Date(0L), new Date(86400000L),
                new X500Name(subject), kp.getPublic()).build(new JcaContentSignerBuilder("SHA256withRSA").build(kp.getPrivate())).getEncoded();
        return Base64.getEncoder().encodeToString(der);
    }

    @Test
    public void nameAndNumberComeFromTheSubject() throws Exception {
        // A person: CN is the name, the number is the given-name attribute.
        String[] info = new String[4];
        assertNull(GeUtils.getBase64CertMes(cert("CN=Zhang San,GIVENNAME=350100199001011234"), info));
        assertEquals("Zhang San", info[0]);
        assertEquals("350100199001011234", info[1]);
        assertEquals(19, info[2].length());

        // An organisation whose 14-character CN is a code: O holds the 18-character credit code, then the name.
        info = new String[4];
        assertNull(GeUtils.getBase64CertMes(cert("CN=35010012345678,O=91350100MA2Y00000XExample Co"), info));
        assertEquals("91350100MA2Y00000X", info[1]);
        assertEquals("Example Co", info[0]);
    }
}
