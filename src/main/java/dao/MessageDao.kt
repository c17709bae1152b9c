/*
 * Room data access for messages stored per telephone number, split into message types and message
 * details. Unread means state = 0; markRead and markAllRead set state to '1', so countUnread and
 * countUnreadAll go down once those run. Detail reads are newest first by create_time:
 * queryLatestDetail takes one row, queryDetailsWithLimit takes the caller's limit and
 * queryRecentDetails takes at most 100. Both inserts use REPLACE, so a row whose key already
 * exists is overwritten.
 */
package dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.selrotra.bean.MessageDetail
import com.selrotra.bean.MessageType

/**
 * Room generates the implementation, and the suspend methods are meant to be called from
 * coroutines.
 */
@Dao
interface MessageDao {
    /**
     * 根据手机号 查询消息类型
     */
    @Query("SELECT * FROM message_type WHERE telephone=:telephone group by busi_type")
    suspend fun queryTypes(telephone: String):MutableList<MessageType>?

    /**
     * 根据手机号 查询最新消息
     */
    @Query("SELECT * FROM message_detail WHERE telephone=:telephone order by create_time desc LIMIT 1")
    suspend fun queryLatestDetail(telephone: String): MessageDetail?

    /**
     * 根据手机号和消息类型 查询未读消息数量
     */
    @Query("SELECT count(*) FROM message_detail WHERE telephone=:telephone and busi_type=:busiType and state = 0")
    suspend fun countUnread(telephone: String,busiType:Int):Long?

    /**
     * 插入
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertTypes(users: MutableList<MessageType>)



    /**
     * 更新消息状态
     */
    @Query("UPDATE message_detail SET state = '1' where busi_type=:busiType and telephone=:telephone")
    suspend fun markRead(telephone: String,busiType:Int)



    /**
     * 根据手机号和消息类型 查询消息详细
     */
    @Query("SELECT * FROM message_detail WHERE telephone=:telephone and busi_type=:busiType order by create_time desc LIMIT :limit")
    suspend fun queryDetailsWithLimit(telephone: String,busiType:Int,limit:Int):MutableList<MessageDetail>?
    /**
     * 插入
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertDetails(users: List<MessageDetail>)

    /**
     * 根据手机号和消息类型 查询最近的消息详细
     */
    @Query("SELECT * FROM message_detail WHERE busi_type=:busiType and telephone=:telephone order by create_time desc limit 100")
    suspend fun queryRecentDetails(telephone: String,busiType:Int): MutableList<MessageDetail>?


    /**
     * 更新全部消息状态为已读
     */
    @Query("update message_detail set state = '1' where telephone=:telephone")
    suspend fun markAllRead(telephone: String)

    /**
     * 查询未读消息条数
     */
    @Query("SELECT count(*) FROM message_detail WHERE telephone=:telephone and state = 0")
    suspend fun countUnreadAll(telephone: String):Long?
}
