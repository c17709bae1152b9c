/*
 * Room database holding the auth record, step, message and point event tables. It is reached
 * through one process-wide instance, built lazily from the application context, and callers take
 * their DAOs from it.
 */
package com.selrotra.api.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.selrotra.bean.MessageDetail
import com.selrotra.bean.MessageType
import com.selrotra.bean.PointEventEntity
import com.selrotra.bean.UserAuthInfoRecord
import dao.MessageDao
import dao.PointEventDao
import dao.StepCountDao
import dao.UserAuthInfoDao
import kotlin.jvm.JvmStatic
import step.StepData

@Database(
    entities = [UserAuthInfoRecord::class, StepData::class, MessageDetail::class,
        MessageType::class, PointEventEntity::class],
    version = 1,
    exportSchema = false
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun getUserInfoDao(): UserAuthInfoDao

    abstract fun getMessageDetailDao(): MessageDao

    abstract fun getMessageTypeDao(): PointEventDao

    abstract fun getStepCountDao(): StepCountDao


    companion object {
        private const val DB_NAME = "dt001.db"

        /**
         * Volatile so that an instance stored by one thread is seen by threads reading it outside
         * the synchronized block.
         */
        @Volatile
        private var INSTANCE: AppDatabase? = null

        @JvmStatic
        fun getDatabase(context: Context): AppDatabase{
            // Once set, the cached instance returns without locking; otherwise the database is
            // built under the companion's lock and then cached.
            return INSTANCE ?: synchronized(this) {
                // applicationContext keeps the database from holding onto an Activity context. The
                // auth records are read and written on the main thread (menu check, consent page).
                Room.databaseBuilder(context.applicationContext, AppDatabase::class.java,
                    DB_NAME).allowMainThreadQueries().build().also { INSTANCE = it }
            }
        }

        /**
         * Same as getDatabase: returns the shared instance, or builds it on first use.
         */
        @JvmStatic
        fun getOrCreateDatabase(context: Context): AppDatabase = getDatabase(context)


    }


}
