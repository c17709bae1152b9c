/*
 * Edits a user's identity-card profile. initView reads the user detail and a customize object from
 * the intent, parses the customize JSON into userCustomizeValues and binds both to the layout. It
 * then starts three independent coroutines that turn the stored country, nation and area codes
 * into labels by looking them up in dictionaries. Dialogs and the date-view callback change
 * userInfo and the three area fields in place. saveProfile checks the required fields in order and
 * sends one UpdateCard request built from that shared state and the current text fields.
 */
package com.lib.mztiam.activity

import android.view.View
import com.lib.mztiam.R
import com.lib.mztiam.api.bean.Dictionary
import com.lib.mztiam.api.bean.UserInfo
import com.lib.mztiam.api.service.DictionaryService
import com.lib.mztiam.api.service.UserService
import com.lib.mztiam.api.viewmodel.BaseViewModel
import com.lib.mztiam.databinding.ActivityModifyProfileBinding
import com.lib.mztiam.dialog.SelectAreaDialog
import com.lib.mztiam.dialog.SelectCardTypeDialog
import com.lib.mztiam.dialog.SelectNationDialog
import com.lib.mztiam.dialog.SelectNationalityDialog
import com.lib.mztiam.utils.AesEncryptUtils
import com.lib.mztiam.utils.ViewUtil
import com.lib.mztiam.utils.expend.click
import com.lib.mztiam.utils.expend.handlerResult
import com.lib.mztiam.utils.expend.showToast
import com.google.gson.Gson

