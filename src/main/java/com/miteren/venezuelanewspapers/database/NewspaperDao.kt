/*
 * Room DAO for the newspaper table. Each list comes in three forms, selected by category or by the
 * favourite flag: unsorted, by name ascending and by name descending. Each list returns LiveData,
 * which Room runs again whenever the table changes. The two writes are plain blocking calls.
 */
package com.miteren.venezuelanewspapers.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.miteren.venezuelanewspapers.models.Newspaper

@Dao
interface NewspaperDao {
    /**
     * The category is matched as an exact string, so it must equal the stored value, case
     * included.
     */
    @Query("SELECT * FROM newspaper WHERE category = :category")
    fun getAllNewspapers(category: String): LiveData<List<Newspaper>>

    @Query("SELECT * FROM newspaper WHERE category = :category ORDER BY name ASC")
    fun getAllNewspaperBySortedASC(category: String): LiveData<List<Newspaper>>

    @Query("SELECT * FROM newspaper WHERE category = :category ORDER BY name DESC")
    fun getAllNewspaperBySortedDESC(category: String): LiveData<List<Newspaper>>

    @Query("SELECT * FROM newspaper WHERE isFavorite = 1")
    fun getAllFavorites(): LiveData<List<Newspaper>>

    @Query("SELECT * FROM newspaper WHERE isFavorite = 1 ORDER BY name ASC")
    fun getAllFavoritesBySortedASC(): LiveData<List<Newspaper>>

    @Query("SELECT * FROM newspaper WHERE isFavorite = 1 ORDER BY name DESC")
    fun getAllFavoritesBySortedDESC(): LiveData<List<Newspaper>>

    /**
     * Sets the flag to the value given rather than flipping it, so the caller passes the new
     * state; an unknown id matches no row and changes nothing.
     */
    @Query("UPDATE newspaper SET isFavorite = :isFavorite WHERE id = :id")
    fun toggleFavorite(id: Int, isFavorite: Boolean)

    /**
     * A row already stored is kept as it is, so the seeding at each start keeps the favourites.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertAll(vararg newspapers: Newspaper)
}
