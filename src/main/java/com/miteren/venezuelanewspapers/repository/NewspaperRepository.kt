/*
 * Thin layer between the view model and Room: every method hands its arguments unchanged to the
 * DAO and returns the DAO's result, the lists as LiveData.
 */
package com.miteren.venezuelanewspapers.repository

import android.app.Application
import com.miteren.venezuelanewspapers.database.NewspaperDao
import com.miteren.venezuelanewspapers.database.NewspaperDatabase
import com.miteren.venezuelanewspapers.models.Newspaper

/**
 * The lists come as LiveData that Room fills off the main thread; toggleFavorite and insertAll
 * block, so callers run them off the main thread.
 */
class NewspaperRepository(application: Application) {
    /**
     * Taken from the database singleton, so every repository instance works on the same database.
     */
    private val newspaperDao: NewspaperDao = NewspaperDatabase.getDatabase(application).newspaperDao()

    fun getAllNewspapers(category: String) = newspaperDao.getAllNewspapers(category)

    fun getAllNewspaperBySortedASC(category: String) = newspaperDao.getAllNewspaperBySortedASC(category)

    fun getAllNewspaperBySortedDESC(category: String) = newspaperDao.getAllNewspaperBySortedDESC(category)

    fun getAllFavorites() = newspaperDao.getAllFavorites()

    fun getAllFavoritesBySortedASC() = newspaperDao.getAllFavoritesBySortedASC()

    fun getAllFavoritesBySortedDESC() = newspaperDao.getAllFavoritesBySortedDESC()

    fun toggleFavorite(id: Int, isFavorite: Boolean) = newspaperDao.toggleFavorite(id, isFavorite)

    /**
     * The spread operator passes the vararg array on as separate arguments, as the DAO's vararg
     * parameter needs.
     */
    fun insertAll(vararg newspapers: Newspaper) = newspaperDao.insertAll(*newspapers)
}