class ModifyProfileActivity :
    BaseActivity<BaseViewModel, ActivityModifyProfileBinding>() {

    /**
     * Assigned only when the intent extra is present. Every other method reads it, so they run
     * only after initView has set it, either called from there or from click handlers registered
     * there.
     */
    lateinit var userInfo: UserInfo.Detail
    private var userCustomize: UserInfo.UserCustomize? = null
    private var userCustomizeValues: UserInfo.UserCustomizeValues? = null
    /**
     * myProvince, myCity and myDistrict hold the area choice written into customizeValues at save.
     * They come from findMatchingArea or from the area dialog, and any of them stays null when
     * neither sets it.
     */
    private var myProvince: Dictionary.City? = null
    private var myCity: Dictionary.City? = null
    private var myDistrict: Dictionary.City? = null

    override fun initView() {
        // The `as?` cast gives null both when the extra is missing and when it has another type,
        // and in either case the screen closes.
        val user = intent.getSerializableExtra("intent_userinfo") as? UserInfo.Detail
        if (user == null) {
            showToastAndFinish("获取用户资料失败")
            return
        } else {
            userInfo = user
        }
        userCustomize =
            intent.getSerializableExtra("intent_serializable") as? UserInfo.UserCustomize

        // If userCustomize or its customizeValues is null, Gson returns null here, so every area
        // code compares against null and the area field is left empty.
        userCustomizeValues =
            Gson().fromJson(userCustomize?.customizeValues, UserInfo.UserCustomizeValues::class.java)

        vBinding.user = user
        vBinding.userCustomize = userCustomizeValues

        vBinding.layoutEndDate.setEditText(user.cardEndTime)
        // 初始化UI
        ViewUtil.initDateView(
            this,
            user.cardType,
            user.cardStatus,
            vBinding.cardStatusGroup,
            vBinding.layoutStartDate.etText,
            vBinding.layoutEndDate.etText
        ) { status ->
            userInfo.cardStatus = status
        }
        // For any card type other than this code, the birthday row is hidden, and the sex row is
        // hidden too when the value is empty.
        if (userInfo.cardType != "111") {
            vBinding.layoutBirthday.flLayout.visibility = View.GONE
            if (user.sex.isNullOrEmpty()) {
                vBinding.layoutSex.flLayout.visibility = View.GONE
            }
        }

        // The three loads run concurrently, so the labels may fill in in any order.
        loadInitialData()
        setupClickListeners()
    }

    private fun loadInitialData() {
        getCountry()
        getNation()
        getArea()
    }

    private fun getArea() {
        vModel.launch {
            val areaData = handlerResult(DictionaryService.create().getCity())
            val area = findMatchingArea(areaData)
            if (area != null) {
                vBinding.layoutArea.etText.setText(area)
            }
        }
    }

    /**
     * Walks province, city and district by dictValue and stops at the first level with no match.
     * Because it stops part way, earlier levels can already be stored. For example, a matching
     * province with no matching city sets myProvince, leaves myCity null and returns null, so the
     * field stays blank.
     */
    private fun findMatchingArea(areaData: List<Dictionary.City>): String? {
        val province =
            areaData.firstOrNull { it.dictValue == userCustomizeValues?.populationProcode }
                ?: return null
        myProvince = province

        val city =
            province.children.firstOrNull { it.dictValue == userCustomizeValues?.populationCitycode }
                ?: return null
        myCity = city

        val district =
            city.children.firstOrNull { it.dictValue == userCustomizeValues?.populationAreacode }
                ?: return null
        myDistrict = district

        return "${province.dictLabel} ${city.dictLabel} ${district.dictLabel}"
    }

    private fun getCountry() {
        // No lookup is done when the user has no country code.
        userInfo.country?.let { countryCode ->
            vModel.launch {
                SelectNationalityDialog.getCountry(countryCode) { country ->
                    vBinding.layoutCountry.etText.setText(country?.dictLabel)
                }
            }
        }
    }

    private fun getNation() {
        vModel.launch {
            val nationData = handlerResult(DictionaryService.create().getNation())
            // A nation code with no dictionary match leaves the field empty and
            // userInfo.nationality unchanged.
            val nation = nationData.firstOrNull { it.dictValue == userInfo.nationality }
            nation?.let {
                vBinding.layoutNation.etText.setText(it.dictLabel)
            }
        }
    }

    private fun setupClickListeners() {
        click(vBinding.layoutCountry.etText) {
            vModel.launch {
                // The card-type remark is fetched first and passed to the nationality dialog. A
                // selection updates both the label and the code that is saved.
                SelectCardTypeDialog.getCardTypeRemark(userInfo.cardType) {
                    val dialog = SelectNationalityDialog(this@ModifyProfileActivity, it) { country ->
                        vBinding.layoutCountry.etText.setText(country.dictLabel)
                        userInfo.country = country.dictValue
                    }
                    dialog.show()
                }
            }
        }

        click(vBinding.layoutNation.etText) {

            showNationDialog()
        }

        click(vBinding.layoutArea.etText) {
            showAreaDialog()
        }


        click(vBinding.btnNext) {
            saveProfile()
        }
    }

    private fun showAreaDialog() {
        // A dialog choice replaces whatever findMatchingArea stored, all three levels at once.
        val areaDialog = SelectAreaDialog(this) { province, city, county ->
            myProvince = province
            myCity = city
            myDistrict = county

            vBinding.layoutArea.etText.setText("${province.dictLabel} ${city.dictLabel} ${county.dictLabel}")
        }
        areaDialog.show()
    }

    private fun showNationDialog() {
        val nationDialog = SelectNationDialog(this) {
            vBinding.layoutNation.setEditText(it.dictLabel)
            userInfo.nationality = it.dictValue
        }
        nationDialog.show()
    }

    private fun saveProfile() {
        // The checks run in the order country, validity status, end date. The first one that fails
        // shows a toast and returns from the coroutine before any request is sent.
        vModel.launch {
            val country =
                userInfo.country.takeIf { !it.isNullOrEmpty() } ?: run {
                    showToast("请选择国籍");
                    return@launch
                }
            val cardStatus = userInfo.cardStatus ?: run {
                showToast(getString(R.string.toast_error_select_validity))
                return@launch
            }

            // The end date is read from the text field, not from userInfo.
            val cardEndTime = vBinding.layoutEndDate.etText.text.toString().takeIf { it.isNotEmpty() }
                ?: run {
                    showToast("证件失效日期为空，请重新选择")
                    return@launch
                }

            val address = vBinding.layoutAddress.etText.text.toString()
            val notes = vBinding.layoutIssuing.etText.text.toString()

            // The card number is encrypted before sending. customizeValues is rebuilt from the
            // current area codes plus the address and issuing text, not copied from the parsed
            // original.
            val updateCard = UserInfo.UpdateCard(
                name = userInfo.name,
                card = AesEncryptUtils.encrypt(userInfo.card),
                cardType = userInfo.cardType,
                country = country,
                cardStartTime = vBinding.layoutStartDate.etText.text.toString(),
                cardEndTime = if (cardEndTime == "长期有效") "" else cardEndTime,
                cardStatus = cardStatus,
                nationality = userInfo.nationality,
                customizeValues = Gson().toJson(
                    UserInfo.CustomizeValues(
                        myProvince?.dictValue,
                        myCity?.dictValue,
                        myDistrict?.dictValue,
                        address,
                        notes
                    )
                )
            )
            // The success toast, RESULT_OK and finish are reached only if handlerResult returns.
            handlerResult(UserService.create().updateCard(updateCard))
            showToast("保存成功")
            setResult(RESULT_OK)
            finish()
        }
    }
}
