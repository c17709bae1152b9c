/*
 * Room entity for one stored message in table message_detail, keyed by its String id. Only id,
 * content and telephone have no default, so every construction must supply them, while the rest
 * may be left null. Only readed and telephone are var, so they can be changed on a loaded
 * instance; all other columns are fixed once built.
 */
package com.selrotra.bean

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "message_detail")
data class MessageDetail(
        /** 消息id**/
        @PrimaryKey
        @ColumnInfo(name = "id")
        val id: String,
        /** 打开类型**/
        @ColumnInfo(name = "after_open")
        val afterOpen: Int? = null,
        /** 打开参数**/
        @ColumnInfo(name = "after_open_param")
        val afterOpenParam: String? = null,
        /** button文字**/
        @ColumnInfo(name = "btn_text")
        val btnText: String? = null,
        /** 消息类型**/
        @ColumnInfo(name = "busi_type")
        val busiType: Int? = null,
        /** 条件**/
        @ColumnInfo(name = "conditions")
        val conditions: String? = null,
        /** 消息内容**/
        @ColumnInfo(name = "content")
        val content: String,
        /** 创建时间**/
        @ColumnInfo(name = "create_time")
        val createTime: Long? = null,
        /** 消息描述**/
        @ColumnInfo(name = "msg_desc")
        val msgDesc: String? = null,
        /** 备注**/
        @ColumnInfo(name = "remark")
        val remark: String? = null,
        /** 消息状态**/
        @ColumnInfo(name = "state")
        val state: Int? = null,
        @ColumnInfo(name = "ticker")
        val ticker: String? = null,
        /** 消息标题**/
        @ColumnInfo(name = "title")
        val title: String? = null,
        /** 代理跳转Url**/
        @ColumnInfo(name = "proxy_url")
        val proxyUrl: String? = null,
        /** 消息阅读状态**/
        @ColumnInfo(name = "readed")
        var readed: String? = null,
        /** 用户手机号码**/
        @ColumnInfo(name = "telephone")
        var telephone: String)
