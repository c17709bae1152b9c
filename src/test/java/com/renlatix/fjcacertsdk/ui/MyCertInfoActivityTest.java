/*
 * Checks what MyCertInfoActivity shows from the "certMessage" SharedPreferences. The name and ID
 * number are masked, the algorithm is fixed, and the 16-character serial is split in two. With
 * nothing stored, the ID field stays empty. Views are found by resource name through the text
 * helper.
 */
package com.renlatix.fjcacertsdk.ui;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The certificate screen shows the stored certificate, name and ID number masked, the serial on two lines. */
@RunWith(RobolectricTestRunner.class)
public class MyCertInfoActivityTest {

    /**
     * Looks the view id up by name at runtime and returns the TextView's current text.
     */
    private static String text(MyCertInfoActivity a, String id) {
        return ((TextView) a.findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName()))).getText().toString();
    }

    @Test
    public void showsTheStoredCertificateMasked() {
        ApplicationProvider.getApplicationContext().getSharedPreferences("certMessage", Context.MODE_PRIVATE).edit()
                .putString("certName", "欧阳明").putString("certIdCard", "350102199001011234").putString("certBfz", "福建CA")
                .putString("certBegin", "2026-01-01").putString("certEnd", "2027-01-01").putString("certSn", "0123456789ABCDEF").commit();
        MyCertInfoActivity a = Robolectric.buildActivity(MyCertInfoActivity.class).setup().get();
        // Three characters become two stars and the last character. Every character except the
        // last is hidden.
        assertEquals("**明", text(a, "cert_name"));
        // 18 characters: the first 4 and last 4 are kept, and the 10 between become stars.
        assertEquals("3501**********1234", text(a, "cert_idcard"));
        // Nothing stored gives the algorithm, yet the screen shows SM2.
        assertEquals("SM2", text(a, "cert_algorithm"));
        assertEquals("2027-01-01", text(a, "cert_enddate"));
        // The serial "0123456789ABCDEF" is shown as its first 8 and last 8 characters on two
        // lines.
        assertEquals("01234567\n89ABCDEF", text(a, "cert_sn"));
    }

    @Test
    public void opensWithNoStoredCertificate() {
        // Robolectric gives each test fresh preferences, so nothing from the test above is stored
        // here.
        MyCertInfoActivity a = Robolectric.buildActivity(MyCertInfoActivity.class).setup().get();
        assertEquals("", text(a, "cert_idcard"));
    }
}
