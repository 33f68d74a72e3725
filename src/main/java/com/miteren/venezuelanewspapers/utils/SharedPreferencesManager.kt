/*
 * Stores the last chosen newspaper's category, title, sort order and favorite flag in a private
 * preferences file named "NEWS_APP", and reads them back. Writes go through apply, so the
 * in-memory values change at once while the disk write finishes later.
 */
package com.miteren.venezuelanewspapers.utils

import android.content.Context
import android.content.SharedPreferences

object SharedPreferencesManager {
    private fun getSharedPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences("NEWS_APP", Context.MODE_PRIVATE)

    fun updateData(context: Context, category: String, title: String, sortedBy: String?, isFavorite: Boolean) =
        with(getSharedPreferences(context).edit()) {
            putString(Constants.CATEGORY, category)
            putString(Constants.TITLE, title)
            putString(Constants.SORTED_BY, sortedBy)
            putBoolean(Constants.IS_FAVORITE, isFavorite)
            apply()
        }

    fun getData(context: Context) = getSharedPreferences(context)

    /**
     * A missing category and one stored as an empty string both count as no data.
     */
    fun hasData(context: Context) = getSharedPreferences(context).getString(
        Constants.CATEGORY, "") != ""

    /**
     * Yields "" when no sort order is stored, including after a null was written, since putString
     * with null removes the key.
     */
    fun getSortedBy(context: Context) =
        getSharedPreferences(context).getString(Constants.SORTED_BY, "")?: ""

    fun setSortedBy(context: Context, sortedBy: String?) =
        with(getSharedPreferences(context).edit()) {
            putString(Constants.SORTED_BY, sortedBy)
            apply()
        }
}
