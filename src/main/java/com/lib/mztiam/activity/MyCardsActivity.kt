/*
 * Shows the user's cards as a vertical list of item views, loaded through CardService inside the
 * view model's launch block. Each load clears and rebuilds both the list container and the
 * collected type names, so a reload replaces the list rather than adding to it. Tapping the add
 * row opens AddCardsActivity with those names, and tapping a card opens a screen chosen by its
 * type. Both screens are started with request code 11, and any RESULT_OK return either closes this
 * screen or triggers a fresh load.
 */
package com.lib.mztiam.activity

import android.app.Activity
import android.content.Intent
import android.widget.LinearLayout
import com.lib.mztiam.api.bean.CardInfo
import com.lib.mztiam.api.service.CardService
import com.lib.mztiam.api.viewmodel.BaseViewModel
import com.lib.mztiam.databinding.ActivityMyCardsBinding
import com.lib.mztiam.databinding.ItemMzCardBinding
import com.lib.mztiam.utils.expend.click
import com.lib.mztiam.utils.expend.getDp
import com.lib.mztiam.utils.expend.handlerResult
import com.lib.mztiam.utils.expend.showToast

/**
 * 我的证件
 */
class MyCardsActivity : BaseActivity<BaseViewModel, ActivityMyCardsBinding>() {

    /**
     * Type names of the cards currently shown, refilled on every load and handed to the add
     * screen.
     */
    private val mExistCardName: ArrayList<String> = ArrayList()

    override fun initView() {
        loadData()
        setupListeners()
    }

    /**
     * 加载数据
     */
    private fun loadData() {
        // The request, the response handling and the list rebuild all run inside the view model's
        // launch block, and initCardList receives whatever handlerResult returns.
        vModel.launch {
            val service = CardService.create()
            val getCredentialRequest = CardInfo.GetCredential()
            val response = service.getCredentialsInfo(getCredentialRequest)
            val body = handlerResult(response)
            initCardList(body)
        }
    }

    /**
     * 设置点击事件
     */
    private fun setupListeners() {
        vBinding.llAdd.click {
            val intent = Intent(this, AddCardsActivity::class.java)
            // The add screen gets the type names from the last completed load.
            intent.putStringArrayListExtra("intent_list", mExistCardName)
            startActivityForResult(intent, 11)
        }
    }

    /**
     * @param list 证件列表数据
     */
    private fun initCardList(list: List<CardInfo.Detail>) {
        // Clearing the views and names first keeps a reload from duplicating cards, and an empty
        // list leaves an empty container.
        vBinding.llCards.removeAllViews()
        mExistCardName.clear()
        list.forEach { detail ->
            mExistCardName.add(detail.certsTypeName)
            val cardBinding = ItemMzCardBinding.inflate(layoutInflater)
            cardBinding.root.layoutParams = createLayoutParams()
            bindCardData(cardBinding, detail)
            setupCardClick(cardBinding, detail)
            vBinding.llCards.addView(cardBinding.root)
        }
    }

    /**
     * 创建布局参数
     */
    private fun createLayoutParams(): LinearLayout.LayoutParams {
        return LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
            topMargin = getDp(20)
            leftMargin = getDp(20)
            rightMargin = getDp(20)
        }
    }

    /**
     * 绑定卡片数据
     */
    private fun bindCardData(cardBinding: ItemMzCardBinding, detail: CardInfo.Detail) {
        cardBinding.tvName.text = formatCardName(detail)
        cardBinding.tvType.text = detail.certsTypeName
        cardBinding.tvCard.text = detail.maskCertsNum
    }

    /**
     * 格式化卡片名称
     */
    private fun formatCardName(detail: CardInfo.Detail): String {
        // Three types show certsName, and any other type joins certsHzm and certsHzx with a space,
        // so "A" and "B" give "A B".
        return when (detail.certsType) {
            in listOf(CardInfo.CertsType.SFZ.key, CardInfo.CertsType.SHBZK.key, CardInfo.CertsType.JZ.key) -> detail.certsName
            else -> "${detail.certsHzm} ${detail.certsHzx}"
        }
    }

    /**
     * 设置卡片点击事件
     */
    private fun setupCardClick(cardBinding: ItemMzCardBinding, detail: CardInfo.Detail) {
        cardBinding.root.click {
            goDetail(detail)
        }

    }

    /**
     * 跳转到明细
     */
    private fun goDetail(detail: CardInfo.Detail) {
        val intent = createDetailIntent(detail)
        // A null intent means the type matched none of the known keys, so a toast is shown instead
        // of opening a screen.
        intent?.let {
            startActivityForResult(it, 11)
        } ?: showToast("证件类型不存在")
    }

    /**
     * 创建详情页面的Intent
     */
    private fun createDetailIntent(detail: CardInfo.Detail): Intent? {
        return Intent().apply {
            putExtra("intent_serializable", detail)
            when (detail.certsType) {
                CardInfo.CertsType.SFZ.key -> {
                    setClass(this@MyCardsActivity, AddIdentityCardActivity::class.java)
                    // Here intent is this activity's own launch intent, so these extras are passed
                    // on to the detail screen, with 0 or null when they are absent.
                    putExtra("intent_id", intent.getIntExtra("intent_id", 0))
                    putExtra("intent_user_id", intent.getIntExtra("intent_user_id", 0))
                    putExtra("intent_serializable2", intent.getSerializableExtra("intent_serializable2"))
                }
                CardInfo.CertsType.SHBZK.key -> setClass(this@MyCardsActivity, AddSocialCardActivity::class.java)
                CardInfo.CertsType.JZ.key -> setClass(this@MyCardsActivity, AddDrivingCardActivity::class.java)
                CardInfo.CertsType.HZ.key -> setClass(this@MyCardsActivity, AddPassportActivity::class.java)
                CardInfo.CertsType.GATX.key -> setClass(this@MyCardsActivity, AddHkMacCardActivity::class.java)
                CardInfo.CertsType.TWTXZ.key -> setClass(this@MyCardsActivity, AddTWCardActivity::class.java)
                else -> return null
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //intent_bool 为 true 时关闭本页，否则刷新列表
        if (resultCode == Activity.RESULT_OK) {
            // The request code is not checked, so results from either screen are handled the same
            // way; null data or a missing flag falls through to a reload.
            if (data?.getBooleanExtra("intent_bool", false) == true) {
                setResult(Activity.RESULT_OK)
                finish()
            }else{
                loadData()
            }
        }
    }
}
