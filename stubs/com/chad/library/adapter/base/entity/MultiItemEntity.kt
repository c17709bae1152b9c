// Stand-in for BaseRecyclerViewAdapterHelper MultiItemEntity (not served on Maven): the one member the tree calls.
package com.chad.library.adapter.base.entity

interface MultiItemEntity {
    val itemType: Int
}
