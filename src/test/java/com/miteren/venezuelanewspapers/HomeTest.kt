/*
 * Robolectric tests of the home screen: the start title and button labels, the bottom bar's share,
 * rate and exit items, the follow-us links and an international region's list. Each test starts
 * from a fresh MainActivity given by AppTestSupport. The tests read started activities, toasts and
 * the killed process from Robolectric shadows.
 */
package com.miteren.venezuelanewspapers

import android.content.Intent
import android.net.Uri
import android.os.Process
import android.widget.Button
import android.widget.ImageView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.miteren.venezuelanewspapers.ui.HomeFragment
import com.miteren.venezuelanewspapers.ui.InternationalFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowProcess
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class HomeTest : AppTestSupport() {
    /**
     * Takes the next intent the activity started off the shadow's queue, so each call sees a new
     * one.
     */
    private fun started() = shadowOf(activity).nextStartedActivity

    @Test
    fun startShowsHomeWithTitleAndButtons() {
        assertTrue(fragment() is HomeFragment)
        assertEquals("Newspapers of Venezuela", title())
        val texts = listOf(R.id.btnNewspaper, R.id.btnFavorites, R.id.btnInternationalNewspaper, R.id.btnNewsAgency,
            R.id.btnNewsWebsites, R.id.btnFollow).map { activity.findViewById<Button>(it).text.toString() }
        assertEquals(listOf("Newspapers", "Favorites", "International Newspapers", "News Agency", "News Websites", "Follow Us"), texts)
    }

    @Test
    fun bottomBarSharesRatesAndExits() {
        val bar = activity.findViewById<BottomNavigationView>(R.id.homeBottomNav)
        bar.selectedItemId = R.id.share
        assertEquals("https://play.google.com/store/apps/details?id=com.miteren.venezuelanewspapers", sharedText())
        bar.selectedItemId = R.id.rate
        val rate = started()
        assertEquals(Intent.ACTION_VIEW, rate.action)
        assertEquals(Uri.parse("market://details?id=com.miteren.venezuelanewspapers"), rate.data)
        // From here Robolectric starts only intents that some activity resolves; none handles the
        // market link, so the second rate shows the no-store toast.
        shadowOf(activity.application).checkActivities(true)
        bar.selectedItemId = R.id.rate
        assertEquals("No app store found", ShadowToast.getTextOfLatestToast())
        bar.selectedItemId = R.id.exit
        // Exit kills the app's own process, which the shadow records rather than dying.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))
    }

    @Test
    fun followUsIconsAndTextsOpenTheirPages() {
        click(R.id.btnFollow)
        assertEquals("Follow Us", title())
        // Each icon and its text open the same page, six views in all.
        val pages = mapOf(R.id.followFacebook to "https://m.facebook.com/examplepage",
            R.id.tvFollowFacebook to "https://m.facebook.com/examplepage",
            R.id.followTwitter to "https://mobile.twitter.com/examplepage",
            R.id.tvFollowTwitter to "https://mobile.twitter.com/examplepage",
            R.id.followInstagram to "https://www.instagram.com/examplepage",
            R.id.tvFollowInstagram to "https://www.instagram.com/examplepage")
        for ((id, url) in pages) {
            click(id)
            val intent = started()
            assertEquals(Intent.ACTION_VIEW, intent.action)
            assertEquals(Uri.parse(url), intent.data)
        }
    }

    @Test
    fun internationalRegionListsItsNewspapersWithFlags() {
        click(R.id.btnInternationalNewspaper)
        assertTrue(fragment() is InternationalFragment)
        assertEquals("International Newspapers", title())
        click(R.id.btnEurope)
        assertEquals("Europe", title())
        assertEquals(listOf("El País", "Le Monde"), rows(2))
        val logo = list().getChildAt(0).findViewById<ImageView>(R.id.imgLogo)
        // createdFromResId names the drawable resource the image was set from, here the country of
        // the first row, El País.
        assertEquals(R.drawable.spain, shadowOf(logo.drawable).createdFromResId)
    }
}
