/*
 * Lets the user edit a stored address by choosing a city and a district from a dictionary tree
 * fetched from DictionaryService, then typing a detail line. initView reads a record id, a user id
 * and an optional JSON address from the intent, loads the tree in a coroutine, and preselects the
 * entries whose codes match the stored address. The two pick dialogs update selectedCityPos and
 * selectedDistrictPos. saveAddress checks both picks and the detail text, sends the codes as JSON
 * through UserService, then finishes with RESULT_OK.
 */
package com.lib.mztiam.activity

import com.google.gson.Gson
import com.lib.mztiam.api.bean.Dictionary
import com.lib.mztiam.api.bean.UserInfo
import com.lib.mztiam.api.service.DictionaryService
import com.lib.mztiam.api.service.UserService
import com.lib.mztiam.api.viewmodel.BaseViewModel
import com.lib.mztiam.databinding.ActivityModifyAddressBinding
import com.lib.mztiam.dialog.SelectCityDialog
import com.lib.mztiam.utils.expend.click
import com.lib.mztiam.utils.expend.handlerResult
import com.lib.mztiam.utils.expend.showToast
import com.lib.mztiam.utils.expend.showToastShort

class ModifyAddressActivity : BaseActivity<BaseViewModel, ActivityModifyAddressBinding>() {
    /**
     * Holds the raw top-level list; only element 0 is read, for its children (the cities) and for
     * its dictValue as the province code.
     */
    private val cityResult: MutableList<Dictionary.City> = mutableListOf()
    internal val cities: MutableList<Dictionary.City> = mutableListOf()
    /**
     * -1 means nothing chosen; selectedDistrictPos indexes cities[selectedCityPos].children, so it
     * only has meaning for the current city.
     */
    internal var selectedCityPos: Int = -1
    internal var selectedDistrictPos: Int = -1
    private var id: Int = 0
    private var userId: Int = 0
    private var addressDetail: UserInfo.UserCustomizeValues? = null

    override fun initView() {
        id = intent.getIntExtra("intent_id", 0)
        userId = intent.getIntExtra("intent_user_id", 0)
        // When this extra is missing or empty, addressDetail stays null and the else branch below
        // picks defaults.
        val address = intent.getStringExtra("intent_serializable")
        if (address?.isNotEmpty() == true) {
            val userAddress = Gson().fromJson(address, UserInfo.UserCustomizeValues::class.java)
            if (userAddress != null) {
                addressDetail = userAddress
            }
        }

        vModel.launch {
            val data =
                DictionaryService.create().getFujianCity().handlerResult()
            cityResult.addAll(data)
            // Requires a non-empty response, since element 0 is read directly.
            cities.addAll(cityResult[0].children)

            // Restores the saved choice by matching codes against dictValue. If the stored city
            // code matches cities[2], selectedCityPos becomes 2 and the district code is then
            // searched only in cities[2].children.
            if (addressDetail != null) {
                addressDetail?.czdCitycode?.let {
                    if (it.isNotEmpty()) {
                        for ((index, city) in cities.withIndex()) {
                            if (city.dictValue == it) {
                                selectedCityPos = index
                                vBinding.layoutCity.setRightText(cities[selectedCityPos].dictLabel)
                                break
                            }
                        }
                    }
                }

                addressDetail?.czdAreacode?.let {
                    if (selectedCityPos != -1 && it.isNotEmpty()) {
                        for ((index, city) in cities[selectedCityPos].children.withIndex()) {
                            if (city.dictValue == it) {
                                selectedDistrictPos = index
                                vBinding.layoutDistrict.setRightText(cities[selectedCityPos].children[selectedDistrictPos].dictLabel)
                                break
                            }
                        }
                    }
                }
                // The detail text is restored even when neither code matched.
                vBinding.etDetail.setText(addressDetail?.czdAddress)
            } else {
                // With no saved address the first city is preselected but the district stays -1,
                // so saving still requires a district pick.
                selectedCityPos = 0
                vBinding.layoutCity.setRightText(cities[selectedCityPos].dictLabel)
            }
        }

        vBinding.layoutCity.flIndex.click {
            SelectCityDialog(this, cities) { pos ->
                selectedCityPos = pos
                vBinding.layoutCity.setRightText(cities[selectedCityPos].dictLabel)
                // Resets the district, because the old index would point into another city's
                // children list.
                selectedDistrictPos = -1
                vBinding.layoutDistrict.setRightText("")
            }.show()
        }

        vBinding.layoutDistrict.flIndex.click {
            // The district list is derived from the chosen city, so there is nothing to show
            // without one.
            if (selectedCityPos == -1) {
                showToast("请选择所在城市")
                return@click
            }
            // Passes a new list built from the city's children, not the children list itself.
            SelectCityDialog(
                this,
                cities[selectedCityPos].children.toMutableList()
            ) { pos ->
                selectedDistrictPos = pos
                vBinding.layoutDistrict.setRightText(cities[selectedCityPos].children[selectedDistrictPos].dictLabel)
            }.show()
        }

        vBinding.btnNext.click {
            saveAddress()
        }
    }

    /**
     * Checks run in order and stop at the first failure with a toast.
     */
    private fun saveAddress() {
        if (selectedCityPos == -1) {
            showToast("请选择所在城市")
            return
        }

        if (selectedDistrictPos == -1) {
            showToast("请选择所在区域")
            return
        }

        val address = vBinding.etDetail.text.toString()
        if (address.isEmpty()) {
            showToast("请输入详细地址")
            return
        }

        vModel.launch {
            // The province code always comes from the top-level entry, never from a user choice.
            val czdProvincecode = cityResult[0].dictValue
            val czdCitycode = cities[selectedCityPos].dictValue
            val czdAreacode = cities[selectedCityPos].children[selectedDistrictPos].dictValue
            val detail = UserInfo.AddressDetail(
                populationCprocode = czdProvincecode,
                czdCitycode = czdCitycode,
                czdAreacode = czdAreacode,
                czdAddress = address
            )
            val params = UserInfo.UpdateAddress(
                id = id,
                userId = userId,
                customizeValues = Gson().toJson(detail)
            )
            UserService.create().updateAddress(params).handlerResult()
            // The success toast, result and finish run only after the update call returns inside
            // the coroutine.
            showToastShort("保存成功")
            setResult(RESULT_OK)
            finish()
        }
    }
}
