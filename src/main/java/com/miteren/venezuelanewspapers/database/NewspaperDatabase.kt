/*
 * Room database holding the newspaper table alone. It is opened once per process under the file
 * name newspaper_database and shared through getDatabase.
 */
package com.miteren.venezuelanewspapers.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.miteren.venezuelanewspapers.models.Newspaper

@Database(entities = [Newspaper::class], version = 1, exportSchema = false)
abstract class NewspaperDatabase : RoomDatabase() {
    abstract fun newspaperDao(): NewspaperDao

    companion object {
        @Volatile
        private var INSTANCE: NewspaperDatabase? = null

        /**
         * The volatile read skips the lock once the database is built, and the second check inside
         * the lock stops two threads from building two; the application context keeps no activity
         * alive.
         */
        fun getDatabase(context: Context): NewspaperDatabase =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: Room.databaseBuilder(context.applicationContext,
                    NewspaperDatabase::class.java, "newspaper_database").build().also { INSTANCE = it }
            }
    }
}
