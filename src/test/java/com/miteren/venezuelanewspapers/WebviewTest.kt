/*
 * Robolectric tests of opening a newspaper's page. With Wi-Fi or cellular reported, a row opens
 * the web view screen at the newspaper's URL; with Bluetooth, a toast appears and the list stays.
 * The last test drives the page's progress bar, the share item, Up through the web history and the
 * page's menu links.
 */
package com.miteren.venezuelanewspapers

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar
import com.miteren.venezuelanewspapers.ui.HomeFragment
import com.miteren.venezuelanewspapers.ui.InternationalFragment
import com.miteren.venezuelanewspapers.ui.NewspaperFragment
import com.miteren.venezuelanewspapers.ui.WebviewFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class WebviewTest : AppTestSupport() {
    /**
     * Replaces the capabilities of the active network with ones holding only the given transport.
     */
    private fun network(transport: Int) {
        val manager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(transport)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
    }

    private fun openFirstNewspaper() {
        click(R.id.btnNewspaper)
        rows(6)
        // Clicks the wrapper of the first row, El Universal.
        list().getChildAt(0).findViewById<View>(R.id.lyNewspaperWrapper).performClick()
        fragment()
    }

    private fun webView() = fragment().requireView().findViewById<WebView>(R.id.webView)

    @Test
    fun rowOpensItsPageWhenANetworkIsReported() {
        network(NetworkCapabilities.TRANSPORT_WIFI)
        openFirstNewspaper()
        assertTrue(fragment() is WebviewFragment)
        assertEquals("El Universal", title())
        assertEquals("https://www.eluniversal.com", shadowOf(webView()).lastLoadedUrl)
    }

    @Test
    fun rowWithoutWifiCellularOrEthernetOnlyShowsAToast() {
        // Bluetooth is none of Wi-Fi, cellular or ethernet, so the page does not open.
        network(NetworkCapabilities.TRANSPORT_BLUETOOTH)
        openFirstNewspaper()
        assertEquals("Internet connection failed", ShadowToast.getTextOfLatestToast())
        assertTrue(fragment() is NewspaperFragment)
    }

    @Test
    fun webViewProgressMenuAndUp() {
        network(NetworkCapabilities.TRANSPORT_CELLULAR)
        openFirstNewspaper()
        val progress = fragment().requireView().findViewById<ProgressBar>(R.id.progressBar)
        // Progress at 100 hides the bar, and a lower value shows it again.
        shadowOf(webView()).webChromeClient.onProgressChanged(webView(), 100)
        assertEquals(View.GONE, progress.visibility)
        shadowOf(webView()).webChromeClient.onProgressChanged(webView(), 40)
        assertEquals(View.VISIBLE, progress.visibility)

        menu(R.id.actionShare)
        assertEquals("https://www.eluniversal.com", sharedText())

        // With two history entries, the first Up goes back a page inside the web view; the second,
        // with none left, returns to the list and its title.
        shadowOf(webView()).pushEntryToHistory("https://www.eluniversal.com")
        shadowOf(webView()).pushEntryToHistory("https://www.eluniversal.com/politica")
        menu(android.R.id.home)
        assertEquals("https://www.eluniversal.com", webView().originalUrl)
        menu(android.R.id.home)
        assertTrue(fragment() is NewspaperFragment)
        assertEquals("Newspapers", title())
        rows(6)

        // Opens the page again to check that its menu reaches international and, after back, home.
        list().getChildAt(0).findViewById<View>(R.id.lyNewspaperWrapper).performClick()
        menu(R.id.actionInternational)
        assertTrue(fragment() is InternationalFragment)
        back()
        menu(R.id.actionHome)
        assertTrue(fragment() is HomeFragment)
    }
}
