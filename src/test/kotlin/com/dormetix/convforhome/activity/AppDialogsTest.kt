/*
 * Drives the dialogs of app.dialog2 through the activities that show them, with a LocalBackend
 * started before and shut down after each test. Every activity built through open, or added to
 * opened directly, is torn down in stop before PageTestKit.finish receives the backend, so its
 * fragments do not outlive the test. The notice tests wait until a dialog is attached under its
 * tag, then click through it or recreate the host and wait for the restored dialog to remove
 * itself. The fingerprint test stubs the biometric and fingerprint services before a third-party
 * login leads to the setup page.
 */
package com.dormetix.convforhome.activity

import android.hardware.biometrics.BiometricManager
import android.hardware.fingerprint.FingerprintManager
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.PageTestKit
import app.prefs2.SpUtils
import app.dialog2.FingerprintDialog
import app.dialog2.NoticeMessageDialog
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

/** Dialogs of app.dialog2 reached from the activities that open them (here, after the Compose page tests of app.*). */
@RunWith(RobolectricTestRunner::class)
class AppDialogsTest {
    /**
     * Fresh for each test; stop hands it to PageTestKit.finish.
     */
    private lateinit var backend: LocalBackend

    @Before
    fun start() {
        backend = LocalBackend.start()
    }

    /**
     * Controllers of the activities this class built, kept so stop can tear each one down.
     */
    private val opened = mutableListOf<org.robolectric.android.controller.ActivityController<*>>()

    /**
     * Builds an activity, records its controller in opened and runs setup; the intent defaults to
     * null and is handed to Robolectric unchanged.
     */
    private fun <T : android.app.Activity> open(cls: Class<T>, intent: android.content.Intent? = null): T =
        Robolectric.buildActivity(cls, intent).also { opened += it }.setup().get()

    @After
    fun stop() {
        // runCatching keeps one controller that cannot be paused or destroyed, such as one already
        // recreated, from throwing here and skipping the backend shutdown below.
        opened.forEach { runCatching { it.pause().stop().destroy() } }
        PageTestKit.finish(backend)
    }

    /** The backend's notice opens NoticeMessageDialog on MainActivity with its texts; its button opens the notice's page, marks it read and closes; a later start shows it no more. */
    @Test
    fun noticeMessageFromServer() {
        val activity = open(MainActivity::class.java)
        // The notice comes from the backend after setup returns, so the dialog is looked up by tag
        // only once it is present.
        PageTestKit.waitUntil { activity.supportFragmentManager.findFragmentByTag("NoticeDialog") != null }
        val dialog = activity.supportFragmentManager.findFragmentByTag("NoticeDialog") as NoticeMessageDialog
        val view = dialog.requireView()
        assertEquals("系统公告", view.findViewById<TextView>(R.id.tv_notice_title).text.toString())
        assertEquals("城市服务平台已上线新功能。", view.findViewById<TextView>(R.id.tv_msg).text.toString())
        val ok = view.findViewById<TextView>(R.id.btn_ok)
        assertEquals("查看", ok.text.toString())
        ok.performClick()
        PageTestKit.waitUntil { !dialog.isAdded }
        // nextStartedActivity returns null once the queue is empty, which ends the sequence; first
        // throws if no queued intent targets WebViewActivity.
        val started = generateSequence { shadowOf(activity).nextStartedActivity }.first { it.component?.className == WebViewActivity::class.java.name }
        assertEquals("https://api.example/sop/h5/notice/N1", (started.getSerializableExtra("MENU_BEAN") as MenuBean).menuAppUrl)
        // The read mark is stored under a key built from the notice id, with that id as its value.
        assertEquals("N1", SpUtils.getString("NOTICE_READED_PREFIX_N1"))

        // A second MainActivity on the same preferences still loads notice N1 into the view model,
        // but the read mark keeps the dialog from being added.
        val again = open(MainActivity::class.java)
        val notice = androidx.lifecycle.ViewModelProvider(again)[app.news.viewmodel.MainViewModel::class.java].notice
        PageTestKit.waitUntil { notice.value != null }
        assertEquals("N1", notice.value!!.notice!!.id)
        assertEquals(null, again.supportFragmentManager.findFragmentByTag("NoticeDialog"))
    }

    /** MainActivity recreated (a rotation) while the server's notice shows: the restored NoticeMessageDialog, which has no notice, closes instead of crashing. */
    @Test
    fun noticeMessageClosesWhenRecreated() {
        val page = Robolectric.buildActivity(MainActivity::class.java).also { opened += it }.setup()
        PageTestKit.waitUntil { page.get().supportFragmentManager.findFragmentByTag("NoticeDialog") != null }
        // recreate destroys and rebuilds the activity; the fragment manager restores the dialog,
        // but not the notice that was handed to it in code.
        page.recreate()
        PageTestKit.waitUntil { page.get().supportFragmentManager.findFragmentByTag("NoticeDialog") == null }
        assertEquals(null, page.get().supportFragmentManager.findFragmentByTag("NoticeDialog"))
    }

