package com.lib.mztiam.activity

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lib.mztiam.R
import com.lib.mztiam.TestServer
import com.lib.mztiam.api.Constant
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
        val list = (ShadowDialog.getLatestDialog() as SelectCityDialog).findViewById<RecyclerView>(R.id.rvContent)!!
        val adapter = list.adapter as BaseQuickAdapter<*, *>
        adapter.onItemClickListener.onItemClick(adapter, list, position)
    }

    @Test
    fun profileLoadedAndAddressSaved() {
        val server = TestServer.server
        server.addUser("13800000006", "Center12", "孙八", "110101199001010044")
        Constant.authorization = server.signIn("13800000006")

        val center = Robolectric.buildActivity(UserCenterActivity::class.java).setup().get()
        TestServer.waitFor { PrefUtil.getRealName() == "孙八" }
        assertEquals("110101199001010044", PrefUtil.getCardId())
        // country set and level below 3: the profile sends the user to real-name authentication
        assertEquals(RealNameAuthenticationActivity::class.java.name, shadowOf(center).nextStartedActivity.component!!.className)

        center.vBinding.layoutAddress.flIndex.performClick()
        val modify = Robolectric.buildActivity(ModifyAddressActivity::class.java, shadowOf(center).nextStartedActivity).setup().get()
        TestServer.waitFor { modify.cities.isNotEmpty() }
        modify.vBinding.layoutCity.flIndex.performClick()
        pick(0)
        modify.vBinding.layoutDistrict.flIndex.performClick()
        pick(1)
        modify.vBinding.etDetail.setText("五一路 1 号")
        modify.vBinding.btnNext.performClick()
        TestServer.waitFor { modify.isFinishing }

        val saved = server.user("13800000006").customizeValues
        assertTrue(saved, saved.contains("350100") && saved.contains("350103") && saved.contains("五一路 1 号"))
    }
}
