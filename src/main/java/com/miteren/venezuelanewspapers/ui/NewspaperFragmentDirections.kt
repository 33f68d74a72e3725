/*
 * Defines the NavDirections the screens hand to NavController.navigate; each pairs a graph action
 * id with a bundle built from an args class when asked. The two internal classes are shared with
 * HomeFragmentDirections. The companion here builds the actions that leave the list screen: to the
 * web page, home, international and the list itself.
 */
package com.miteren.venezuelanewspapers.ui

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.miteren.venezuelanewspapers.R
import com.miteren.venezuelanewspapers.models.Newspaper

/**
 * An action to NewspaperFragment, carrying its arguments.
 */
internal data class ActionToNewspaperFragment(
    private val actionId: Int,
    val args: NewspaperFragmentArgs
) : NavDirections {
    override fun getArguments(): Bundle = args.toBundle()

    override fun getActionId(): Int = actionId
}

/**
 * An action to a screen whose only argument is its "title".
 */
internal data class ActionWithTitle(
    private val actionId: Int,
    val title: String
) : NavDirections {
    /**
     * Builds the bundle through FollowUsFragmentArgs for every title-only action, international
     * included, so those screens must read the title under the same key.
     */
    override fun getArguments(): Bundle = FollowUsFragmentArgs(title).toBundle()

    override fun getActionId(): Int = actionId
}

class NewspaperFragmentDirections private constructor() {
    /**
     * Sends the whole Newspaper, not just its id, to the web page screen.
     */
    private data class ActionNewspaperFragmentToWebviewFragment(
        val newspaper: Newspaper
    ) : NavDirections {
        override fun getArguments(): Bundle = WebviewFragmentArgs(newspaper).toBundle()

        override fun getActionId(): Int = R.id.action_newspaperFragment_to_webviewFragment
    }

    companion object {
        fun actionNewspaperFragmentToWebviewFragment(newspaper: Newspaper): NavDirections =
            ActionNewspaperFragmentToWebviewFragment(newspaper)

        /**
         * Carries no bundle, so home gets no arguments by this route.
         */
        fun actionNewspaperFragmentToHomeFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_newspaperFragment_to_homeFragment)

        fun actionNewspaperFragmentToInternationalFragment(title: String): NavDirections =
            ActionWithTitle(R.id.action_newspaperFragment_to_internationalFragment, title)

        /**
         * Opens the list again from itself with a new set of list arguments.
         */
        fun actionNewspaperFragmentSelf(
            category: String,
            title: String,
            favorite: Boolean = false,
            sortedBy: String?
        ): NavDirections = ActionToNewspaperFragment(R.id.action_newspaperFragment_self,
            NewspaperFragmentArgs(category, title, favorite, sortedBy))
    }
}
