/*
 * Carries the list screen's arguments. toBundle writes them under fixed keys and fromBundle reads
 * them back, so the two must stay in step. category and title are required; favorite falls back to
 * false and sorted_by to null when absent.
 */
package com.miteren.venezuelanewspapers.ui

import android.os.Bundle
import androidx.navigation.NavArgs

data class NewspaperFragmentArgs(
        val category: String,
        val title: String,
        val favorite: Boolean = false,
        val sortedBy: String?
) : NavArgs {
    /**
     * sortedBy is stored under sorted_by, not under the property's name.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("category", this.category)
        result.putString("title", this.title)
        result.putBoolean("favorite", this.favorite)
        result.putString("sorted_by", this.sortedBy)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): NewspaperFragmentArgs {
            // Lets the bundle load its classes with the app's class loader before anything is
            // read.
            bundle.classLoader = NewspaperFragmentArgs::class.java.classLoader
            return NewspaperFragmentArgs(requiredString(bundle, "category"), requiredString(bundle, "title"),
                    bundle.getBoolean("favorite", false), bundle.getString("sorted_by"))
        }

        // A missing key and a null value both throw, as FollowUsFragmentArgs does for "title".
        private fun requiredString(bundle: Bundle, key: String): String {
            if (!bundle.containsKey(key)) {
                throw IllegalArgumentException("Required argument \"$key\" is missing and does not have an android:defaultValue")
            }
            return bundle.getString(key) ?:
                    throw IllegalArgumentException("Argument \"$key\" is marked as non-null but was passed a null value.")
        }
    }
}
