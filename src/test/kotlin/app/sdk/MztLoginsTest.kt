package app.sdk

import android.Manifest
import android.app.Application
import android.content.Intent
import android.telephony.TelephonyManager
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.PageTestKit
import com.selrotra.api.room.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import android.widget.EditText
import android.widget.TextView
import app.event2.UiEvent
import com.dormetix.convforhome.R as AppR
import com.dormetix.convforhome.activity.LoginActivity
import com.dormetix.convforhome.activity.UserAuthActivity
import com.lib.mztiam.activity.CertificationActivity
import com.lib.mztiam.activity.UserCenterActivity
import com.lib.mztiam.api.Constant
import org.greenrobot.eventbus.EventBus
import com.dormetix.convforhome.activity.MainActivity
import com.dormetix.convforhome.utils.UserInfoUtil
import com.lib.mztiam.R
import com.lib.mztiam.TestServer
import com.lib.mztiam.activity.MZLoginActivity
import com.lib.mztiam.activity.MZRegisterActivity
import com.lib.mztiam.captcha.view.multicaptcha.BlockPuzzleDialog
import com.lib.mztiam.face.SilentActivity
import com.lib.mztiam.utils.PrefUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

/** The account library as the app configures it (MztUtils.initSdk at the app's start), reached through the app's login. */
@RunWith(RobolectricTestRunner::class)
class MztLoginsTest {
    @get:Rule
    val server = PageTestKit.Server()
    private val mzt get() = TestServer.server
    private val opened = mutableListOf<ActivityController<*>>()

    @After
    fun close() {
        opened.reversed().forEach { it.pause().stop().destroy() }
        PrefUtil.clear()   // the account library's session ends with the test
    }

    /** The app's login (MainActivity below it when the app's own login is to follow) handing over to the account library's screen. */
    private fun openAccountLogin(withMain: Boolean = false): MZLoginActivity {
        if (withMain) openMain()
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        return Robolectric.buildActivity(MZLoginActivity::class.java, shadowOf(login).nextStartedActivity).also { opened += it }.setup().get()
    }

