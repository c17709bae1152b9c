/*
 * Blocking Room access to step_count rows keyed by the today string, and it runs on the calling
 * thread.
 */
package dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import step.StepData

/**
 * updateStep returns the number of changed rows, so 0 means no row exists for that day.
 */
@Dao
interface StepCountDao {

    /**
     * 根据日期查询记步数据
     */
    @Query("SELECT * FROM step_count WHERE today=:today")
    fun queryByToday(today:String):StepData


    /**
     * 插入
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(stepData: StepData)

    /**
     * 更新步数数据
     */
    @Query("update step_count set step=:step where today=:today")
    fun updateStep(step:Int,today:String):Int
}
