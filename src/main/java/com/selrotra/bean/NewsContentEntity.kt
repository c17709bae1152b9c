/*
 * Pairs a page of news records with a list of banners.
 */
package com.selrotra.bean

import com.selrotra.bean.base.BaseOpenEntity

data class NewsContentEntity(val news: NewsTwo, val banners: List<NewsBannerBean>):BaseOpenEntity(){

}
