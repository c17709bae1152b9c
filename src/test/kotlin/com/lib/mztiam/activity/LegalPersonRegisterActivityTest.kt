package com.lib.mztiam.activity

import android.app.Activity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lib.mztiam.TestServer
import com.lib.mztiam.api.Constant
import com.lib.mztiam.api.bean.CompanyInfo
import com.lib.mztiam.sdk.BCMZTSDK
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LegalPersonRegisterActivityTest {

    @Test
    fun companyFoundJoinedAndListedWithItsMembers() {
        val server = TestServer.server
        server.addUser("13800000011", "Legal123", "陈三", "110101199001010099")
        server.addCompany(7, "示例科技有限公司", "91350100MA00000001", "陈三")
        Constant.authorization = server.signIn("13800000011")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()

        BCMZTSDK().openLegalPersonRegistrationVC(host)
        val register = Robolectric.buildActivity(LegalPersonRegisterActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        register.vBinding.etSearch.setText("91350100MA00000001")
        register.vBinding.imgSearch.performClick()
        TestServer.waitFor { register.vBinding.etName.text.isNotEmpty() }
        assertEquals("示例科技有限公司", register.vBinding.etName.text.toString())
        register.vBinding.btnAdd.performClick()
        TestServer.waitFor { register.isFinishing }

        BCMZTSDK().openCompanyWithId(host, "7")
        val accounts = Robolectric.buildActivity(EnterpriseAccountActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val adapter = accounts.vBinding.rcyAccount.adapter as BaseQuickAdapter<*, *>
        TestServer.waitFor { adapter.data.isNotEmpty() }
        assertEquals("陈三", (adapter.data[0] as CompanyInfo.Member).name)
        adapter.onItemClickListener.onItemClick(adapter, accounts.vBinding.rcyAccount, 0)
        val detail = shadowOf(accounts).nextStartedActivity
        assertEquals(EnterpriseAccountDetailActivity::class.java.name, detail.component!!.className)
        assertEquals("110101199001010099", (detail.getSerializableExtra("intent_serializable") as CompanyInfo.Member).card)
    }
}
