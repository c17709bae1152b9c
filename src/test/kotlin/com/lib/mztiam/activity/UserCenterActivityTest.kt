/*
 * Exercises the user center and the screens it opens. Each test signs a TestServer user in by
 * setting Constant.authorization, then builds each screen from the intent the previous screen
 * started. It covers the profile load into PrefUtil and the address form, the level upgrade
 * through real-name authentication with a block-puzzle captcha, and the appeal detail's country.
 * It also covers how a registration's birth date and validity dates reach the profile and
 * bank-card forms. Server state is shared through the TestServer.server singleton, and each test
 * uses its own phone number.
 */
package com.lib.mztiam.activity

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lib.mztiam.R
import com.lib.mztiam.TestServer
import com.lib.mztiam.api.Constant
import com.lib.mztiam.api.bean.AppLogin
import com.lib.mztiam.api.bean.AppRegister
import com.lib.mztiam.api.bean.UserInfo
import com.lib.mztiam.api.service.UserService
import com.lib.mztiam.api.service.VerifyService
import com.lib.mztiam.captcha.view.multicaptcha.BlockPuzzleDialog
import com.lib.mztiam.utils.AesEncryptUtils
import kotlinx.coroutines.runBlocking
import com.lib.mztiam.dialog.SelectCityDialog
import com.lib.mztiam.utils.PrefUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class UserCenterActivityTest {

    /** Taps row [position] of the city list dialog now showing. */
    private fun pick(position: Int) {
        // Reads the newest dialog, which must be a SelectCityDialog, and the cast fails if another
        // dialog was shown last.
        val list = (ShadowDialog.getLatestDialog() as SelectCityDialog).findViewById<RecyclerView>(R.id.rvContent)!!
        val adapter = list.adapter as BaseQuickAdapter<*, *>
        // Fires the adapter's item click listener directly for the given position instead of
        // clicking a row view.
        adapter.onItemClickListener.onItemClick(adapter, list, position)
    }

    @Test
    fun profileLoadedAndAddressSaved() {
        val server = TestServer.server
        server.addUser("13800000006", "Center12", "孙八", "110101199001010044")
        Constant.authorization = server.signIn("13800000006")

        val center = Robolectric.buildActivity(UserCenterActivity::class.java).setup().get()
        // The wait ends once the profile's real name reaches PrefUtil, and the card ID is then
        // expected to be stored as well.
        TestServer.waitFor { PrefUtil.getRealName() == "孙八" }
        assertEquals("110101199001010044", PrefUtil.getCardId())
        // country set and level below 3: the profile sends the user to real-name authentication
        assertEquals(RealNameAuthenticationActivity::class.java.name, shadowOf(center).nextStartedActivity.component!!.className)

        center.vBinding.layoutAddress.flIndex.performClick()
        val modify = Robolectric.buildActivity(ModifyAddressActivity::class.java, shadowOf(center).nextStartedActivity).setup().get()
        // Waits for the screen's cities to arrive from the server before opening the city picker.
        TestServer.waitFor { modify.cities.isNotEmpty() }
        modify.vBinding.layoutCity.flIndex.performClick()
        // The first city row is picked here and the second district row below, and they are
        // expected to save as 350100 and 350103.
        pick(0)
        modify.vBinding.layoutDistrict.flIndex.performClick()
        pick(1)
        modify.vBinding.etDetail.setText("五一路 1 号")
        modify.vBinding.btnNext.performClick()
        TestServer.waitFor { modify.isFinishing }

        val saved = server.user("13800000006").customizeValues
        // customizeValues is a single string, so the check is a substring search for both area
        // codes and the street line, with the string itself as the failure message.
        assertTrue(saved, saved.contains("350100") && saved.contains("350103") && saved.contains("五一路 1 号"))
    }

    @Test
    fun levelShownAndRealNamedUserReachesBankCardCertification() {
        val server = TestServer.server
        // The level is set on the stored user before sign-in, so the profile is expected to report
        // L2级.
        server.addUser("13800000072", "Level123", "何二", "110101199001010074").level = 2
        Constant.authorization = server.signIn("13800000072")

        val center = Robolectric.buildActivity(UserCenterActivity::class.java).setup().get()
        TestServer.waitFor { center.vBinding.layoutCertificate.rightText == "L2级" }
        // below L3 the user center sends the user to real-name authentication first
        val realNameIntent = shadowOf(center).nextStartedActivity
        val realName = Robolectric.buildActivity(RealNameAuthenticationActivity::class.java, realNameIntent).setup().get()
        realName.vBinding.layoutValidDate.etText.setText("2020-03-15")
        realName.vBinding.radio10.performClick()
        realName.vBinding.btnNext.performClick()
        // Pressing next leads to the block-puzzle captcha, which is looked for among all shown
        // dialogs rather than only the latest one.
        TestServer.waitFor { ShadowDialog.getShownDialogs().any { it is BlockPuzzleDialog } }
        // the user center's city update, run after its first load, may show its loading dialog meanwhile
        ShadowDialog.getShownDialogs().filterIsInstance<BlockPuzzleDialog>().last().check(TestServer.captchaGap())
        TestServer.waitFor { realName.isFinishing }
        // The real-name screen's result is handed back by hand as RESULT_OK on the intent the
        // center started, after which the center is expected to show L3级.
        shadowOf(center).receiveResult(realNameIntent, Activity.RESULT_OK, null)
        TestServer.waitFor { center.vBinding.layoutCertificate.rightText == "L3级" }

        // At L3 the certificate row opens CertificationActivity, whose upgrade link leads to
        // CertificationUpgradeActivity and from there to bank-card certification.
        center.vBinding.layoutCertificate.flIndex.performClick()
        val cert = Robolectric.buildActivity(CertificationActivity::class.java, shadowOf(center).nextStartedActivity).setup().get()
        assertEquals("实名认证等级L3", cert.vBinding.tvLevel.text.toString())
        cert.vBinding.tvUpgrade.performClick()
        val upgrade = Robolectric.buildActivity(CertificationUpgradeActivity::class.java, shadowOf(cert).nextStartedActivity).setup().get()
        upgrade.vBinding.tvBankCertificate.performClick()
        assertEquals(BankCardCertificationActivity::class.java.name, shadowOf(upgrade).nextStartedActivity.component!!.className)
    }

    @Test
    fun appealPageShowsTheCountryOfTheUsersCertificateType() {
        val server = TestServer.server
        server.addUser("13800000085", "Appeal12", "吴三", "110101199001010085").level = 3
        Constant.authorization = server.signIn("13800000085")

        // The controllers are kept, not just the activities, so the three screens can be paused,
        // stopped and destroyed at the end.
        val center = Robolectric.buildActivity(UserCenterActivity::class.java).setup()
        TestServer.waitFor { center.get().vBinding.layoutCertificate.rightText == "L3级" }
        // The title bar's right button opens the appeal screen.
        center.get().vBinding.layoutTitle.tvRight.performClick()
        val appeal = Robolectric.buildActivity(MZAccountAppealActivity::class.java, shadowOf(center.get()).nextStartedActivity).setup()
        appeal.get().vBinding.btnNext.performClick()
        // The appeal screen finishes after next is pressed, and the detail screen is built from
        // the intent it started.
        TestServer.waitFor { appeal.get().isFinishing }
        val detail = Robolectric.buildActivity(MZAccountAppealDetailActivity::class.java, shadowOf(appeal.get()).nextStartedActivity).setup()
        // the user's resident ID card (111) is a mainland one: its country is China
        TestServer.waitFor { !detail.get().vBinding.layoutCountry.etText.text.isNullOrEmpty() }
        assertEquals("中国", detail.get().vBinding.layoutCountry.etText.text.toString())
        // Torn down newest first, the reverse of the order they were built in.
        listOf(detail, appeal, center).forEach { it.pause().stop().destroy() }
    }

    @Test
    fun registeredBirthDateAndValidityShownOnProfileAndBankCardScreens() {
        val server = TestServer.server
        // Registration runs with no session, so the authorization is cleared before the service
        // calls.
        Constant.authorization = ""
        // Registers through the services directly. A face check gives the verifyNo, an image code
        // and login session give the mfaId, and then register is called with the SMS code the
        // server recorded.
        runBlocking {
            val users = UserService.create()
            val face = users.realPersonAuthenticate("4", UserInfo.AuthPerson("钱九", "111",
                AesEncryptUtils.encrypt("350102198507150047"), "CHN", null, null, null, "pic", "sign")).data
            val image = VerifyService.create().getImageCode().data
            // The image code's answer is read back from server.imageCodes by its uuid.
            val mfaId = users.loginSession(AppLogin.LoginSession(AppLogin.SessionLogin("+86", "13800000047",
                server.imageCodes[image.uuid], image.uuid))).data.authSource.mfaId
            // The dates passed here, 2020-03-15 and 2040-03-15, are the validity period both
            // screens are expected to show.
            assertEquals(200, users.register(AppRegister.RegisterReq(face.verifyNo, AppRegister.MainInfo("+86", "13800000047", AesEncryptUtils.encrypt("Reg12345")),
                AppRegister.UserInfo("钱九", "111", "350102198507150047", "2020-03-15", "2040-03-15", "20"),
                AppRegister.UserRegisterCheck(server.lastSms["13800000047"]!!, mfaId))).code)
        }
        Constant.authorization = server.signIn("13800000047")

        val center = Robolectric.buildActivity(UserCenterActivity::class.java).setup().get()
        TestServer.waitFor { PrefUtil.getRealName() == "钱九" }
        center.vBinding.layoutProfile.flIndex.performClick()
        val intent = shadowOf(center).nextStartedActivity
        // Only the binding is kept, and the same started intent is reused below for the bank-card
        // screen.
        val profile = Robolectric.buildActivity(ModifyProfileActivity::class.java, intent).setup().get().vBinding
        // settle is called so the screen's load has run before its fields are read.
        TestServer.settle()
        // 1985-07-15 is digits 7 to 14 of the registered ID number 350102198507150047.
        assertEquals("1985-07-15", profile.layoutBirthday.etText.text.toString())
        // the ID number's 17th digit (4, even) is a woman's
        assertEquals("女", profile.layoutSex.etText.text.toString())
        assertEquals("2020-03-15", profile.layoutStartDate.etText.text.toString())
        assertEquals("2040-03-15", profile.layoutEndDate.etText.text.toString())
        // The bank-card screen is built from the profile's intent rather than one started for it,
        // and only its date fields are checked.
        val bank = Robolectric.buildActivity(BankCardCertificationActivity::class.java, intent).setup().get().vBinding
        TestServer.settle()
        assertEquals("2020-03-15", bank.layoutStartDate.etText.text.toString())
        assertEquals("2040-03-15", bank.layoutEndDate.etText.text.toString())
    }
}
