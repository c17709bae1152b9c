package com.selrotra.bean

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * With autoGenerate, a null id makes Room assign a new id on insert. localTime defaults
 * to construction time, upload to 0.
 */
@Entity(tableName = "point_event_entity")
data class PointEventEntity (
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    val id: Long? = null,
    /**
     * 客户端本地时间
     */
    @ColumnInfo(name = "local_time")
    val localTime: Long? = System.currentTimeMillis(),
    /**
     *事件编码
     */
    @ColumnInfo(name = "event_code")
    val eventCode: String?,
    /**
     * 事件类型
     */
    @ColumnInfo(name = "event_type")
    val eventType: String?,
    /**
     * 扩展参数
     */
    @ColumnInfo(name = "params")
    val params: String?,
    /**
     * 是否上传
     */
    @ColumnInfo(name="upload")
    val upload: Int = 0
)
