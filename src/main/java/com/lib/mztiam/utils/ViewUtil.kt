/*
 * Wires a start-date field, an end-date field and a validity-period radio group so that picking a
 * start date or a period fills in the end date. initDateView clears and hides the date views
 * unless mode is "111", preselects the radio matching cardStatus, and then installs the listeners.
 * The status strings "5", "10", "20" and "99" map both ways to the four radio ids. Each update
 * first reports the chosen status through onStatus, then computes the end date by adding that many
 * years to the start date's year.
 */
package com.lib.mztiam.utils

import android.app.Activity
import android.text.InputFilter
import android.view.View
import android.widget.EditText
import android.widget.RadioGroup
import com.lib.mztiam.R
import com.lib.mztiam.dialog.SelectDateDialog
import com.lib.mztiam.utils.expend.showToast

// 通用工具类
object ViewUtil {

    // 获取输入过滤器
    fun getLengthInputFilter(maxLength: Int): Array<InputFilter> {
        return arrayOf(InputFilter.LengthFilter(maxLength))
    }

    // 初始化日期视图
    fun initDateView(
        activity: Activity,
        mode: String?,
        cardStatus: String?,
        radioGroup: RadioGroup,
        startDateEditText: EditText,
        endDateEditText: EditText,
        onStatus: (String?) -> Unit
    ) {
        // Any mode other than "111", null included, clears and hides the date views, but the
        // listeners below are still installed.
        if (mode != "111") {
            hideDateViews(startDateEditText, endDateEditText, radioGroup)
        }
        // Preselecting before setDateSelection means this initial check triggers no end-date
        // update, because the change listener is not set yet.
        initRadioGroup(radioGroup, cardStatus, endDateEditText)
        setDateSelection(activity, startDateEditText, radioGroup, endDateEditText, onStatus)
    }

    // 隐藏所有日期相关视图
    private fun hideDateViews(
        startDateEditText: EditText,
        endDateEditText: EditText,
        radioGroup: RadioGroup
    ) {
        clearTextAndHide(startDateEditText)
        clearTextAndHide(endDateEditText)
        radioGroup.visibility = View.GONE
    }

    // 清空文本并隐藏视图
    private fun clearTextAndHide(text: EditText) {
        // Hides the parent rather than the field, so the field must sit inside a View container or
        // the cast throws.
        text.text.clear()
        (text.parent as View).visibility = View.GONE
    }

    // 初始化单选按钮组
    fun initRadioGroup(
        radioGroup: RadioGroup,
        cardStatus: String?,
        endDateEditText: EditText
    ) {
        // A null or unknown status gives -1, which RadioGroup.check treats as clearing the
        // selection.
        radioGroup.check(getRadioButtonId(cardStatus))
        // Only "99" fills the end date here; other statuses wait for updateEndDate to compute it
        // from a start date.
        if (cardStatus == "99") {
            endDateEditText.setText("长期有效")
        }
    }

    // 获取单选按钮 ID
    private fun getRadioButtonId(status: String?): Int {
        return when (status) {
            "5" -> R.id.radio5
            "10" -> R.id.radio10
            "20" -> R.id.radio20
            "99" -> R.id.radioForever
            else -> -1
        }
    }

    // 设置日期选择逻辑
    fun setDateSelection(
        activity: Activity,
        startDateEditText: EditText,
        radioGroup: RadioGroup,
        endDateEditText: EditText,
        onStatus: (String?) -> Unit
    ) {
        startDateEditText.setOnClickListener {
            SelectDateDialog(activity, onDone = {
                startDateEditText.setText(it)
                updateEndDate(
                    startDateEditText,
                    endDateEditText,
                    radioGroup.checkedRadioButtonId,
                    onStatus
                )
            }).show()
        }
        // Acts only while the group is shown, so checks made while it is hidden leave the end date
        // alone.
        radioGroup.setOnCheckedChangeListener { _, checkedId ->
            if (radioGroup.isShown) {
                updateEndDate(startDateEditText, endDateEditText, checkedId, onStatus)
            }
        }
    }

    // 更新结束日期
    private fun updateEndDate(
        startDateEditText: EditText,
        endDateEditText: EditText,
        radioId: Int,
        onStatus: (String?) -> Unit
    ) {
        val cardStatus = getCardStatus(radioId)
        // The status is reported before the start-date check, so the caller gets the chosen period
        // even when no end date can be computed yet.
        onStatus(cardStatus)
        val startDate = startDateEditText.text.toString()
        if (startDate.isEmpty()) {
            showToast("请选择证件生效时间")
            return
        }
        val endDate = getEndYear(startDate, cardStatus)
        // An empty result is shown as the fixed long-term text instead of a blank field.
        endDateEditText.setText(if (endDate == "") "长期有效" else endDate)
    }

    // 根据单选按钮 ID 获取卡片状态
    private fun getCardStatus(radioId: Int): String? {
        return when (radioId) {
            R.id.radio5 -> "5"
            R.id.radio10 -> "10"
            R.id.radio20 -> "20"
            R.id.radioForever -> "99"
            else -> null
        }
    }

    // 根据开始日期和卡片状态获取结束日期
    fun getEndYear(startDate: String, cardStatus: String?): String? {
        // Returns "" for the open-ended "99" status and null for any unrecognised status, so
        // callers can tell the two apart.
        return when (cardStatus) {
            "5" -> calculateEndDate(startDate, 5)
            "10" -> calculateEndDate(startDate, 10)
            "20" -> calculateEndDate(startDate, 20)
            "99" -> ""
            else -> null
        }
    }

    // 计算结束日期
    private fun calculateEndDate(startDate: String, years: Int): String {
        val split = startDate.split("-")
        var endDate = ""
        // Only a date with exactly three dash-separated parts is shifted; anything else yields "".
        // The first part must parse as an integer or toInt throws.
        if (split.size == 3) {
            val year = split[0].toInt()
            // Example: "2020-03-15" with 10 years reads 2020, replaces "2020" with "2030" and
            // returns "2030-03-15".
            endDate =
                startDate.replace(year.toString(), (year + years).toString())
        }
        return endDate
    }
}
