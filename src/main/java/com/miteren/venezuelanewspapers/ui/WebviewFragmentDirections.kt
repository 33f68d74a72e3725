/*
 * Builds the navigation directions for the three actions that leave the webview screen. Callers
 * use the companion factories. Each factory returns a NavDirections that pairs a generated action
 * id with an argument Bundle, which the navigation controller reads when it navigates. Arguments
 * for the newspaper destination are written through NewspaperFragmentArgs. The international
 * destination gets only a title under the key "title", and the home action carries no arguments at
 * all.
 */
package com.miteren.venezuelanewspapers.ui

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.miteren.venezuelanewspapers.R

class WebviewFragmentDirections private constructor() {
    private data class ActionWebviewFragmentToNewspaperFragment(
        val category: String,
        val title: String,
        val favorite: Boolean = false,
        val sortedBy: String?
    ) : NavDirections {
        /**
         * The bundle is the one NewspaperFragmentArgs writes, under the argument names the
         * destination declares.
         */
        override fun getArguments(): Bundle = NewspaperFragmentArgs(category, title, favorite, sortedBy).toBundle()

        override fun getActionId(): Int = R.id.action_webviewFragment_to_newspaperFragment
    }

    private data class ActionWebviewFragmentToInternationalFragment(
        val title: String
    ) : NavDirections {
        override fun getArguments(): Bundle {
            val result = Bundle()
                // A new Bundle is built on each call, and the key must match the argument name
                // that the international destination declares.
                result.putString("title", this.title)
            return result
        }

        override fun getActionId(): Int = R.id.action_webviewFragment_to_internationalFragment
    }

    companion object {
        /**
         * sortedBy has no default, so a caller who leaves favorite at false must pass sortedBy by
         * name, as in (category, title, sortedBy = null).
         */
        fun actionWebviewFragmentToNewspaperFragment(
            category: String,
            title: String,
            favorite: Boolean = false,
            sortedBy: String?
        ): NavDirections = ActionWebviewFragmentToNewspaperFragment(category, title, favorite, sortedBy)

        fun actionWebviewFragmentToHomeFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_webviewFragment_to_homeFragment)

        fun actionWebviewFragmentToInternationalFragment(title: String): NavDirections =
            ActionWebviewFragmentToInternationalFragment(title)
    }
}
