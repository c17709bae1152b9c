/*
 * Shows and edits the signed-in user's profile. It fetches the user record, decrypts it, binds it
 * to the layout, saves key fields to preferences and looks up the residence city label through a
 * dictionary request. Each profile row opens an editing screen, and any OK result reloads the
 * profile through getUserInfo(true), which also notifies the shared profile listener. The first
 * finished load may redirect once to real-name authentication. When no city code is stored, that
 * load also starts a location-based city update, which reloads the profile afterwards.
 */
package com.lib.mztiam.activity

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.view.View
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lib.mztiam.R
import com.lib.mztiam.api.Constant
import com.lib.mztiam.api.bean.BaseInfo
import com.lib.mztiam.api.bean.UserInfo
import com.lib.mztiam.api.service.DictionaryService
import com.lib.mztiam.api.service.UserService
import com.lib.mztiam.api.viewmodel.BaseViewModel
import com.lib.mztiam.databinding.ActivityUserCenterBinding
import com.lib.mztiam.dialog.PromptDialog
import com.lib.mztiam.utils.AesEncryptUtils
import com.lib.mztiam.utils.LocationUtils
import com.lib.mztiam.utils.PrefUtil
import com.lib.mztiam.utils.expend.click
import com.lib.mztiam.utils.expend.handlerResult
import com.lib.mztiam.utils.expend.handlerResultError
import com.lib.mztiam.utils.expend.showToast

class UserCenterActivity : BaseActivity<BaseViewModel, ActivityUserCenterBinding>() {
    /**
     * Set by each getUserInfo load and null until the first one finishes, so row taps before then
     * pass a null extra.
     */
    private var userInfo: UserInfo.Detail? = null
    /**
     * Parsed by getCityName from the JSON string userCustomize.customizeValues, and kept at its
     * previous value when that string is null or empty.
     */
    private var userCustomizeValues: UserInfo.UserCustomizeValues? = null
    /**
     * Set when the automatic redirect to real-name authentication fires, so later reloads, such as
     * the one after returning from that screen, never redirect again.
     */
    private var goAuth = false
    /**
     * Set on the first load that brings a userCustomize, so the reload done by a city update
     * cannot start another update.
     */
    private var cityChecked = false
    var userCustomize: UserInfo.UserCustomize? = null

