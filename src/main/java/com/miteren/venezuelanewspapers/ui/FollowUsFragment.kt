/*
 * Shows a follow screen with three social page links under a banner ad. On view creation it loads
 * a 50dp banner into banner_container, sets the action bar title from the title navigation
 * argument, and wires each service's icon and label to one method that opens its page with an
 * ACTION_VIEW intent. The adView field is its only state: it is set in showFacebookBannerAd and
 * released in onDestroy.
 */
package com.miteren.venezuelanewspapers.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener
import com.facebook.ads.AdSettings
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.miteren.venezuelanewspapers.R

class FollowUsFragment : Fragment() {
    private val TAG = FollowUsFragment::class.java.simpleName
    /**
     * Null until showFacebookBannerAd runs.
     */
    private var adView: AdView? = null

    /**
     * Registers a test device with the ad SDK, adds a new BANNER_HEIGHT_50 AdView to
     * banner_container, then starts an asynchronous load whose outcome reaches only the listener's
     * log calls. The view must contain banner_container, or findViewById returns null and addView
     * throws.
     */
    fun showFacebookBannerAd(view: View) {
        AdSettings.addTestDevice("TEST_DEVICE_HASH")
        adView = AdView(context, "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50)

        // Find the Ad Container
        val adContainer = view.findViewById<LinearLayout>(R.id.banner_container)
        // Add the ad view to the banner container
        adContainer.addView(adView)

        // Create an ad listener to get notified when the ad is loaded.
        val adListener = object : AdListener {
            // Every callback only logs, and all of them log at error level, including success and
            // clicks.
            override fun onError(ad: Ad?, adError: AdError?) {
                // Ad error callback
                Log.e(TAG, "AdView Error: ${adError!!.errorMessage}")
            }

            override fun onAdLoaded(ad: Ad?) {
                // Ad loaded callback
                Log.e(TAG, "AdView loaded.")
            }

            override fun onAdClicked(ad: Ad?) {
                // Ad clicked callback
                Log.e(TAG, "AdView clicked.")
            }

            override fun onLoggingImpression(ad: Ad?) {
                // Ad impression logged callback
                Log.e(TAG, "AdView onLoggingImpression.")
            }
        }

        // Request an ad
        if (adView != null) {
            // adView is a mutable property, so Kotlin cannot smart-cast it after the check. The
            // built config binds adListener to this load.
            val loadAdConfig = adView!!.buildLoadAdConfig().withAdListener(adListener).build()
            adView!!.loadAd(loadAdConfig)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_follow_us, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        showFacebookBannerAd(view)

        val args = arguments
        if (args != null) {
            // fromBundle throws IllegalArgumentException unless title is present and non-null.
            // With no arguments bundle, the current title stays.
            val titleFromArgs = FollowUsFragmentArgs.fromBundle(args).title

            // The cast throws ClassCastException unless the host is an AppCompatActivity, and a
            // null supportActionBar turns the assignment into a no-op.
            val appCompatActivity = activity as AppCompatActivity
            val supportActionBar = appCompatActivity.supportActionBar
            supportActionBar?.title = titleFromArgs

        }

        // requireView returns the view just created. Each service's icon and text label share one
        // target method, so either tap opens the same page.
        requireView().findViewById<ImageView>(R.id.followFacebook).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                followFaceBook()
            }
        })

        requireView().findViewById<TextView>(R.id.tvFollowFacebook).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                followFaceBook()
            }
        })
        requireView().findViewById<ImageView>(R.id.followTwitter).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                followTwitter()
            }
        })
        requireView().findViewById<TextView>(R.id.tvFollowTwitter).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                followTwitter()
            }
        })
        requireView().findViewById<ImageView>(R.id.followInstagram).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                followInstagram()
            }
        })
        requireView().findViewById<TextView>(R.id.tvFollowInstagram).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                followInstagram()
            }
        })
    }


    /**
     * The implicit intent leaves the choice of handling app to the system. followTwitter and
     * followInstagram differ from this only in the URL.
     */
    fun followFaceBook() {
        val url = "https://m.facebook.com/examplepage"
        val i = Intent(Intent.ACTION_VIEW)
        i.data = Uri.parse(url)
        startActivity(i)
    }

    fun followTwitter() {
        val url = "https://mobile.twitter.com/examplepage"
        val i = Intent(Intent.ACTION_VIEW)
        i.data = Uri.parse(url)
        startActivity(i)
    }

    fun followInstagram() {
        val url = "https://www.instagram.com/examplepage"
        val i = Intent(Intent.ACTION_VIEW)
        i.data = Uri.parse(url)
        startActivity(i)
    }
    /**
     * The null check covers a fragment whose view was never created, in which case no banner
     * exists.
     */
    override fun onDestroy() {
        if (adView != null) {
            adView!!.destroy()
        }
        super.onDestroy()
    }

}
