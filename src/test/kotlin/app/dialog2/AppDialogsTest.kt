package app.dialog2

import android.hardware.biometrics.BiometricManager
import android.hardware.fingerprint.FingerprintManager
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.PageTestKit
import app.prefs2.SpUtils
import com.dormetix.convforhome.activity.MainActivity
import com.dormetix.convforhome.activity.ThirdLoginActivity
import com.dormetix.convforhome.activity.WebViewActivity
import com.dormetix.convforhome.pageUtils.SimpleBackActivity
import com.selrotra.api.R
import com.selrotra.bean.MenuBean
import localbackend.LocalBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowFingerprintManager

@RunWith(RobolectricTestRunner::class)
class AppDialogsTest {
    private lateinit var backend: LocalBackend

    @Before
    fun start() {
        backend = LocalBackend.start()
    }

    @After
    fun stop() = PageTestKit.finish(backend)

    /** The backend's notice opens NoticeMessageDialog on MainActivity with its texts; its button opens the notice's page, marks it read and closes; a later start shows it no more. */
    @Test
    fun noticeMessageFromServer() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        PageTestKit.waitUntil { activity.supportFragmentManager.findFragmentByTag("NoticeDialog") != null }
        val dialog = activity.supportFragmentManager.findFragmentByTag("NoticeDialog") as NoticeMessageDialog
        val view = dialog.requireView()
        assertEquals("系统公告", view.findViewById<TextView>(R.id.tv_notice_title).text.toString())
        assertEquals("城市服务平台已上线新功能。", view.findViewById<TextView>(R.id.tv_msg).text.toString())
        val ok = view.findViewById<TextView>(R.id.btn_ok)
        assertEquals("查看", ok.text.toString())
        ok.performClick()
        PageTestKit.waitUntil { !dialog.isAdded }
        val started = generateSequence { shadowOf(activity).nextStartedActivity }.first { it.component?.className == WebViewActivity::class.java.name }
        assertEquals("https://api.example/sop/h5/notice/N1", (started.getSerializableExtra("MENU_BEAN") as MenuBean).menuAppUrl)
        assertEquals("N1", SpUtils.getString("NOTICE_READED_PREFIX_N1"))

        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val notice = androidx.lifecycle.ViewModelProvider(again)[app.news.viewmodel.MainViewModel::class.java].notice
        PageTestKit.waitUntil { notice.value != null }
        assertEquals("N1", notice.value!!.notice!!.id)
        assertEquals(null, again.supportFragmentManager.findFragmentByTag("NoticeDialog"))
    }

    /** A login on a device with enrolled biometrics (BiometricAuth) opens the fingerprint page; a failed touch shows the error, a recognised one stores the fingerprint login. */
    @Test
    fun fingerprintSetupAfterLogin() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        Shadow.extract<ShadowBiometricManager>(context.getSystemService(BiometricManager::class.java)).apply {
            setCanAuthenticate(true)
            setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_STRONG)
        }
        val finger = Shadow.extract<ShadowFingerprintManager>(context.getSystemService(FingerprintManager::class.java))
        finger.setIsHardwareDetected(true)
        finger.setDefaultFingerprints(1)
        PageTestKit.useServer(backend)
        val third = Robolectric.buildActivity(ThirdLoginActivity::class.java).setup().get()
        third.submitLogin(mutableMapOf("grant_type" to "mzt", "token" to "mzt-demo-token"))
        PageTestKit.waitUntil { third.isFinishing }
        val page = Robolectric.buildActivity(SimpleBackActivity::class.java, shadowOf(third).nextStartedActivity).setup().get()
        PageTestKit.waitUntil { page.supportFragmentManager.fragments.any { it.childFragmentManager.findFragmentByTag("finger") != null } }
        val dialog = page.supportFragmentManager.fragments.firstNotNullOf { it.childFragmentManager.findFragmentByTag("finger") } as FingerprintDialog
        finger.authenticationFails()
        assertEquals("指纹认证失败，请重试", dialog.requireView().findViewById<TextView>(R.id.tv_error_msg).text.toString())
        assertTrue(SpUtils.getString("FINGERPRINT").isNullOrEmpty())
        finger.authenticationSucceeds()
        PageTestKit.waitUntil { page.isFinishing }
        assertEquals("1", SpUtils.getString("FINGERPRINT"))
        assertFalse(SpUtils.getString("FINGERPRINT_UUID").isNullOrEmpty())
    }
}
