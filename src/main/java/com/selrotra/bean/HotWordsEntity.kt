/*
 * Holds a nullable list of HotWordsBean entries on a BaseOpenEntity subclass.
 */
package com.selrotra.bean

import com.selrotra.bean.base.BaseOpenEntity

class HotWordsEntity : BaseOpenEntity(){
    var list: List<HotWordsBean>? = null
}
