/*
 * Robolectric tests of the newspaper list. They cover which rows each home button shows, the
 * favourite icon and the favourites list, and the sort item's states kept across screens. They
 * also cover seeding again without losing a favourite, and the list's menu links. Rows are read
 * through AppTestSupport.rows, which waits for Room's LiveData to fill the list.
 */
package com.miteren.venezuelanewspapers

import android.view.View
import android.widget.ImageView
import com.miteren.venezuelanewspapers.ui.HomeFragment
import com.miteren.venezuelanewspapers.ui.InternationalFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NewspaperListTest : AppTestSupport() {
    /**
     * The Newspapers category in the order the unsorted query returns it.
     */
    private val newspapers = listOf("El Universal", "El Nacional", "Últimas Noticias", "Tal Cual", "2001", "Panorama")

    /**
     * Clicks a row's favourite icon and returns the drawable the icon shows afterwards.
     */
    private fun toggleFavorite(row: Int): Int {
        val icon = list().getChildAt(row).findViewById<ImageView>(R.id.imgFavorite)
        icon.performClick()
        return shadowOf(icon.drawable).createdFromResId
    }

    @Test
    fun homeButtonsListJustTheirCategory() {
        click(R.id.btnNewspaper)
        assertEquals("Newspapers", title())
        assertEquals(newspapers, rows(6))
        back()
        click(R.id.btnNewsAgency)
        assertEquals("News Agency", title())
        assertEquals(listOf("EFE", "Reuters", "AFP"), rows(3))
        back()
        click(R.id.btnNewsWebsites)
        assertEquals("News Websites", title())
        assertEquals(listOf("Efecto Cocuyo", "El Pitazo", "Runrunes"), rows(3))
    }

    @Test
    fun favoriteIconStoresTheFlagAndFavoritesListIt() {
        click(R.id.btnNewspaper)
        rows(6)
        // Row 1 is El Nacional; its icon turns to ic_favorite, and the favourites list then shows
        // it alone.
        assertEquals(R.drawable.ic_favorite, toggleFavorite(1))
        menu(R.id.actionFavorites)
        assertEquals("Favorites", title())
        assertEquals(listOf("El Nacional"), rows(1))
        // Clearing the flag from the favourites list turns the icon back and empties the list,
        // which rows(0) waits for.
        assertEquals(R.drawable.ic_unfavorite, toggleFavorite(0))
        rows(0)
    }

    @Test
    fun sortCyclesAndIsKeptAcrossScreens() {
        click(R.id.btnNewspaper)
        rows(6)
        menu(R.id.actionOrderAlphabetical)
        assertEquals(newspapers.sorted(), rows(6))
        menu(R.id.actionHome)
        click(R.id.btnNewsAgency)
        assertEquals(listOf("AFP", "EFE", "Reuters"), rows(3))
        // Rows 0 and 2 of the ascending agency list are AFP and Reuters.
        toggleFavorite(0)
        toggleFavorite(2)
        menu(R.id.actionOrderAlphabetical)
        assertEquals(listOf("Reuters", "EFE", "AFP"), rows(3))
        menu(R.id.actionFavorites)
        assertEquals(listOf("Reuters", "AFP"), rows(2))
        // The third press returns to unsorted, which for these two is Reuters then AFP; the fourth
        // press sorts ascending.
        menu(R.id.actionOrderAlphabetical)
        assertEquals(listOf("Reuters", "AFP"), rows(2))
        menu(R.id.actionOrderAlphabetical)
        assertEquals(listOf("AFP", "Reuters"), rows(2))
    }

    @Test
    fun seedingAgainKeepsAFavorite() {
        click(R.id.btnNewspaper)
        rows(6)
        toggleFavorite(0)
        // A new activity in the same application seeds the database again; the IGNORE insert
        // leaves El Universal's flag set.
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        click(R.id.btnFavorites)
        assertEquals("Favorites", title())
        assertEquals(listOf("El Universal"), rows(1))
    }

    @Test
    fun listMenuOpensHomeAndInternational() {
        click(R.id.btnNewspaper)
        menu(R.id.actionInternational)
        assertTrue(fragment() is InternationalFragment)
        assertEquals("International Newspapers", title())
        back()
        menu(R.id.actionHome)
        assertTrue(fragment() is HomeFragment)
    }
}
