/*
 * Room access for point events, which carry an upload flag: queryUnuploaded reads rows where it is
 * 0, and markUploaded sets it to 1 by id.
 */
package dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.selrotra.bean.PointEventEntity

@Dao
interface PointEventDao {
    /**
     * 插入
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(users: PointEventEntity)

    /**
     * There is no ORDER BY, so the row order is not defined.
     */
    @Query("SELECT * FROM point_event_entity WHERE upload=0")
    suspend fun queryUnuploaded(): MutableList<PointEventEntity>?


    /**
     * 更新已上传的事件
     */
    @Query("update point_event_entity set upload=1 where id in(:ids)")
    suspend fun markUploaded(ids:List<String>)
}
