package app.wallet

import app.PageTestKit
import app.news.viewmodel.MainViewModel
import app.prefs2.SpUtils
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The balance card's model (D0095Component, drawn by MenuCardContent, which is still left out of the build). */
@RunWith(RobolectricTestRunner::class)
class BalanceViewModelTest {
    @get:Rule(order = 1)
    val server = PageTestKit.Server(signedIn = true)
    private val backend get() = server.backend

    /** No pay-code token yet: nothing is asked; with the token the wallet's balance from the server shows, cents as yuan. */
    @Test
    fun balanceOfTheSignedInWallet() {
        val vm = BalanceViewModel()
        vm.loadBalance()
        assertEquals("¥ 0.00", vm.balance.value)
        MainViewModel().fetchQrCodeToken(false)
        PageTestKit.waitUntil { !SpUtils.getString("QRCODE_TOKEN").isNullOrEmpty() }
        vm.loadBalance()
        PageTestKit.waitUntil { vm.balance.value != "¥ 0.00" }
        assertEquals("¥ 123.45", vm.balance.value)
    }
}
