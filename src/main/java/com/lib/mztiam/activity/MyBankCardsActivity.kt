/*
 * Lists the user's bank cards, fetched through CardService, with a count shown above the list. The
 * masked name and card number arrive as intent extras and must be read before the adapter is
 * built, because row binding and the footer use them. The footer opens AddBankCardActivity and a
 * row opens BankCardsDetailActivity. A RESULT_OK from either reloads the whole list.
 */
package com.lib.mztiam.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lib.mztiam.R
import com.lib.mztiam.api.bean.CardInfo
import com.lib.mztiam.api.service.CardService
import com.lib.mztiam.api.viewmodel.BaseViewModel
import com.lib.mztiam.databinding.ActivityMyBankCardsBinding
import com.lib.mztiam.utils.expend.click
import com.lib.mztiam.utils.expend.getDp
import com.lib.mztiam.utils.expend.handlerResult

class MyBankCardsActivity : BaseActivity<BaseViewModel, ActivityMyBankCardsBinding>() {

    /**
     * Assigned in initView before initAdapter; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var maskCard: String
    private lateinit var maskName:String
    private lateinit var cardAdapter: BaseQuickAdapter<CardInfo.BankCard, BaseViewHolder>

    private fun getCards() {
        vModel.launch {
            val getBankInfoList = CardService.create().getBankInfoList().handlerResult()
            // Replaces the adapter's whole data set rather than appending, so reloads never
            // duplicate rows.
            cardAdapter.setNewData(getBankInfoList.toList())
            // The count comes from the fetched result, e.g. three cards gives (3) after the label.
            vBinding.tvAmount.text = "全部(${getBankInfoList.size})"
        }
    }

    private fun initAdapter() {
        cardAdapter = object : BaseQuickAdapter<CardInfo.BankCard, BaseViewHolder>(
            R.layout.item_mz_bank_card
        ) {

            override fun convert(holder: BaseViewHolder, item: CardInfo.BankCard) {
                // Each row shows the same holder name from the intent; only the card number varies
                // per item.
                holder.setText(R.id.tvName, maskName)
                holder.setText(R.id.tvCard, item.maskBankinfoNo)
            }

        }
        // Inflated without a parent, so its layout params have to be set by hand below.
        val footerView: View = layoutInflater.inflate(R.layout.footer_bank_cards, null)
        val lp = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        )
        // Margins are given in dp and converted to pixels by getDp.
        lp.topMargin = getDp(15)
        lp.leftMargin = getDp(20)
        lp.rightMargin = getDp(20)
        footerView.layoutParams = lp
        footerView.click{
            val intent =Intent(this,AddBankCardActivity::class.java)
            // Forwards three incoming extras unchanged and passes the masked name and card as
            // intent_str2 and intent_str3.
            intent.putExtra("intent_name",this.intent.getStringExtra("intent_name"))
            intent.putExtra("intent_type",this.intent.getStringExtra("intent_type"))
            intent.putExtra("intent_str",this.intent.getStringExtra("intent_str"))
            intent.putExtra("intent_str2",maskName)
            intent.putExtra("intent_str3",maskCard)
            // Both launches use request code 11, and onActivityResult does not check the code.
            startActivityForResult(intent,11)
        }
        cardAdapter.setFooterView(footerView)
        vBinding.rcyCard.layoutManager = LinearLayoutManager(this)
        cardAdapter.setOnItemClickListener { _, _, position ->
            val intent =
                Intent(activity, BankCardsDetailActivity::class.java)
            intent.putExtra("intent_serializable", cardAdapter.getItem(position))
            startActivityForResult(intent, 11)
        }
        vBinding.rcyCard.adapter = cardAdapter
    }

    override fun initView() {
        // A missing extra becomes an empty string, so rows show a blank name rather than failing.
        maskName = intent.getStringExtra("intent_str2") ?: ""
        maskCard = intent.getStringExtra("intent_str3") ?: ""
        initAdapter()

        getCards()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any RESULT_OK, whether from adding a card or from the detail screen, triggers a full
        // refetch.
        if (resultCode == Activity.RESULT_OK) {
            getCards()
        }
    }

}
