// Stand-in for PatternLocker (com.github.ihsg:PatternLocker, not served on Maven): a 3x3 pattern view reporting hit cells.
package com.github.ihsg.patternlocker

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * Draws nothing, since there is no onDraw, unlike PatternLocker, whose view paints the nine cells
 * and the lines joining the hit ones.
 */
class PatternLockerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {
    private var listener: OnPatternChangeListener? = null
    private val hitIndexList = ArrayList<Int>()
    var isError = false
        private set

    fun setOnPatternChangedListener(listener: OnPatternChangeListener?) {
        this.listener = listener
    }

    /** Marks the finished pattern as wrong (true) or right. */
    fun updateStatus(isError: Boolean) {
        this.isError = isError
        invalidate()
    }

    fun clearHitState() {
        hitIndexList.clear()
        isError = false
        listener?.onClear(this)
        invalidate()
    }

    private fun cellAt(x: Float, y: Float): Int {
        if (width == 0 || height == 0) return -1
        val col = (x * 3 / width).toInt()
        val row = (y * 3 / height).toInt()
        return if (col in 0..2 && row in 0..2) row * 3 + col else -1
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                hitIndexList.clear()
                isError = false
                listener?.onStart(this)
                hit(event)
            }
            MotionEvent.ACTION_MOVE -> hit(event)
            MotionEvent.ACTION_UP -> listener?.onComplete(this, ArrayList(hitIndexList))
        }
        return true
    }

    private fun hit(event: MotionEvent) {
        val cell = cellAt(event.x, event.y)
        if (cell >= 0 && !hitIndexList.contains(cell)) {
            hitIndexList.add(cell)
            listener?.onChange(this, ArrayList(hitIndexList))
        }
    }
}
