/*
 * Room entity for one message category in table message_type, keyed by busiType. It also holds
 * unstored fields for an unread count and a list of messages.
 */
package com.selrotra.bean

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity(tableName = "message_type")
data class MessageType(
        @PrimaryKey
        @ColumnInfo(name = "busi_type")
        var busiType: Int,

        @ColumnInfo(name = "busi_icon")
        var busiIcon: String? = null,

        @ColumnInfo(name = "busi_name")
        var busiName: String? = null,

        @ColumnInfo(name = "telephone")
        var telephone: String? = null,

        @Ignore
        var unreadNum: Long = 0L,

        @Ignore
        var msg: List<MessageDetail>) {

    /** 空参构造函数 */
    constructor() : this(0, null, null, null, 0L, emptyList())
}
