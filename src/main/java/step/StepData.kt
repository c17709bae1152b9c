package step

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "step_count")
class StepData {
    /**
     * A null id lets Room generate the key on insert; a non-null id is stored as given.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Int? = null

    @ColumnInfo(name = "today")
    var today: String? = null
    @ColumnInfo(name = "step")
    var step: Int? = null

    override fun toString(): String {
        return "StepData(id=$id, today=$today, step=$step)"
    }


}
