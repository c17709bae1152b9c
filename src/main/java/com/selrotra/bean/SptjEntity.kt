/*
 * Wraps one SptjPage and adds it to what BaseOpenEntity provides.
 */
package com.selrotra.bean

import com.selrotra.bean.base.BaseOpenEntity

data class SptjEntity(
    val page: SptjPage
) : BaseOpenEntity()
