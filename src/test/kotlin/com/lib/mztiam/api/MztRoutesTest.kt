/*
 * Calls the account server's routes directly through the library's service clients inside
 * runBlocking, and checks both the response codes and what TestServer stores. The session is the
 * static Constant.authorization: signIn sets it for a freshly added user, and the @After hook
 * clears it after every test. Flows that need an SMS code go through sms. It fetches an image
 * code, reads its answer back from the server and opens a login session. It then returns the mfaId
 * with the last code the server sent to that phone.
 */
package com.lib.mztiam.api

import com.lib.mztiam.TestServer
import com.lib.mztiam.api.bean.AppLogin
import com.lib.mztiam.api.bean.AppRegister
import com.lib.mztiam.api.bean.CardInfo
import com.lib.mztiam.api.bean.CompanyInfo
import com.lib.mztiam.api.bean.UserInfo
import com.lib.mztiam.api.service.CardService
import com.lib.mztiam.api.service.CompanyService
import com.lib.mztiam.api.service.UserService
import com.lib.mztiam.api.service.VerifyService
import com.lib.mztiam.utils.AesEncryptUtils
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The account server's routes the account library's screens call, through its own services (ApiClient). */
@RunWith(RobolectricTestRunner::class)
class MztRoutesTest {
    private val server = TestServer.server

    @After
    fun signOut() {
        Constant.authorization = ""
    }

    private fun signIn(phone: String, name: String, card: String) {
        // Every user signed in this way gets the same password; only the phone, name and ID number
        // vary.
        server.addUser(phone, "Pass1234", name, card)
        Constant.authorization = server.signIn(phone)
    }

    /** An SMS code sent to the phone the way the login screen asks for one (image code, then session). */
    private fun sms(phone: String): Pair<String, String> = runBlocking {
        val image = VerifyService.create().getImageCode().data
        // The image code's answer comes from server.imageCodes, keyed by the image's uuid.
        val session = UserService.create().loginSession(AppLogin.LoginSession(AppLogin.SessionLogin("+86", phone, server.imageCodes[image.uuid], image.uuid)))
        // lastSms holds the newest code per phone, and the !! fails the test if none was sent.
        session.data.authSource.mfaId to server.lastSms[phone]!!
    }

    /** A registrant (no session) passes the face check, then registers with its verifyNo and SMS code; a wrong code or a made-up verifyNo is refused. */
    @Test
    fun registrantIsFiledUnderItsPhone() = runBlocking {
        // A registrant has no session, so the authorization is emptied first.
        Constant.authorization = ""
        val face = UserService.create().realPersonAuthenticate("4", UserInfo.AuthPerson("吴一", "111",
            AesEncryptUtils.encrypt("350102199001010031"), "CHN", null, null, null, "pic", "sign")).data
        val (mfaId, code) = sms("13800000031")
        val req = AppRegister.RegisterReq(face.verifyNo, AppRegister.MainInfo("+86", "13800000031", AesEncryptUtils.encrypt("Reg12345")),
            AppRegister.UserInfo("吴一", "111", "350102199001010031", null, null, null), AppRegister.UserRegisterCheck(code, mfaId))
        // Appending 1 to the SMS code makes it wrong, which is refused with 4005, and a made-up
        // verifyNo is refused with 4015.
        assertEquals(4005, UserService.create().register(req.copy(userRegisterCheck = AppRegister.UserRegisterCheck(code + "1", mfaId))).code)
        assertEquals(4015, UserService.create().register(req.copy(verifyNo = "v1")).code)
        assertEquals(200, UserService.create().register(req).code)
        // The server stores the password decrypted: the AES value sent comes back as Reg12345.
        assertEquals("Reg12345", server.user("13800000031").password)
    }

