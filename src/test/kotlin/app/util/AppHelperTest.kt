package app.util

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class AppHelperTest {

    /** Version order (numeric per part, missing parts count as 0) and the identity masks shown on the pages. */
    @Test
    fun versionOrderAndMasks() {
        assertEquals(-1, AppHelper.compareVersion("1.9.9", "1.10"))
        assertEquals(0, AppHelper.compareVersion("2.0", "2.0.0"))
        assertEquals(1, AppHelper.compareVersion("3.1", "3.0.9"))
        assertEquals("138****5678", IdentityUtil.maskPhone("13812345678"))
        assertEquals("**明", IdentityUtil.maskName("王小明"))
        assertEquals("1*************123X", IdentityUtil.maskBankCard("11010519491231123X"))
        assertEquals("1949-12-31", IdentityUtil.parseCertificate("11010519491231123X")["birthday"])
        assertTrue(IdentityUtil.parseCertificate("12345").isEmpty())
    }
}
