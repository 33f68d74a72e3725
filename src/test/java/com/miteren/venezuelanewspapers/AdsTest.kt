/*
 * Robolectric tests of the ads. The home, follow-us and list screens each put one banner view in
 * banner_container and ask it to load. Showing a screen again destroys its earlier banner. A
 * counter kept in shared preferences swaps the banner for an interstitial on every fourth list.
 */
package com.miteren.venezuelanewspapers

import android.content.Context
import android.os.Looper
import android.widget.LinearLayout
import com.facebook.ads.AdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.lang.reflect.Proxy
import java.time.Duration

/**
 * There is no ad server here: a load ends in the SDK's error callback, which the fragments log.
 */
@RunWith(RobolectricTestRunner::class)
class AdsTest : AppTestSupport() {
    private fun bannerContainer() = fragment().requireView().findViewById<LinearLayout>(R.id.banner_container)

    private fun banners() = bannerContainer().childCount

    /**
     * Exactly one child, an AdView. Five seconds of virtual time let the load fail and the error
     * callback run; the log line under the screen's tag proves that a load was asked for.
     */
    private fun bannerIsAskedToLoad(tag: String) {
        assertEquals(1, banners())
        assertTrue(bannerContainer().getChildAt(0) is AdView)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertTrue(ShadowLog.getLogsForTag(tag).any { it.msg.startsWith("AdView Error: ") })
    }

    @Test
    fun homeFollowUsAndListEachLoadABanner() {
        bannerIsAskedToLoad("HomeFragment")
        click(R.id.btnFollow)
        bannerIsAskedToLoad("FollowUsFragment")
        back()
        click(R.id.btnNewspaper)
        bannerIsAskedToLoad("NewspaperFragment")
    }

    /** Whether the SDK has been told to destroy this banner since the call. */
    private fun watchDestroy(banner: AdView): () -> Boolean {
        // Swaps the banner's declared field mAdViewApi for a dynamic proxy over the same
        // interfaces. The proxy records a destroy call and passes every call, destroy included, on
        // to the real object.
        val field = AdView::class.java.getDeclaredField("mAdViewApi")
        field.isAccessible = true
        val api = field.get(banner)
        var destroyed = false
        field.set(banner, Proxy.newProxyInstance(AdView::class.java.classLoader, api.javaClass.interfaces) { _, method, args ->
            if (method.name == "destroy") destroyed = true
            // args is null for a call without parameters, and the empty array lets invoke accept
            // it.
            method.invoke(api, *(args ?: arrayOf()))
        })
        return { destroyed }
    }

    @Test
    fun aScreenShownAgainDestroysItsEarlierBanner() {
        // Home's banner is watched before leaving and the list's after it opens. Going list,
        // international, back shows the list again and must destroy its first banner; one more
        // back does the same for home.
        val home = watchDestroy(bannerContainer().getChildAt(0) as AdView)
        click(R.id.btnNewspaper)
        val list = watchDestroy(bannerContainer().getChildAt(0) as AdView)
        menu(R.id.actionInternational)
        back()
        assertTrue(list())
        back()
        assertTrue(home())
    }

    @Test
    fun everyFourthListShowsTheInterstitialInsteadOfTheBanner() {
        // The counter reads 1 when absent, and each list opening raises it: 2, 3 and 4 after the
        // first three.
        val counter = { activity.getSharedPreferences("newspaper_app", Context.MODE_PRIVATE).getInt("counter", 1) }
        for (shown in 1..3) {
            click(R.id.btnNewspaper)
            assertEquals(1, banners())
            assertEquals(shown + 1, counter())
            back()
        }
        // The fourth opening shows no banner, resets the counter to 1 and tries an interstitial,
        // which fails to load here; the fifth opening has a banner again.
        click(R.id.btnNewspaper)
        assertEquals(0, banners())
        assertEquals(1, counter())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertTrue(ShadowLog.getLogsForTag("NewspaperFragment").any { it.msg.startsWith("Interstitial ad failed to load") })
        back()
        click(R.id.btnNewspaper)
        assertEquals(1, banners())
    }
}
