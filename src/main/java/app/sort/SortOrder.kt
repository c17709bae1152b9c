/*
 * Sort direction; reverse() toggles ascending and descending, so NONE is never entered or left.
 */
package app.sort

/**
 * 数据排列顺序
 */
enum class SortOrder {
    NONE, ASCENDING, DESCENDING;

    /**
     * 获取相反的排列顺序，NONE 保持不变
     */
    fun reverse(): SortOrder {
        return when (this) {
            NONE -> this
            ASCENDING -> DESCENDING
            DESCENDING -> ASCENDING
        }
    }
}
