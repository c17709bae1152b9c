/*
 * Checks that the ten-year validity radio fills the end date from the start date, and that the
 * register tap then gets past the ID-card checks and stops at the password check.
 */
package com.lib.mztiam.activity

import com.lib.mztiam.R
import com.lib.mztiam.TestServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MZRegisterActivityTest {

    @Test
    fun validityRadioSetsEndDateAndPassesTheIdCardCheck() {
        // Touching the server first sets the domain the app reads when the application is created.
        TestServer.server
        val controller = Robolectric.buildActivity(MZRegisterActivity::class.java).setup().visible()
        val b = controller.get().vBinding
        b.etPhone.setText("13800000009")
        b.etName.setText("周九")
        b.etCard.setText("110101199001011237")
        b.layoutValidDate.etText.setText("2020-03-15")
        b.radio10.performClick()
        // Ten years from 2020-03-15 gives 2030-03-15.
        assertEquals("2030-03-15", b.layoutInvalidDate.etText.text.toString())

        b.btnReg.performClick()
        // the validity check passed: the next check (password length) answers
        assertEquals(controller.get().getString(R.string.toast_input_password), ShadowToast.getTextOfLatestToast())
        controller.destroy()
    }
}
