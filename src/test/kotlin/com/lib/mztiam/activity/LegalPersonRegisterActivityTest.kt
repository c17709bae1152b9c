/*
 * Exercises the legal-person flows against the shared local server: finding a company by search
 * text, joining it and listing its members, then a chain in which an applicant joins, reminds the
 * legal person, and the legal person approves. Each step sets Constant.authorization to the user
 * whose session the next screen should use, so each sign-in must come before the screens that read
 * it. registerFromApp creates an account through the register screen, captcha and SMS, so that the
 * legal person named in the server's company data exists as a user. Screens opened by SDK calls
 * are built from the recorded intents, and their results are handed back by hand.
 */
package com.lib.mztiam.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lib.mztiam.TestServer
import com.lib.mztiam.api.Constant
import com.lib.mztiam.api.bean.CompanyInfo
import com.lib.mztiam.api.service.CompanyService
import com.lib.mztiam.captcha.view.multicaptcha.BlockPuzzleDialog
import com.lib.mztiam.sdk.BCMZTSDK
import org.junit.Assert.assertEquals
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class LegalPersonRegisterActivityTest {

    @Test
    fun companyFoundJoinedAndListedWithItsMembers() {
        val server = TestServer.server
        server.addUser("13800000011", "Legal123", "陈三", "110101199001010099")
        // Company id 7 is what openCompanyWithId is called with below, and its legal person name
        // matches the signed-in user.
        server.addCompany(7, "示例科技有限公司", "91350100MA00000001", "陈三")
        Constant.authorization = server.signIn("13800000011")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()

        BCMZTSDK().openLegalPersonRegistrationVC(host)
        val register = Robolectric.buildActivity(LegalPersonRegisterActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // Searching by the credit code fills the name field from the server's answer, which is
        // what the wait below watches for.
        register.vBinding.etSearch.setText("91350100MA00000001")
        register.vBinding.imgSearch.performClick()
        TestServer.waitFor { register.vBinding.etName.text.isNotEmpty() }
        assertEquals("示例科技有限公司", register.vBinding.etName.text.toString())
        register.vBinding.btnAdd.performClick()
        // Joining finishes the register screen once the server accepts, and finishing is the only
        // signal the test waits on.
        TestServer.waitFor { register.isFinishing }

        BCMZTSDK().openCompanyWithId(host, "7")
        val accounts = Robolectric.buildActivity(EnterpriseAccountActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // The adapter is cast with star projections because only its data list and click listener
        // are used.
        val adapter = accounts.vBinding.rcyAccount.adapter as BaseQuickAdapter<*, *>
        TestServer.waitFor { adapter.data.isNotEmpty() }
        assertEquals("陈三", (adapter.data[0] as CompanyInfo.Member).name)
        // Tapping row 0 opens the member detail screen, carrying the member as a serializable
        // extra whose card number is checked below.
        adapter.onItemClickListener.onItemClick(adapter, accounts.vBinding.rcyAccount, 0)
        val detail = shadowOf(accounts).nextStartedActivity
        assertEquals(EnterpriseAccountDetailActivity::class.java.name, detail.component!!.className)
        assertEquals("110101199001010099", (detail.getSerializableExtra("intent_serializable") as CompanyInfo.Member).card)
    }

    /** The register screen as the app opens it: captcha, SMS code, the location the app hands on, the face check (begun behind the engine's licence). */
    private fun registerFromApp(phone: String, name: String, card: String) {
        Constant.authorization = ""   // signed out, as on the login screen
        BCMZTSDK().setLocation("福建省", "福州市", "鼓楼区")
        val reg = Robolectric.buildActivity(MZRegisterActivity::class.java).setup().get()
        reg.vBinding.etPhone.setText(phone)
        reg.vBinding.etName.setText(name)
        reg.vBinding.etCard.setText(card)
        reg.vBinding.layoutValidDate.etText.setText("2020-01-01")
        reg.vBinding.radio10.performClick()
        reg.vBinding.etPwd.setText("Legal#123")
        reg.vBinding.etPwdAgain.setText("Legal#123")
        reg.vBinding.tvSendSms.performClick()
        // Asking for the SMS first shows the slider captcha, and checking it at the server's
        // recorded gap lets the code be sent.
        TestServer.waitFor { ShadowDialog.getLatestDialog() is BlockPuzzleDialog }
        (ShadowDialog.getLatestDialog() as BlockPuzzleDialog).check(TestServer.captchaGap())
        // The SMS field is enabled only after the code has been sent, so by then the server's
        // lastSms holds the code for this phone.
        TestServer.waitFor { reg.vBinding.etSms.isEnabled }
        reg.vBinding.etSms.setText(TestServer.server.lastSms[phone])
        reg.vBinding.checkBox.isChecked = true
        // Permissions are granted before the register tap because the face check that follows uses
        // the camera.
        shadowOf(reg.application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
        reg.vBinding.btnReg.performClick()
        TestServer.waitFor { shadowOf(reg).peekNextStartedActivity() != null }
        // The face screen's answer is given as result code 1001 with small string and byte extras,
        // which is enough for the register screen to carry on.
        shadowOf(reg).receiveResult(shadowOf(reg).nextStartedActivity, 1001, Intent().putExtra("intent_str", "s").putExtra("intent_byte", byteArrayOf(1)))
        TestServer.waitFor { reg.isFinishing }
        // The server now holds a user under that phone with the entered name.
        assertEquals(name, TestServer.server.user(phone).name)
    }

    @Test
    fun applicantJoinsAServedCompanyRemindsAndItsLegalPersonApproves() {
        val server = TestServer.server
        // The applicant is added before the legal person registers, so both accounts are on the
        // server when the sign-ins below happen.
        server.addUser("13800000062", "Join1234", "王六", "350102199202020062")
        // the legal person of data/companies.json's 福州示例科技有限公司 registers from the app
        registerFromApp("13800000061", "张三", "350301199001011232")
        Constant.authorization = server.signIn("13800000062")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        BCMZTSDK().openLegalPersonRegistrationVC(host)
        val register = Robolectric.buildActivity(LegalPersonRegisterActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // A partial company name is enough for the search, and the legal person field then shows
        // who must approve.
        register.vBinding.etSearch.setText("福州示例")
        register.vBinding.imgSearch.performClick()
        TestServer.waitFor { register.vBinding.etName.text.isNotEmpty() }
        assertEquals("张三", register.vBinding.etLegalName.text.toString())
        register.vBinding.btnAdd.performClick()
        TestServer.waitFor { register.isFinishing }

        // The joined company is read straight from the service in a blocking call; single() fails
        // unless exactly one company is listed for the applicant.
        val joined = runBlocking { CompanyService.create().getListForLoginUser().data.companyList!!.single() }
        // A grant status of "0" marks the membership before approval, as the later check for "1"
        // shows.
        assertEquals("0", joined.grantStatus)
        BCMZTSDK().openNoticeAuthorizationWithId(host, joined.comUserId!!)
        val notify = Robolectric.buildActivity(LegalPersonNotifyActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        TestServer.waitFor { notify.vBinding.tvCompany.text.isNotEmpty() }
        // Sending the reminder finishes the notify screen with result code 1001.
        notify.vBinding.btnNotify.performClick()
        TestServer.waitFor { notify.isFinishing }
        assertEquals(1001, shadowOf(notify).resultCode)

        // The session switches to the legal person before the company screen opens, since its
        // member list is loaded with that token.
        Constant.authorization = server.signIn("13800000061")
        BCMZTSDK().openCompanyWithId(host, joined.id.toString())
        val accounts = Robolectric.buildActivity(EnterpriseAccountActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val adapter = accounts.vBinding.rcyAccount.adapter as BaseQuickAdapter<*, *>
        TestServer.waitFor { adapter.data.isNotEmpty() }
        adapter.onItemClickListener.onItemClick(adapter, accounts.vBinding.rcyAccount, 0)
        val detail = Robolectric.buildActivity(EnterpriseAccountDetailActivity::class.java, shadowOf(accounts).nextStartedActivity).setup().get()
        // Tapping the status field opens the approve screen; its intent is kept so the approval
        // result can be returned to the detail screen.
        detail.vBinding.layoutStatus.etText.performClick()
        val approveIntent = shadowOf(detail).nextStartedActivity
        val approve = Robolectric.buildActivity(LegalPersonApproveActivity::class.java, approveIntent).setup().get()
        // The header contains the applicant's name once the pending request has loaded.
        TestServer.waitFor { approve.vBinding.tvTop.text.contains("王六") }
        shadowOf(approve.application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
        approve.vBinding.btnAgree.performClick()
        TestServer.waitFor { shadowOf(approve).peekNextStartedActivity() != null }
        // the liveness engine's licence check stays in force; this begins behind it, with the screen's answer
        shadowOf(approve).receiveResult(shadowOf(approve).nextStartedActivity, 1001, Intent().putExtra("intent_str", "s").putExtra("intent_byte", byteArrayOf(1)))
        TestServer.waitFor { approve.isFinishing }
        // The approve screen's result code is relayed to the detail screen, which then shows the
        // agreed status.
        shadowOf(detail).receiveResult(approveIntent, shadowOf(approve).resultCode, null)
        assertEquals("同意授权", detail.vBinding.layoutStatus.etText.text.toString())
        // The server's member record for the company has moved from grantStatus "0" to "1".
        assertEquals("1", server.members[joined.id]!!.single()["grantStatus"])
    }
}