    @Test
    fun faceCheckRaisesTheLevelOnce() = runBlocking {
        signIn("13800000032", "郑二", "350102199001010032")
        val face = UserService.create().realPersonAuthenticate("4", UserInfo.AuthPerson("郑二", "111",
            AesEncryptUtils.encrypt("350102199001010032"), "CHN", null, null, null, "pic", "sign")).data
        assertTrue(face.sceneOperateResult)
        val up = UserInfo.UserLevelUp("郑二", "350102199001010032", face.verifyNo)
        // Levelling up with the face check's verifyNo sets the stored level to 4, and reusing that
        // verifyNo is then refused with the same 4015 as a made-up one.
        assertEquals(true, UserService.create().userLevelUp(up).data)
        assertEquals(4, server.user("13800000032").level)
        assertEquals(4015, UserService.create().userLevelUp(up).code)
    }

    @Test
    fun bankCardAddedListedAndUnbound() = runBlocking {
        signIn("13800000033", "王三", "350102199001010033")
        val cards = CardService.create()
        // The card is saved with the signed-in holder's own name, ID number and phone.
        assertEquals(200, cards.saveBankInfo(CardInfo.SaveBankCard("王三", "1", "350102199001010033", "13800000033", "6222021234567890", "+86")).code)
        val listed = cards.getBankInfoList().data
        // Only the last four digits stay in the mask, so 6222021234567890 lists as **** **** ****
        // 7890.
        assertEquals("**** **** **** 7890", listed.single().maskBankinfoNo)
        assertEquals("中国工商银行", cards.getBankInfoDetail(CardInfo.GetDetail(listed.single().id)).data.bankNameCH)
        cards.unbindBank(CardInfo.RequestDetail(listed.single().id))
        // After unbinding, the list comes back empty.
        assertTrue(cards.getBankInfoList().data.isEmpty())
    }

    @Test
    fun onlyTheLegalPersonApprovesAMember() = runBlocking {
        // The legal person of company 34 is added as a user but is not signed in; the joining
        // member is someone else.
        server.addUser("13800000034", "Pass1234", "冯四", "350102199001010034")
        server.addCompany(34, "冯氏商贸", "91350102MA0000034X", "冯四")
        signIn("13800000035", "陈五", "350102199001010035")
        CompanyService.create().joinCompany(CompanyInfo.JoinCompany(34))
        // The join request is filed under company 34 in server.members, and its id is what the
        // approval routes take.
        val memberId = server.members[34]!!.single()["id"].toString()
        assertTrue(CompanyService.create().joinZnxPush(memberId).data.status)
        // bindApprove from the member's session is refused with 4020, and only after signing in as
        // the legal person does joinApprove succeed and set grantStatus to "1".
        assertEquals(4020, CompanyService.create().bindApprove(CompanyInfo.LegalApprove(memberId, "1")).code)
        Constant.authorization = server.signIn("13800000034")
        assertEquals("冯氏商贸", CompanyService.create().getComUserInfo(memberId).data.companyName)
        assertEquals(200, CompanyService.create().joinApprove(CompanyInfo.LegalApprove(memberId, "1")).code)
        assertEquals("1", server.members[34]!!.single()["grantStatus"])
    }

    @Test
    fun appealMovesTheAccountToTheNewPhone() = runBlocking {
        server.addUser("13800000036", "Pass1234", "褚六", "350102199001010036")
        val users = UserService.create()
        // Looks the account up by name and ID number and returns its phone masked, so 13800000036
        // gives 138****0036.
        assertEquals("138****0036", users.isAccountAppeal(UserInfo.NameCardReq("褚六", "350102199001010036")).data)
        // The SMS code is requested for the new phone, not the old one.
        val (mfaId, code) = sms("13800000037")
        val appeal = users.accountAppeal(UserInfo.AccountAppealReq("褚六", "111", "350102199001010036", "CHN", "+86", "13800000037", code, null, null, null, mfaId)).data
        // Completing with the appeal's businessId and verifyNo moves the account: the new phone
        // then has a user and the old one has none.
        assertEquals(200, users.completeAccountAppeal(UserInfo.AccountAppealCompleteReq(appeal.businessId, appeal.verifyNo)).code)
        assertNotNull(server.user("13800000037"))
        assertEquals(null, server.user("13800000036"))
    }
}
