package com.miteren.venezuelanewspapers

import android.widget.Button
import com.miteren.venezuelanewspapers.ui.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeTest : AppTestSupport() {
    @Test
    fun startShowsHomeWithTitleAndButtons() {
        assertTrue(fragment() is HomeFragment)
        assertEquals("Venezuelan Newspapers", title())
        val texts = listOf(R.id.btnNewspaper, R.id.btnFavorites, R.id.btnInternationalNewspaper, R.id.btnNewsAgency,
            R.id.btnNewsWebsites, R.id.btnFollow).map { activity.findViewById<Button>(it).text.toString() }
        assertEquals(listOf("Newspapers", "Favorites", "International Newspapers", "News Agency", "News Websites", "Follow Us"), texts)
    }

    @Test
    fun newspapersButtonListsVenezuelanNewspapers() {
        click(R.id.btnNewspaper)
        assertEquals("Newspapers", title())
        assertEquals(6, rows(6).size)
    }
}
