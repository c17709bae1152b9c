/*
 * Shows a bottom date picker with year, month and day wheels and returns the chosen date as a
 * "yyyy-MM-dd" string through onDone. onCreate seeds mYear, mMonth and mDay from today, fills the
 * wheels and scrolls them to today. onItemSelected then keeps those fields in step with the wheels
 * and rebuilds the day wheel whenever the month changes. Confirm reports the fields as they stand
 * when it is tapped.
 */
package com.lib.mztiam.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import com.lib.mztiam.R
import com.lib.mztiam.databinding.DialogMzSelectDateBinding
import com.lib.mztiam.utils.ScreenUtils
import com.lib.mztiam.utils.expend.click
import com.lib.mztiam.wheel.WheelPicker
import java.util.Calendar

class SelectDateDialog(
    context: Context,
    val isValidity: Boolean = false,//是否是有效期，是的话，年份只能选今年及以后
    val onDone: (String) -> Unit
) : Dialog(context, R.style.bottomDialog), WheelPicker.OnItemSelectedListener {

    private var mDay: Int = 0
    private var mMonth: Int = 0
    private var mYear: Int = 0
    private val mCalendar = Calendar.getInstance()
    private val mYearList = ArrayList<Int>()
    private val mMonthList = ArrayList<Int>()
    private val mBinding by lazy { DialogMzSelectDateBinding.inflate(layoutInflater) }

    /**
     * Pads single-digit values to two characters, e.g. 7 becomes "07" and 12 stays "12".
     */
    private fun dateToString(i: Int): String {
        val s = "$i"
        return if (s.length < 2)
            "0$s"
        else s
    }

    /**
     * month is 1-based, so month - 1 is the zero-based month: 1 is February, and 3, 5, 8, 10 are
     * April, June, September and November. For example, year 2024 and month 2 give 1..29.
     */
    private fun getDaysInCurrentMonth(year: Int, month: Int): List<Int> {
        val maxDay = when (month - 1) {
            1 -> if (isLeapYear(year)) 29 else 28
            3, 5, 8, 10 -> 30
            else -> 31
        }
        return (1..maxDay).toList()
    }

    private fun isLeapYear(year: Int): Boolean {
        // Gregorian leap rule: 2024 and 2000 are leap years, 1900 is not.
        return (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)
    }

    private fun init() {
        mBinding.wheelYear.setOnItemSelectedListener(this)
        mBinding.wheelMonth.setOnItemSelectedListener(this)
        mBinding.wheelDay.setOnItemSelectedListener(this)
        mBinding.tvCancel.click {
            dismiss()
        }
        mBinding.tvConfirm.click {
            dismiss()
            // For example, year 2024, month 3 and day 7 produce "2024-03-07".
            onDone("$mYear-${dateToString(mMonth)}-${dateToString(mDay)}")
        }
    }

    private fun loadData() {
        if (isValidity) {
            // For validity dates the list runs from this year up to 100 years ahead, 101 entries
            // in all. Otherwise it runs from 100 years back up to this year.
            for (i in mYear..mYear + 100) {
                mYearList.add(i)
            }
        } else {
            for (i in mYear - 100..mYear) {
                mYearList.add(i)
            }
        }
        for (i in 1..12) {
            mMonthList.add(i)
        }
        mBinding.wheelYear.setData(mYearList)
        mBinding.wheelMonth.setData(mMonthList)
        mBinding.wheelDay.setData(getDaysInCurrentMonth(mYear, mMonth))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(
            mBinding.root,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenUtils.getScreenHeight(context) / 2
            )
        )
        init()
        // Calendar.MONTH counts from zero, so one is added to match the 1..12 month list.
        mYear = mCalendar.get(Calendar.YEAR)
        mMonth = mCalendar.get(Calendar.MONTH) + 1
        mDay = mCalendar.get(Calendar.DAY_OF_MONTH)
        loadData()
        // This year is index 0 in the validity list and the last index in the past-years list.
        if (isValidity)
            mBinding.wheelYear.selectedItemPosition = 0
        else
            mBinding.wheelYear.selectedItemPosition = mYearList.size - 1
        // Both lists start at 1, so each wheel position is its value minus one.
        mBinding.wheelMonth.selectedItemPosition = mMonth - 1
        mBinding.wheelDay.selectedItemPosition = mDay - 1
    }

    override fun onItemSelected(picker: WheelPicker, data: Any, position: Int) {
        when (picker.id) {
            R.id.wheelYear -> {
                mYear = mYearList[position]
            }
            R.id.wheelMonth -> {
                mMonth = mMonthList[position]
                // The day count depends on the month and the current mYear, so the day wheel is
                // refilled with 28 to 31 entries.
                mBinding.wheelDay.setData(getDaysInCurrentMonth(mYear, mMonth))
            }
            R.id.wheelDay -> {
                // Reads from the wheel's own data because the day list is replaced whenever the
                // month changes.
                mDay = mBinding.wheelDay.data[position] as Int
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // 宽度撑满全局
        window?.attributes?.apply {
            // Makes the window span the full screen width at the bottom of the screen, as a bottom
            // sheet.
            width = ScreenUtils.getScreenWidth(context)
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        // 显示位于底部
        window?.setGravity(Gravity.BOTTOM)
    }
}