    /**
     * The parse runs synchronously, so userCustomizeValues is already refreshed when getUserInfo
     * reads it right after this call. Only the city label lookup runs later, in its own coroutine.
     */
    private fun getCityName() {
        if (userCustomize?.customizeValues.isNullOrEmpty().not()) {
            val data = Gson().fromJson(userCustomize?.customizeValues, UserInfo.UserCustomizeValues::class.java)
            data?.let {
                userCustomizeValues = data

                if (it.populationCprocode.isNullOrEmpty().not()) {
                    vBinding.layoutAddress.setRightText(it.czdAddress)
                    vBinding.layoutAddress.setIsBlack(true)
                }
                if (it.czdCitycode.isNullOrEmpty().not()) {
                    // The stored city code is compared with the dictValue of each city, and the
                    // label of the first match is shown. If nothing matches, the city row keeps
                    // its old text.
                    vModel.launch {
                        val response = DictionaryService.create().getFujianCity()
                        val data = response.handlerResult()
                        // Cities are the children of the first (province) entry
                        data[0].children.forEach { bean ->
                            if (bean.dictValue == it.czdCitycode) {
                                vBinding.layoutCity.setRightText(bean.dictLabel)
                                // Leaves the coroutine at the first match and skips the remaining
                                // cities.
                                return@launch
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The order of steps matters: userInfo and userCustomize are assigned first, then getCityName
     * refreshes userCustomizeValues, and only after that are the gesture flag, level text and
     * redirect check computed from it.
     */
    private fun getUserInfo(isListener: Boolean = false) {
        vModel.launch {
            val response = UserService.create().getUserInfo()
            val result = response.handlerResultError {
                finish()
            }
            //报文解密
            val type = object : TypeToken<BaseInfo<UserInfo.Result>>() {}.type
            // The decrypted text is parsed with the TypeToken above so that the generic
            // BaseInfo<UserInfo.Result> keeps its type argument.
            val data = AesEncryptUtils.decrypt(result.userInfoStr)
            if (isListener) {
                // The listener gets the still-encrypted string from the response, not the
                // decrypted data.
                Constant.profileUpdateListener?.onProfileUpdate(result.userInfoStr)
            }
            val details = Gson().fromJson<BaseInfo<UserInfo.Result>>(data, type)

            userInfo = details.data.userInfo
            userCustomize = details.data.userCustomize

            vBinding.user = userInfo
            //保存用户信息
            PrefUtil.saveRealName(userInfo?.name)
            PrefUtil.saveCardType(userInfo?.cardType)
            PrefUtil.saveCardId(userInfo?.card)
            PrefUtil.saveNationality(userInfo?.country)
            PrefUtil.saveUserSex(userInfo?.sex)
            PrefUtil.saveMashName(userInfo?.maskName)
            PrefUtil.saveCardStartTime(userInfo?.cardStartTime)
            PrefUtil.saveCardEndTime(userInfo?.cardEndTime)
            PrefUtil.saveCardStatus(userInfo?.cardStatus)
            getCityName()

            PrefUtil.saveNationality(userInfo?.country)
            //设置手势
            PrefUtil.saveGestureSet(userCustomizeValues?.isSetGestured == 1)
            // A missing nationLevel is shown as level 0.
            vBinding.layoutCertificate.setRightText(getString(R.string.certification_level, userCustomizeValues?.nationLevel?.toInt() ?: 0))

            // Example: with a country filled in and nationLevel 2, 2 < 3, so the user is sent to
            // real-name authentication once. With level 3 or an empty country, nothing happens.
            if (goAuth.not()) {
                val condition1 = userInfo?.country.isNullOrEmpty().not()
                val condition2 = (userCustomizeValues?.nationLevel?.toInt() ?: 0) < 3

                if (condition1) {
                    if (condition2) {
                        goAuth = true
                        startRealNameAuthenticationActivity()
                    }
                }
            }

            // Only the first completed load checks for a missing city and starts the update.
            if (cityChecked.not() && userCustomize != null) {
                cityChecked = true
                // A null or empty city code starts updateCity. The reload that follows finds
                // cityChecked already true.
                if (userCustomizeValues?.czdCitycode.isNullOrEmpty()) {
                    updateCity()
                }
            }

        }
    }

    /**
     * Uses request code 11 like the other editing screens, so an OK result from this screen also
     * reloads the profile.
     */
    private fun startRealNameAuthenticationActivity() {
        val intent = Intent(this@UserCenterActivity, RealNameAuthenticationActivity::class.java)
        intent.putExtra("intent_userinfo", userInfo)
        startActivityForResult(intent, 11)
    }

    private fun updateCity() {
        // The callback gives province, city and area, which are sent as a JSON AddressDetail
        // string together with the id and userId of userCustomize. userCustomize must already be
        // loaded for the two !! reads to succeed.
        LocationUtils.getLocationId{ sProvince, sCity, sArea ->
            vModel.launch {
                val address = Gson().toJson(UserInfo.AddressDetail(sProvince, sCity, sArea))
                val response = UserService.create().updateAddress(UserInfo.UpdateAddress(userCustomize!!.id, userCustomize!!.userId, address))
                response.handlerResult()
                showToast("城市信息更新成功")
                // Reloads without notifying the listener, so the city row and the saved values
                // show the new address.
                getUserInfo()
            }
        }
    }

    override fun initView() {

        // The appeal screen gets the current level and user record. It is started without a
        // result, so returning from it does not reload.
        vBinding.layoutTitle.tvRight.click {
            val intent = Intent(this@UserCenterActivity, MZAccountAppealActivity::class.java)
            intent.putExtra("intent_str", userCustomizeValues?.nationLevel)
            intent.putExtra("intent_userinfo", userInfo)
            startActivity(intent)
        }

        vBinding.layoutName.tvModify.click {
            val intent = Intent(this@UserCenterActivity, ModifyNameActivity::class.java)
            intent.putExtra("intent_userinfo", userInfo)
            startActivityForResult(intent, 11)
        }

        vBinding.layoutPhone.flIndex.click {
            val intent = Intent(this@UserCenterActivity, ModifyPhoneActivity::class.java)
            intent.putExtra("intent_userinfo", userInfo)
            startActivityForResult(intent, 11)
        }

        vBinding.layoutCertificate.flIndex.click {
            if (userInfo?.country.isNullOrEmpty()) {
                // Without a country, the certificate row cannot go on. Confirming the prompt
                // simulates a tap on the profile row, which opens profile editing.
                val dialog = PromptDialog(activity, "提示", "请先完善国籍信息", onConfirm = {
                    vBinding.layoutProfile.flIndex.performClick()
                })
                dialog.setConfirmText("去完善")
                dialog.show()
            }else{
                // A level below 3, or no level, goes to real-name authentication. Level 3 and
                // above opens the certification screen with the current level.
                if ((userCustomizeValues?.nationLevel?.toInt() ?: 0) < 3) {
                    startRealNameAuthenticationActivity()
                } else {
                    val intent = Intent(this@UserCenterActivity, CertificationActivity::class.java)
                    intent.putExtra("intent_userinfo", userInfo)
                    intent.putExtra("intent_str", userCustomizeValues?.nationLevel)
                    startActivityForResult(intent, 11)
                }
            }

        }
        vBinding.layoutAddress.flIndex.click {
            val intent = Intent(this@UserCenterActivity, ModifyAddressActivity::class.java)
            intent.putExtra("intent_id", userCustomize?.id)
            intent.putExtra("intent_user_id", userCustomize?.userId)
            // The address screen gets the raw customizeValues JSON string, while the card screen
            // below gets the parsed userCustomizeValues.
            intent.putExtra("intent_serializable", userCustomize?.customizeValues)
            startActivityForResult(intent, 11)
        }
        vBinding.layoutProfile.flIndex.click {
            val intent = Intent(this@UserCenterActivity, ModifyProfileActivity::class.java)
            intent.putExtra("intent_userinfo", userInfo)
            intent.putExtra("intent_serializable", userCustomize)
            startActivityForResult(intent, 11)
        }
        vBinding.layoutCard.flIndex.click {
            val intent = Intent(this@UserCenterActivity, MyCardsActivity::class.java)
            intent.putExtra("intent_id", userCustomize?.id)
            intent.putExtra("intent_user_id", userCustomize?.userId)
            intent.putExtra("intent_serializable2", userCustomizeValues)
            startActivityForResult(intent, 11)
        }

        vBinding.layoutBankCard.flIndex.click {
            val intent = Intent(this@UserCenterActivity, MyBankCardsActivity::class.java)
            intent.putExtra("intent_name", userInfo?.name)
            intent.putExtra("intent_type", userInfo?.cardType)
            intent.putExtra("intent_str", userInfo?.card)
            intent.putExtra("intent_str2", userInfo?.maskName)
            intent.putExtra("intent_str3", userInfo?.maskCard)
            // The bank card screen gets the plain and masked name and card number. It is started
            // without a result, so returning from it does not reload.
            startActivity(intent)
        }

        if (Constant.BANK_CARD_LAYOUT_VISIBLE.not()) {
            vBinding.layoutBankCard.root.visibility = View.GONE
        }

        vBinding.layoutCity.flIndex.click {
            updateCity()
        }
        // The city update for a missing city starts once the first load has finished.
        getUserInfo()
    }

    /**
     * requestCode is not checked. Any screen that returns RESULT_OK reloads the profile and
     * notifies the listener.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            getUserInfo(true)
        }
    }
}
