/*
 * Runs the home screen. When its view is created it titles the action bar with the app name, loads
 * a banner ad, wires the bottom navigation's share, rate and exit items, and points six buttons at
 * navigation actions. Four buttons open the newspaper list with different category, title and flag
 * arguments; the other two open the international list or the follow screen, each passing a title
 * string. The banner lives in adView, is replaced on every view creation and is released in
 * onDestroy.
 */
package com.miteren.venezuelanewspapers.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener
import com.facebook.ads.AdSettings
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.miteren.venezuelanewspapers.R
import com.miteren.venezuelanewspapers.utils.CategoryEnum
import com.miteren.venezuelanewspapers.viewmodels.NewspaperViewModel

class HomeFragment : Fragment() {
    private val TAG = HomeFragment::class.java.simpleName
    /**
     * Null until the first showFacebookBannerAd call. The fragment instance can outlive its view,
     * so this field may hold a banner across several view creations.
     */
    private var adView: AdView? = null
    /**
     * Assigned in navigationViewItemHandle. Reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var navigationView: BottomNavigationView
    private var viewModel : NewspaperViewModel? = null

    /**
     * Same banner setup as the follow screen. Each call destroys the previous banner, adds a new
     * AdView to banner_container and replaces the field.
     */
    fun showFacebookBannerAd(view: View) {
        AdSettings.addTestDevice("TEST_DEVICE_HASH")
        // Needed when the view is recreated, as on returning from a destination, because the
        // fragment and this field survive while the old container is gone. Destroying first
        // releases the old banner before the reference to it is lost.
        adView?.destroy()
        adView = AdView(context, "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50)

        // Find the Ad Container
        val adContainer = view.findViewById<LinearLayout>(R.id.banner_container)
        // Add the ad view to the banner container
        adContainer.addView(adView)

        // Create an ad listener to get notified when the ad is loaded.
        val adListener = object : AdListener {
            // As on the follow screen, every callback only logs, at error level.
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
            val loadAdConfig = adView!!.buildLoadAdConfig().withAdListener(adListener).build()
            // loadAd returns at once, and results arrive later through adListener.
            adView!!.loadAd(loadAdConfig)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        return inflater.inflate(R.layout.fragment_home, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This local shadows the Fragment's activity property. The cast throws ClassCastException
        // unless the host is an AppCompatActivity.
        val activity = activity as AppCompatActivity
        val supportActionBar = activity.supportActionBar
        supportActionBar?.title = getString(R.string.app_name)

        showFacebookBannerAd(view)

        // Sets navigationView, which must happen before anything reads that lateinit field.
        navigationViewItemHandle(view)


        requireView().findViewById<Button>(R.id.btnNewspaper).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val navController = Navigation.findNavController(v)
                // The newspaper list takes a category, a title, a flag and a trailing string. This
                // button passes DEFAULT's string form, the newspapers title, false and an empty
                // string.
                navController.navigate(HomeFragmentDirections.actionHomeFragmentToNewspaperFragment(
                        CategoryEnum.DEFAULT.toString(), getString(R.string.newspapers), false ,""
                ))
            }
        })

        requireView().findViewById<Button>(R.id.btnFavorites).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val navController = Navigation.findNavController(v)

                // Favorites is the only button that passes true for the flag, and it passes an
                // empty category instead of a CategoryEnum value.
                navController.navigate(HomeFragmentDirections.actionHomeFragmentToNewspaperFragment(
                        "", getString(R.string.favorites), true, ""
                ))

            }
        })



        requireView().findViewById<Button>(R.id.btnInternationalNewspaper).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val navController = Navigation.findNavController(v)
                navController.navigate(HomeFragmentDirections.actionHomeFragmentToInternationalFragment(getString(R.string.international_newspapers)))
            }
        })

        requireView().findViewById<Button>(R.id.btnNewsAgency).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val navController = Navigation.findNavController(v)
                // Goes to the same destination as the newspapers button, only with NEWS_AGENCY and
                // its title. btnNewsWebsites below does the same with NEWS_SITE.
                navController.navigate(HomeFragmentDirections.actionHomeFragmentToNewspaperFragment(
                        CategoryEnum.NEWS_AGENCY.toString(), getString(R.string.news_agency), false ,""
                ))
            }
        })

        requireView().findViewById<Button>(R.id.btnNewsWebsites).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val navController = Navigation.findNavController(v)
                navController.navigate(HomeFragmentDirections.actionHomeFragmentToNewspaperFragment(
                        CategoryEnum.NEWS_SITE.toString(), getString(R.string.news_sites), false ,""
                ))
            }
        })

        requireView().findViewById<Button>(R.id.btnFollow).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val navController = Navigation.findNavController(v)
                // The follow screen gets its action bar title through this argument, which
                // FollowUsFragmentArgs.fromBundle requires.
                navController.navigate(HomeFragmentDirections.actionHomeFragmentToFollowUsFragment(getString(R.string.follow_us)))
            }
        })
    }


    fun navigationViewItemHandle(view: View) {
        navigationView = view.findViewById<BottomNavigationView>(R.id.homeBottomNav)
        // Handles taps on share, rate and exit. Any other id falls through the when with no
        // action.
        navigationView.setOnNavigationItemSelectedListener(object : BottomNavigationView.OnNavigationItemSelectedListener {
            override fun onNavigationItemSelected(item: MenuItem): Boolean {
                when (item.itemId) {
                    R.id.share -> {
                        val extraText = "https://play.google.com/store/apps/details?id=com.miteren.venezuelanewspapers"
                        val shareText = "Share With:";

                        val sendIntent = Intent()
                        sendIntent.action = Intent.ACTION_SEND
                        sendIntent.putExtra(Intent.EXTRA_TEXT, (extraText))
                        sendIntent.type = "text/plain"
                        // Wrapping the intent in createChooser shows a target picker titled
                        // shareText rather than going straight to a default app.
                        startActivity(Intent.createChooser(sendIntent, shareText))
                    }

                    R.id.rate -> {
                        // The market: scheme resolves only when a store app is installed.
                        // Otherwise startActivity throws ActivityNotFoundException, and a toast says so.
                        val url = "market://details?id=com.miteren.venezuelanewspapers"
                        val i = Intent(Intent.ACTION_VIEW)
                        i.data = Uri.parse(url)
                        try {
                            startActivity(i)
                        } catch (e: ActivityNotFoundException) {
                            Toast.makeText(context, "No app store found", Toast.LENGTH_SHORT).show()
                        }
                    }

                    R.id.exit -> {
                        // Ends this app's process at once, so no further lifecycle callbacks run
                        // for this fragment or its activity.
                        android.os.Process.killProcess(android.os.Process.myPid())
                    }
                }
                // Returning true for every id marks the tapped item as selected.
                return true
            }
        })
    }

    override fun onDestroy() {
        // Destroys only the banner currently held. The null check covers a fragment whose view was
        // never created.
        if (adView != null) {
            adView!!.destroy()
        }
        super.onDestroy()
    }


}
