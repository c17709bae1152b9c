/*
 * Lists the members of the company whose id arrives as "intent_id". It opens the detail screen
 * either empty, from the title's right button, or with a tapped member passed as a serializable.
 * Both launches use request code 11, and any OK result reloads the whole list from CompanyService.
 * In initView, initAdapter must run before getCompanyMember, because the loading coroutine writes
 * into the lateinit adapter.
 */
package com.lib.mztiam.activity

import android.app.Activity
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lib.mztiam.R
import com.lib.mztiam.api.bean.CompanyInfo
import com.lib.mztiam.api.service.CompanyService
import com.lib.mztiam.api.viewmodel.BaseViewModel
import com.lib.mztiam.databinding.ActivityEnterpriseAccountBinding
import com.lib.mztiam.utils.expend.click
import com.lib.mztiam.utils.expend.handlerResult

class EnterpriseAccountActivity : BaseActivity<BaseViewModel, ActivityEnterpriseAccountBinding>() {
    /**
     * Read on first use. A missing extra becomes an empty string, which is sent to the service and
     * the detail screen as it is.
     */
    private val comId by lazy { intent.getStringExtra("intent_id") ?: "" }
    private lateinit var adapter: BaseQuickAdapter<CompanyInfo.Member, BaseViewHolder>

    private fun getCompanyMember() {
        vModel.launch {
            val list = CompanyService.create().getCompanyMember(comId).handlerResult()
            // setNewData replaces the whole list rather than appending, so reloading does not
            // duplicate rows.
            adapter.setNewData(list)
        }
    }

    private fun initAdapter() {
        adapter = EnterpriseAccountAdapter(R.layout.item_enterprise_account).apply {
            setOnItemClickListener { _, _, position ->
                val intent = Intent(this@EnterpriseAccountActivity, EnterpriseAccountDetailActivity::class.java)
                intent.putExtra("intent_id", comId)
                // Inside apply, the item is fetched through the activity's adapter property, which
                // is already assigned by the time a click can happen.
                intent.putExtra("intent_serializable", this@EnterpriseAccountActivity.adapter.getItem(position))
                startActivityForResult(intent, 11)
            }
        }
        vBinding.rcyAccount.layoutManager = LinearLayoutManager(this)
        vBinding.rcyAccount.adapter = adapter
    }

    override fun initView() {
        vBinding.layoutTitle.tvRight.click {
            val intent = Intent(this, EnterpriseAccountDetailActivity::class.java)
            intent.putExtra("intent_id", comId)
            startActivityForResult(intent, 11)
        }
        initAdapter()
        getCompanyMember()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The request code is not checked, so any OK result triggers a reload.
        if (resultCode == Activity.RESULT_OK) {
            getCompanyMember()
        }
    }
}
