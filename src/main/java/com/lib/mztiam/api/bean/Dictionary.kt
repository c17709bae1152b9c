/*
 * Plain data holders grouped under Dictionary for dictionary entries: nations, a nested city tree,
 * phone codes, nation certificate codes and country codes. They hold no logic beyond what Kotlin
 * data classes generate, except City's label-only toString.
 */
package com.lib.mztiam.api.bean

class Dictionary {
    /**
     * Here dictSort is an Int, while City keeps its dictSort as a String.
     */
    data class Nation(
        val dictId: String,
        val dictLabel: String,
        val dictSort: Int,
        val dictValue: String,
        val dicTypeCode: String,
        val dicCreatetime: String
    )

    /**
     * Each City holds its child cities, so a list of City forms a tree of any depth; children is
     * non-null, so a leaf needs an empty list.
     */
    data class City(
        val dictId: String,
        val dictLabel: String,
        val dictSort: String,
        val dictValue: String,
        val parentId: String,
        val children: List<City>
    ) {

        /**
         * Returns only the label, so anywhere a City is turned into text shows dictLabel alone
         * rather than the generated all-fields form.
         */
        override fun toString(): String {
            return dictLabel
        }
    }

    /**
     * default (Boolean) and isDefault (String) are separate fields, and nothing here keeps them in
     * step.
     */
    data class PhoneCode(
        val createBy: String,
        val createTime: String,
        val cssClass: String?,
        val default: Boolean,
        val dictCode: Int,
        val dictLabel: String,
        val dictSort: Int,
        val dictType: String,
        val dictValue: String,
        val isDefault: String,
        val listClass: String,
        val params: Any?,
        val parentId: String?,
        val remark: String?,
        val searchValue: String?,
        val status: String,
        val updateBy: String?,
        val updateTime: String?
    )

    /**
     * Same fields as PhoneCode, except remark is non-null.
     */
    data class NationCertCode(
        val createBy: String,
        val createTime: String,
        val cssClass: String?,
        val default: Boolean,
        val dictCode: Int,
        val dictLabel: String,
        val dictSort: Int,
        val dictType: String,
        val dictValue: String,
        val isDefault: String,
        val listClass: String,
        val params: Any?,
        val parentId: String?,
        val remark: String,
        val searchValue: String?,
        val status: String,
        val updateBy: String?,
        val updateTime: String?
    )

    /**
     * Same fields and nullability as NationCertCode.
     */
    data class CountryCode(
        val createBy: String,
        val createTime: String,
        val cssClass: String?,
        val default: Boolean,
        val dictCode: Int,
        val dictLabel: String,
        val dictSort: Int,
        val dictType: String,
        val dictValue: String,
        val isDefault: String,
        val listClass: String,
        val params: Any?,
        val parentId: String?,
        val remark: String,
        val searchValue: String?,
        val status: String,
        val updateBy: String?,
        val updateTime: String?
    )
}