    /** A page with NoticeLogoDialog open, recreated (a rotation): the restored dialog, which has no notice, closes instead of crashing. */
    @Test
    fun noticeLogoClosesWhenRecreated() {
        val page = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).also { opened += it }.setup()
        // The NoticeBean is parsed by Gson from a literal that gives it a title, content and a
        // status of 0.
        val notice = com.google.gson.Gson().fromJson("{\"noticeTitle\":\"系统公告\",\"noticeContent\":\"新功能\",\"noticeStatus\":0}", com.selrotra.bean.NoticeBean::class.java)
        // The notice is set through setNotice before show, which is the state recreation does not
        // restore.
        app.dialog2.NoticeLogoDialog().apply { setNotice(notice) }.show(page.get().supportFragmentManager, "PopupDialog")
        PageTestKit.waitUntil { page.get().supportFragmentManager.findFragmentByTag("PopupDialog")?.view != null }
        page.recreate()
        PageTestKit.waitUntil { page.get().supportFragmentManager.findFragmentByTag("PopupDialog") == null }
        assertEquals(null, page.get().supportFragmentManager.findFragmentByTag("PopupDialog"))
    }

    /** A page with a notice from showNoticeDialog open, recreated (a rotation): the restored NoticeStatusDialog, which has no notice, closes instead of crashing. */
    @Test
    fun noticeStatusClosesWhenRecreated() {
        val page = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).also { opened += it }.setup()
        val notice = com.google.gson.Gson().fromJson("{\"noticeTitle\":\"系统公告\",\"noticeContent\":\"新功能\",\"noticeStatus\":0}", com.selrotra.bean.NoticeBean::class.java)
        // showNoticeDialog adds its dialog under the tag NoticeDialog, which the waits below look
        // for.
        com.selrotra.api.component.showNoticeDialog(page.get(), notice) {}
        PageTestKit.waitUntil { page.get().supportFragmentManager.findFragmentByTag("NoticeDialog")?.view != null }
        page.recreate()
        PageTestKit.waitUntil { page.get().supportFragmentManager.findFragmentByTag("NoticeDialog") == null }
        assertEquals(null, page.get().supportFragmentManager.findFragmentByTag("NoticeDialog"))
    }

    /** A login on a device with enrolled biometrics (BiometricAuth) opens the fingerprint page; a failed touch shows the error, a recognised one stores the fingerprint login. */
    @Test
    fun fingerprintSetupAfterLogin() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        // Makes the device report strong biometric authentication as available and one enrolled
        // fingerprint before the login runs.
        Shadow.extract<ShadowBiometricManager>(context.getSystemService(BiometricManager::class.java)).apply {
            setCanAuthenticate(true)
            setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_STRONG)
        }
        val finger = Shadow.extract<ShadowFingerprintManager>(context.getSystemService(FingerprintManager::class.java))
        finger.setIsHardwareDetected(true)
        finger.setDefaultFingerprints(1)
        // Points the app's requests at this test's backend before the login is submitted.
        PageTestKit.useServer(backend)
        val third = open(ThirdLoginActivity::class.java)
        third.submitLogin(mutableMapOf("grant_type" to "mzt", "token" to "mzt-demo-token"))
        PageTestKit.waitUntil { third.isFinishing }
        // The intent ThirdLoginActivity started after the login is replayed to build the
        // SimpleBackActivity it targets.
        val page = open(SimpleBackActivity::class.java, shadowOf(third).nextStartedActivity)
        // FingerprintDialog sits in the child fragment manager of one of the page's fragments
        // under the tag finger, so every top-level fragment is searched.
        PageTestKit.waitUntil { page.supportFragmentManager.fragments.any { it.childFragmentManager.findFragmentByTag("finger") != null } }
        val dialog = page.supportFragmentManager.fragments.firstNotNullOf { it.childFragmentManager.findFragmentByTag("finger") } as FingerprintDialog
        // A failed touch must show the error text and leave FINGERPRINT empty; only the later
        // success stores "1" and a FINGERPRINT_UUID and finishes the page.
        finger.authenticationFails()
        assertEquals("指纹认证失败，请重试", dialog.requireView().findViewById<TextView>(R.id.tv_error_msg).text.toString())
        assertTrue(SpUtils.getString("FINGERPRINT").isNullOrEmpty())
        finger.authenticationSucceeds()
        PageTestKit.waitUntil { page.isFinishing }
        assertEquals("1", SpUtils.getString("FINGERPRINT"))
        assertFalse(SpUtils.getString("FINGERPRINT_UUID").isNullOrEmpty())
    }
}
