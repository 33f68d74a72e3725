/*
 * Carries the single required title argument between a Bundle and a typed object. toBundle writes
 * it under the key title and fromBundle reads it back, so FollowUsFragmentArgs(t).toBundle()
 * round-trips to an equal instance.
 */
package com.miteren.venezuelanewspapers.ui

import android.os.Bundle
import androidx.navigation.NavArgs

data class FollowUsFragmentArgs(
        val title: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("title", this.title)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FollowUsFragmentArgs {
            bundle.classLoader = FollowUsFragmentArgs::class.java.classLoader
            val __title : String
            // A missing key and a key stored with a null value fail with different messages, and
            // both throw IllegalArgumentException.
            if (bundle.containsKey("title")) {
                __title = bundle.getString("title") ?:
                        throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }
            return FollowUsFragmentArgs(__title)
        }
    }
}
