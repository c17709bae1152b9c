package app.wallet

import app.PageTestKit
import app.news.viewmodel.MainViewModel
import app.prefs2.SpUtils
import localbackend.LocalBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The balance card's model (D0095Component, drawn by MenuCardContent, which is still left out of the build). */
@RunWith(RobolectricTestRunner::class)
class BalanceViewModelTest {
    private lateinit var backend: LocalBackend

    @Before
    fun start() {
        backend = LocalBackend.start()
        PageTestKit.useServer(backend)
        PageTestKit.signIn(backend)
    }

    @After
    fun stop() = PageTestKit.finish(backend)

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
