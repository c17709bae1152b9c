/*
 * Drives the certification screens against the shared local server. A signed-in user's level is
 * opened through the SDK and raised by bank card, and the new level flows back through activity
 * results to the certification screen and to the profile-update listener. Robolectric only records
 * started intents, so results are handed back by hand with receiveResult. The upgrade screen's
 * result must be delivered before the certification screen's, since the latter is given the
 * upgrade screen's result intent. A second test checks that a cancelled step adds nothing and
 * leaves its button usable.
 */
package com.lib.mztiam.activity

import android.app.Activity
import android.content.Intent
import com.lib.mztiam.TestServer
import com.lib.mztiam.api.Constant
import com.lib.mztiam.sdk.BCMZTSDK
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CertificationActivityTest {

    @Test
    fun levelShownAndRaisedByBankCardCertification() {
        val server = TestServer.server
        // The level set here is what the certification screen shows as L3 below.
        server.addUser("13800000009", "Level123", "郑一", "110101199001010077").level = 3
        Constant.authorization = server.signIn("13800000009")
        var updated: String? = null
        BCMZTSDK().setOnProfileUpdateListener(object : BCMZTSDK.OnProfileUpdateListener {
            override fun onProfileUpdate(profileUserInfo: String) { updated = profileUserInfo }
        })
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        BCMZTSDK().openLevelUp(host)
        // The intent appears only after queued main-looper work has run, so the test waits for it
        // instead of reading it at once.
        TestServer.waitFor { shadowOf(host).peekNextStartedActivity() != null }

        val cert = Robolectric.buildActivity(CertificationActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        assertEquals("实名认证等级L3", cert.vBinding.tvLevel.text.toString())
        // For this two-character name only the last character is shown, the first masked with an
        // asterisk.
        assertEquals("*一", cert.vBinding.tvName.text.toString())
        cert.vBinding.tvUpgrade.performClick()
        val upgradeIntent = shadowOf(cert).nextStartedActivity
        val upgrade = Robolectric.buildActivity(CertificationUpgradeActivity::class.java, upgradeIntent).setup().get()
        upgrade.vBinding.tvBankCertificate.performClick()
        val bankIntent = shadowOf(upgrade).nextStartedActivity
        assertEquals(BankCardCertificationActivity::class.java.name, bankIntent.component!!.className)
        // Returning RESULT_OK for the bank intent marks that step done, which disables its button.
        shadowOf(upgrade).receiveResult(bankIntent, Activity.RESULT_OK, null)
        assertFalse(upgrade.vBinding.tvBankCertificate.isEnabled)

        // The upgrade screen's own result intent is passed back, so the raised level it carries
        // reaches the certification screen: 3 becomes 5 here.
        shadowOf(cert).receiveResult(upgradeIntent, Activity.RESULT_OK, shadowOf(upgrade).resultIntent)
        assertEquals("实名认证等级L5", cert.vBinding.tvLevel.text.toString())
        TestServer.waitFor { updated != null }
        assertFalse(updated.isNullOrEmpty())
        // Constant is process-wide static state, so the listener is cleared to keep it from firing
        // in later tests.
        Constant.profileUpdateListener = null
    }

    @Test
    fun cancelledBankCertificationIsNotCountedAfterFaceCertification() {
        // The upgrade screen starts from level 3, given in the intent_int extra.
        val upgrade = Robolectric.buildActivity(CertificationUpgradeActivity::class.java, Intent().putExtra("intent_int", 3)).setup().get()
        upgrade.vBinding.tvBankCertificate.performClick()
        shadowOf(upgrade).receiveResult(shadowOf(upgrade).nextStartedActivity, Activity.RESULT_CANCELED, null)
        upgrade.vBinding.tvFaceCertificate.performClick()
        shadowOf(upgrade).receiveResult(shadowOf(upgrade).nextStartedActivity, Activity.RESULT_OK, null)

        // Only the accepted face step counts: 3 plus one gives 4, and the cancelled bank step adds
        // nothing.
        assertEquals(4, shadowOf(upgrade).resultIntent.getIntExtra("intent_int", 0))
        assertTrue(upgrade.vBinding.tvBankCertificate.isEnabled)
    }
}
