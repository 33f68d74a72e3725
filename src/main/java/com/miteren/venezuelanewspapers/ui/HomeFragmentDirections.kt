/*
 * Builds the navigation actions that leave the home menu, each pairing an action id from the graph
 * with the arguments its target screen reads.
 */
package com.miteren.venezuelanewspapers.ui

import androidx.navigation.NavDirections
import com.miteren.venezuelanewspapers.R

class HomeFragmentDirections private constructor() {
    companion object {
        /**
         * favorite has a default but sortedBy, which follows it, has none, so a positional call
         * must give all four arguments; named arguments can skip favorite.
         */
        fun actionHomeFragmentToNewspaperFragment(
            category: String,
            title: String,
            favorite: Boolean = false,
            sortedBy: String?
        ): NavDirections = ActionToNewspaperFragment(R.id.action_homeFragment_to_newspaperFragment,
            NewspaperFragmentArgs(category, title, favorite, sortedBy))

        fun actionHomeFragmentToInternationalFragment(title: String): NavDirections =
            ActionWithTitle(R.id.action_homeFragment_to_internationalFragment, title)

        fun actionHomeFragmentToFollowUsFragment(title: String): NavDirections =
            ActionWithTitle(R.id.action_homeFragment_to_followUsFragment, title)
    }
}
