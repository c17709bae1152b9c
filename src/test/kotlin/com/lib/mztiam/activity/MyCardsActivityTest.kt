/*
 * Runs the card screens end to end under Robolectric against the in-process TestServer. A
 * signed-in user opens the card list, goes through the add screens to the passport form and
 * submits it. The test then checks the card the server stored and a freshly built list screen.
 * Each screen is built from the intent the one before it started, so the taps must come in this
 * order.
 */
package com.lib.mztiam.activity

import android.widget.TextView
import com.lib.mztiam.R
import com.lib.mztiam.TestServer
import com.lib.mztiam.api.Constant
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MyCardsActivityTest {

    @Test
    fun passportAddedAndListed() {
        val server = TestServer.server
        server.addUser("13800000007", "Cards123", "周九", "110101199001010055")
        Constant.authorization = server.signIn("13800000007")

        val cards = Robolectric.buildActivity(MyCardsActivity::class.java).setup().get()
        // Waits until the server has recorded the getCredentialsInfo request, sent after the list
        // screen's setup, before tapping add.
        TestServer.waitFor { server.requests.lastOrNull()?.endsWith("getCredentialsInfo") == true }
        cards.vBinding.llAdd.performClick()
        val add = Robolectric.buildActivity(AddCardsActivity::class.java, shadowOf(cards).nextStartedActivity).setup().get()
        add.vBinding.layoutPassport.clIndex.performClick()
        val passport = Robolectric.buildActivity(AddPassportActivity::class.java, shadowOf(add).nextStartedActivity).setup().get()
        passport.vBinding.layoutLastName.etDetail.setText("ZHOU")
        passport.vBinding.layoutFirstName.etDetail.setText("JIU")
        passport.vBinding.layoutCard.etDetail.setText("E12345678")
        passport.vBinding.layoutDate.etDetail.setText("2020-01-01")
        passport.vBinding.btnConfirm.performClick()
        TestServer.waitFor { passport.isFinishing }

        // The passport number is stored under key "1" of the user's cards, in the certsNum field.
        assertEquals("E12345678", server.user("13800000007").cards["1"]!!["certsNum"])
        val reloaded = Robolectric.buildActivity(MyCardsActivity::class.java).setup().get()
        TestServer.waitFor { reloaded.vBinding.llCards.childCount == 1 }
        val row = reloaded.vBinding.llCards.getChildAt(0)
        assertEquals("护照", row.findViewById<TextView>(R.id.tvType)!!.text.toString())
        // Only the last four characters survive the mask, so E12345678 shows as ****5678.
        assertEquals("****5678", row.findViewById<TextView>(R.id.tvCard)!!.text.toString())
    }
}
