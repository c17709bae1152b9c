package com.lib.mztiam.api.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

class UserInfo {
    data class AccountAppealCompleteReq(
        val businessId: String,
        val verifyNo: String
    )

    data class AppealCategoryResult(
        val category: AppealCategory,
        val labels: List<AppealLabel>
    )

    data class AppealCategory(
        val categoryName: String,
        val createBy: Any,
        val createTime: Any,
        val id: Int,
        val params: Any,
        val remark: Any,
        val searchValue: Any,
        val serialNumber: String,
        val updateBy: Any,
        val updateTime: Any
    ): MultiItemEntity {
        /**
         * Categories report type 0 and labels type 1, so one multi-type list can hold both. Each
         * value must stay distinct and match the layout registered for it in the adapter.
         */
        override val itemType: Int
            get() = 0
    }

    data class AppealLabel(
        val categoryId: Int,
        val content: String,
        val createBy: Any,
        val createTime: Any,
        val id: Int,
        val label: String,
        val params: Any,
        val remark: Any,
        val searchValue: Any,
        val serialNumber: String,
        val updateBy: Any,
        val updateTime: Any
    ): MultiItemEntity {
        /**
         * Must differ from AppealCategory's 0, or labels render with the category layout.
         */
        override val itemType: Int
            get() = 1
    }

    data class LogoutReq(
        val appId: String
    )

}
