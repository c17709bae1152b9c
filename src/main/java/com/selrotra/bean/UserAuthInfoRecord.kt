/*
 * Room entity for table auth_record; each row pairs a menu code with a mobiles string.
 */
package com.selrotra.bean

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "auth_record")
class UserAuthInfoRecord {
    /**
     * A null id lets Room generate the key on insert.
     */
    @PrimaryKey(autoGenerate = true)var id:Int?=null
    @ColumnInfo(name = "menu_code")var menuCode: String?=null
    @ColumnInfo(name = "mobiles")var mobiles: String?=null
}
