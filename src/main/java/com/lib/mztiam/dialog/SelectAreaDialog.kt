/*
 * Shows a bottom sheet with three linked wheels for province, city and district. onCreate wires
 * the listeners and starting positions, then getData loads the city tree asynchronously, seeds all
 * three selections with the first entries and fills the wheels. onItemSelected keeps the levels
 * consistent: choosing a province resets the city and district to its first children, and choosing
 * a city resets the district. An empty City with blank fields and no children is used wherever a
 * level has no entries. Confirm passes the three selections to onDone only after all of them have
 * been assigned.
 */
package com.lib.mztiam.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import com.lib.mztiam.R
import com.lib.mztiam.activity.BaseActivity
import com.lib.mztiam.api.bean.Dictionary.City
import com.lib.mztiam.api.service.DictionaryService
import com.lib.mztiam.api.viewmodel.BaseViewModel
import com.lib.mztiam.databinding.DialogSelectAreaBinding
import com.lib.mztiam.utils.ScreenUtils
import com.lib.mztiam.utils.expend.click
import com.lib.mztiam.utils.expend.handlerResult
import com.lib.mztiam.wheel.WheelPicker

class SelectAreaDialog(private val activity: BaseActivity<*, *>, private val onDone: (province: City, city: City, district: City) -> Unit) : Dialog(activity, R.style.bottomDialog),
    WheelPicker.OnItemSelectedListener {
    /**
     * Holds the top-level list from getData. onItemSelected indexes it by province position, so it
     * stays empty until the request completes.
     */
    private val cityList = arrayListOf<City>()

    /**
     * Lazy, so the binding is created on first access in onCreate, before setContentView and init
     * use it.
     */
    private val mBinding: DialogSelectAreaBinding by lazy { DialogSelectAreaBinding.inflate(layoutInflater) }

    /**
     * Assigned only by getData or a wheel callback, which is why the confirm handler checks
     * isInitialized before using them.
     */
    private lateinit var mProvince: City
    private lateinit var mCity: City
    private lateinit var mDistrict: City

    private fun createEmptyCity() = City("", "", "", "", "", emptyList())

    private fun getData() {
        // The request and the seeding below run inside the coroutine launched by BaseViewModel, so
        // the selections stay unset until it finishes.
        BaseViewModel().launch {
            val request = DictionaryService.create().getCity()
            val list = handlerResult(request)
            cityList.addAll(list)
            mProvince = list[0]
            // For example, a province with no children gives mCity an empty City, and mDistrict
            // then becomes empty too because that City has no children.
            mCity = if (mProvince.children.isNotEmpty())
                mProvince.children[0]
            else createEmptyCity()

            mDistrict = if (mCity.children.isNotEmpty())
                mCity.children[0]
            else createEmptyCity()

            mBinding.wheelProvince.data = list
            mBinding.wheelCity.data = list[0].children

            mBinding.wheelDistrict.data = if (list[0].children.isNotEmpty())
                list[0].children[0].children else emptyList()
        }
    }

    private fun init() {
        mBinding.wheelProvince.setOnItemSelectedListener(this)
        mBinding.wheelCity.setOnItemSelectedListener(this)
        mBinding.wheelDistrict.setOnItemSelectedListener(this)
        mBinding.wheelProvince.setSelectedItemPosition(0)
        mBinding.wheelCity.setSelectedItemPosition(0)
        mBinding.wheelDistrict.setSelectedItemPosition(0)

        mBinding.tvCancel.click { dismiss() }
        mBinding.tvConfirm.click {
            // dismiss runs before onDone, so the callback receives the selections while the dialog
            // is closing.
            if (::mProvince.isInitialized && ::mCity.isInitialized && ::mDistrict.isInitialized) {
                dismiss()
                onDone(mProvince, mCity, mDistrict)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content height is half the screen height; a 1920 px screen gives 960 px.
        setContentView(mBinding.root, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (ScreenUtils.getScreenHeight(context) / 2)))
        init()
        getData()
    }

    override fun onItemSelected(picker: WheelPicker, data: Any, position: Int) {
        // Branches on the wheel's view id, so this one listener serves all three wheels.
        when (picker.id) {
            R.id.wheelProvince -> {
                mProvince = cityList[position]
                mCity = if (mProvince.children.isNotEmpty())
                    mProvince.children[0]
                else createEmptyCity()
                mDistrict = if (mCity.children.isNotEmpty())
                    mCity.children[0]
                else createEmptyCity()
                mBinding.wheelCity.data = mProvince.children
                mBinding.wheelDistrict.data = mCity.children
            }

            R.id.wheelCity -> {
                // Positions beyond the current province's children are ignored, which leaves the
                // previous city and district unchanged.
                if (position < mProvince.children.size) {
                    mCity = mProvince.children[position]
                    mDistrict = if (mCity.children.isNotEmpty())
                        mCity.children[0]
                    else createEmptyCity()
                    mBinding.wheelDistrict.data = mCity.children
                }
            }

            R.id.wheelDistrict -> {
                // Uses the same bounds guard for districts against the current city's children.
                if (position < mCity.children.size)
                    mDistrict = mCity.children[position]
            }
        }


    }

    /**
     * Sizes the window on each start to full screen width and wrapped height, and anchors it to
     * the bottom edge.
     */
    override fun onStart() {
        super.onStart()
        window?.attributes?.apply {
            width = ScreenUtils.getScreenWidth(activity)
            height = WindowManager.LayoutParams.WRAP_CONTENT
        }
        window?.setGravity(Gravity.BOTTOM)
    }
}
