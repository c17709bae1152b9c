// Stand-in for PatternLocker (com.github.ihsg:PatternLocker, not served on Maven): the listener the tree implements.
package com.github.ihsg.patternlocker

interface OnPatternChangeListener {
    fun onStart(view: PatternLockerView)
    fun onChange(view: PatternLockerView, hitIndexList: List<Int>)
    fun onComplete(view: PatternLockerView, hitIndexList: List<Int>)
    fun onClear(view: PatternLockerView)
}
