// Stand-in for PatternLocker (com.github.ihsg:PatternLocker, not served on Maven): shows the cells hit so far.
package com.github.ihsg.patternlocker

import android.content.Context
import android.util.AttributeSet
import android.view.View

class PatternIndicatorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {
    val hitIndexList = ArrayList<Int>()
    var isError = false
        private set

    fun updateState(hitIndexList: List<Int>, isError: Boolean) {
        this.hitIndexList.clear()
        this.hitIndexList.addAll(hitIndexList)
        this.isError = isError
        invalidate()
    }
}
