package app.wallet

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import org.robolectric.Robolectric
import androidx.compose.ui.test.onAllNodesWithText
import app.PageTestKit
import app.news.viewmodel.MainViewModel
import app.prefs2.SpUtils
import com.selrotra.api.component.D0095Component
import localbackend.LocalBackend
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BalanceViewModelTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private lateinit var backend: LocalBackend

    @Before
    fun start() {
        backend = LocalBackend.start()
        PageTestKit.useServer(backend)
        PageTestKit.signIn(backend)
    }

    @After
    fun stop() = PageTestKit.finish(backend)

    /** The balance card (D0095) of a signed-in user with a pay-code token shows the wallet's balance from the server, cents as yuan. */
    @Test
    fun balanceCardShowsTheWallet() {
        MainViewModel().fetchQrCodeToken(false)
        PageTestKit.waitUntil { !SpUtils.getString("QRCODE_TOKEN").isNullOrEmpty() }
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent { D0095Component(title = null) {} }
        compose.waitUntil(10_000) { compose.onAllNodesWithText("¥ 123.45").fetchSemanticsNodes().isNotEmpty() }
    }
}
