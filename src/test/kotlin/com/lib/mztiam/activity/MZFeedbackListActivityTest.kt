/*
 * Opens the feedback list, picks an enterprise label, and submits the enterprise feedback form to
 * the local server. The form's image code is found by comparing the server's imageCodes keys
 * before and after the form opens, so the snapshot must be taken before the activity is built.
 */
package com.lib.mztiam.activity

import com.chad.library.adapter.base.BaseQuickAdapter
import com.lib.mztiam.TestServer
import com.lib.mztiam.api.bean.UserInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MZFeedbackListActivityTest {

    @Test
    fun enterpriseFeedbackSentFromItsLabel() {
        val server = TestServer.server
        val list = Robolectric.buildActivity(MZFeedbackListActivity::class.java).setup().get()
        // The adapter is set only once the categories have loaded.
        TestServer.waitFor { list.vBinding.recyclerView.adapter != null }
        val adapter = list.vBinding.recyclerView.adapter as BaseQuickAdapter<*, *>
        // categories and their labels in one list: 账号问题, its 3 labels, 其他, its label
        assertEquals(6, adapter.data.size)
        // The row is found by label id 10016 rather than by position, since categories and labels
        // share one list.
        val row = adapter.data.indexOfFirst { it is UserInfo.AppealLabel && it.id == 10016 }
        adapter.onItemClickListener.onItemClick(adapter, list.vBinding.recyclerView, row)

        val before = server.imageCodes.keys.toSet()
        val form = Robolectric.buildActivity(EnterpriseFeedbackActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        // the form fetches its image code when it opens
        TestServer.waitFor { server.imageCodes.size > before.size }
        // settle gives further image-code requests time to land, so the new code that single()
        // expects is in place.
        TestServer.settle()
        form.vBinding.etCode.setText(server.imageCodes.filterKeys { it !in before }.values.single())
        form.vBinding.etName.setText("冯二")
        form.vBinding.etCard.setText("110101199001010088")
        form.vBinding.etAccount.setText("13800000010")
        form.vBinding.etPhone.setText("13800000010")
        form.vBinding.etFeedback.setText("企业账号无法登录")
        form.vBinding.checkBox.isChecked = true
        form.vBinding.btnSubmit.performClick()
        TestServer.waitFor { form.isFinishing }

        // The last feedback recorded on the server holds the submitted text.
        assertEquals("企业账号无法登录", server.feedbacks.last()["content"])
    }
}
