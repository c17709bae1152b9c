/*
 * An article's numeric id, title and link, compared by value.
 */
package com.lib.mztiam.api.bean

data class ArticleInfo(val id: Int, val title: String, val link: String)
