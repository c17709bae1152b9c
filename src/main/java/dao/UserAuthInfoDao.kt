/*
 * Blocking Room access to auth_record rows, read by menu_code.
 */
package dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.selrotra.bean.UserAuthInfoRecord

@Dao
interface UserAuthInfoDao {
    /**
     * If no row matches, the result is an empty list.
     */
    @Query("SELECT * FROM auth_record WHERE menu_code=:menuCode")
    fun queryByMenuCode(menuCode: String): MutableList<UserAuthInfoRecord>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(record: UserAuthInfoRecord)
}