    private fun openMain() {
        // analytics points of earlier tests (the database outlives a test) would be uploaded after this test once the user is in
        runBlocking(Dispatchers.IO) { AppDatabase.getDatabase(ApplicationProvider.getApplicationContext()).clearAllTables() }
        opened += Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    /** The account library's login of [phone] handing its tokens to the app (MztUtils' callback), which logs in with them; the library's token. */
    private fun appLogin(phone: String): String {
        val token = mzt.signIn(phone)
        EventBus.getDefault().post(UiEvent(UiEvent.EventType.MZT_LOGIN_SUCCESS, token, "rt"))
        TestServer.waitFor { UserInfoUtil.isLoggedIn() && UserInfoUtil.getTelephone() == phone }
        return token
    }

    /** Real-name in the app (level 2, as G002 opens it) real-names the user on the account server too: the user center shows L3 and 账号等级 opens the level page. */
    @Test
    fun appRealNameReachesTheUserCenter() {
        mzt.addUser("13800000083", "Pwd#123", "周三", "350301199001011283")
        openMain()
        Constant.authorization = appLogin("13800000083")
        assertEquals(1, UserInfoUtil.getAuthLevel())
        val intent = Intent(ApplicationProvider.getApplicationContext(), UserAuthActivity::class.java).putExtra("CERT_INTENT", "CERT_INTENT_LV2")
        val auth = Robolectric.buildActivity(UserAuthActivity::class.java, intent).also { opened += it }.setup().get()
        TestServer.waitFor { auth.findViewById<TextView>(AppR.id.tv_certType).length() > 0 }
        auth.findViewById<EditText>(AppR.id.et_username).setText("周三")
        auth.findViewById<EditText>(AppR.id.et_identity_number).setText("350301199001011283")
        auth.findViewById<View>(AppR.id.bt_submit).performClick()
        TestServer.waitFor { auth.isFinishing }

        val center = Robolectric.buildActivity(UserCenterActivity::class.java).also { opened += it }.setup().get()
        TestServer.waitFor { center.vBinding.layoutCertificate.rightText == "L3级" }
        center.vBinding.layoutCertificate.flIndex.performClick()
        assertEquals(CertificationActivity::class.java.name, shadowOf(center).nextStartedActivity.component!!.className)
    }

    /** A user real-named in the account library (its level 3) has the app's level 2 after signing in again. */
    @Test
    fun libraryRealNameReachesTheAppAtTheNextLogin() {
        mzt.addUser("13800000084", "Pwd#123", "郑四", "350301199001011284")
        openMain()
        appLogin("13800000084")
        assertEquals(1, UserInfoUtil.getAuthLevel())
        mzt.user("13800000084").level = 3 // the library's real-name (UserCenterActivityTest goes through its screens)
        appLogin("13800000084")
        TestServer.waitFor { UserInfoUtil.getAuthLevel() == 2 }
        assertEquals(2, UserInfoUtil.getAuthLevel())
    }

    /** SMS login: image code, then the SMS code sent to the phone; the app is logged in (the location the app handed on lets it send). */
    @Test
    fun smsLogin() {
        mzt.addUser("13800000001", "Pwd#123", "张三", "350301199001011234")
        val account = openAccountLogin(withMain = true)
        account.vBinding.tvSwitch.performClick()
        TestServer.waitFor { account.imageUUID != null }
        account.vBinding.etPhone.setText("13800000001")
        account.vBinding.etImgCode.setText(mzt.imageCodes[account.imageUUID])
        account.vBinding.tvSendSms.performClick()
        TestServer.waitFor { !account.vBinding.tvSendSms.isEnabled }   // the resend countdown: the code is sent
        account.vBinding.etSms.setText(mzt.lastSms["13800000001"])
        account.vBinding.checkBox.isChecked = true
        account.vBinding.btnLogin.performClick()
        TestServer.waitFor { UserInfoUtil.isLoggedIn() }
        assertEquals("13800000001", UserInfoUtil.getTelephone())
    }

    /** One-click login: the button the app's config shows asks the SIM's operator SDK (Telecom here), whose answer (no mobile data) is shown. */
    @Test
    fun oneClickLoginAsksTheOperator() {
        shadowOf(ApplicationProvider.getApplicationContext<Application>().getSystemService(TelephonyManager::class.java)).setSimOperator("46011")
        val account = openAccountLogin()
        assertEquals(View.VISIBLE, account.vBinding.btnOneClick.visibility)
        account.vBinding.checkBox.isChecked = true
        account.vBinding.btnOneClick.performClick()
        TestServer.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        assertTrue(ArrayList<View>().also { dialog.findViewsWithText(it, "请打开手机移动数据流量，如果仍无法使用请更换登录方式。", View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty())
        assertTrue(ShadowLog.getLogsForTag("MZTIAM").any { it.msg.contains("80000") })
    }

    /** Register from the login screen: SMS code after the captcha, the location the app handed on, the face check (begun behind the engine's licence) passed to the account server; then the new user logs in with that phone and password and the app is logged in. */
    @Test
    fun registerThenLogIn() {
        val account = openAccountLogin(withMain = true)
        account.vBinding.tvRegister.performClick()
        val reg = Robolectric.buildActivity(MZRegisterActivity::class.java, shadowOf(account).nextStartedActivity).also { opened += it }.setup().get()
        reg.vBinding.etPhone.setText("13900000021")
        reg.vBinding.etName.setText("孙二")
        reg.vBinding.etCard.setText("110101199003071233")
        reg.vBinding.layoutValidDate.etText.setText("2020-01-01")
        reg.vBinding.cardStatusGroup.check(R.id.radio10)
        reg.vBinding.etPwd.setText("Reg#12345")
        reg.vBinding.etPwdAgain.setText("Reg#12345")
        reg.vBinding.tvSendSms.performClick()
        TestServer.waitFor { ShadowDialog.getShownDialogs().any { it is BlockPuzzleDialog } }   // the app's own start dialogs may come after it
        ShadowDialog.getShownDialogs().filterIsInstance<BlockPuzzleDialog>().single().check(TestServer.captchaGap())
        TestServer.waitFor { reg.vBinding.etSms.isEnabled }
        reg.vBinding.etSms.setText(mzt.lastSms["13900000021"])
        reg.vBinding.checkBox.isChecked = true
        shadowOf(reg.application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
        reg.vBinding.btnReg.performClick()
        val liveness = shadowOf(reg).nextStartedActivity
        assertEquals(SilentActivity::class.java.name, liveness.component!!.className)
        shadowOf(reg).receiveResult(liveness, 1001, Intent().putExtra("intent_str", "sign-1").putExtra("intent_byte", byteArrayOf(1, 2, 3)))
        TestServer.waitFor { reg.isFinishing }
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast())
        account.vBinding.etPhone.setText("13900000021")
        account.vBinding.etPwd.setText("Reg#12345")
        account.vBinding.checkBox.isChecked = true
        account.vBinding.btnLogin.performClick()
        TestServer.waitFor { UserInfoUtil.isLoggedIn() }
        assertEquals("13900000021", UserInfoUtil.getTelephone())
    }
}
