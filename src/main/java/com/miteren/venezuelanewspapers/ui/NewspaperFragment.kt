/*
 * Shows a list of newspapers for one category or for the favorites, sorted by a stored order, and
 * shows ads as well. onViewCreated shows one ad, gets the view model shared with the host activity
 * and reads the navigation arguments. It then saves them through SharedPreferencesManager and
 * starts observing one of six LiveData queries, whose results go to the list adapter. Tapping an
 * item opens it in the web view, but only when a network is connected. Changing the sort order
 * saves it first and then navigates back to this same fragment, so the new instance reads the
 * saved order when it starts.
 */
package com.miteren.venezuelanewspapers.ui

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener
import com.facebook.ads.AdSettings
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import com.miteren.venezuelanewspapers.R
import com.miteren.venezuelanewspapers.models.Newspaper
import com.miteren.venezuelanewspapers.utils.Constants
import com.miteren.venezuelanewspapers.utils.SharedPreferencesManager
import com.miteren.venezuelanewspapers.utils.TopSpacingItemDecoration
import com.miteren.venezuelanewspapers.viewmodels.NewspaperViewModel

class NewspaperFragment : Fragment(R.layout.fragment_newspaper),
    NewspaperListAdapter.Interaction {

    /**
     * Tag that all ad listener callbacks use in their log lines.
     */
    val TAG: String = NewspaperFragment::class.java.simpleName

    private var adView: AdView? = null
    private var interstitialAd: InterstitialAd? = null
    lateinit var newspaperListAdapter: NewspaperListAdapter
    /**
     * Holds "", "ASC" or "DESC"; the empty string selects the unsorted query and is also the step
     * after DESC in the sort cycle.
     */
    private var sortedBy: String = ""
    private lateinit var title: String
    private lateinit var viewModel: NewspaperViewModel
    private lateinit var category: String
    /**
     * Comes from the navigation arguments; when true, only favorites are queried, whatever the
     * category argument is.
     */
    private var isFavorite: Boolean = false


    /**
     * Adds a banner to banner_container in the given view; calling it again replaces the tracked
     * AdView, as the existing comment notes.
     */
    fun showFacebookBannerAd(view:View){
        AdSettings.addTestDevice(Constants.FACEBOOK_TEST_DEVICE_ID)
        // Each call destroys the previous AdView, then creates and appends a new one. adView keeps
        // only the latest, which is the one onDestroy releases.
        adView?.destroy()
        adView = AdView(context, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50)
        val adContainer = view.findViewById<LinearLayout>(R.id.banner_container)
        adContainer.addView(adView)
        val adListener = object : AdListener {
            override fun onError(ad: Ad?, adError: AdError?) {
                Log.e(TAG, "AdView Error: "+adError!!.errorMessage)
            }
            override fun onAdLoaded(ad: Ad?) {
                Log.e(TAG, "AdView loaded.")
            }
            override fun onAdClicked(ad: Ad?) {
                Log.e(TAG, "AdView clicked.")
            }
            override fun onLoggingImpression(ad: Ad?) {
                Log.e(TAG, "AdView onLoggingImpression.")
            }
        }
        // The listener reaches the SDK only through this load config, so it has to be built before
        // loadAd is called.
        val loadAdConfig = adView?.buildLoadAdConfig()?.withAdListener(adListener)?.build()
        adView?.loadAd(loadAdConfig)
    }

    /**
     * Loads a new interstitial and shows it from onAdLoaded as soon as loading succeeds, so it
     * appears whenever the load finishes.
     */
    fun showFacebookInterstitialAd(){
        AdSettings.addTestDevice(Constants.FACEBOOK_TEST_DEVICE_ID)
        interstitialAd?.destroy()
        interstitialAd = InterstitialAd(context, "YOUR_INTERSTITIAL_PLACEMENT_ID")
        // Binding the instance to ad means the listener shows the same object that loaded, even if
        // the interstitialAd field is replaced later.
        interstitialAd?.let { ad ->
            val interstitialAdListener = object : InterstitialAdListener {
                override fun onInterstitialDisplayed(ad: Ad?) {
                    Log.e(TAG, "Interstitial ad displayed.")
                }
                override fun onInterstitialDismissed(ad: Ad?) {
                    Log.e(TAG, "Interstitial ad dismissed.")
                }
                override fun onError(ad: Ad?, adError: AdError?) {
                    Log.e(TAG, "Interstitial ad failed to load: ${adError!!.errorMessage}")
                }
                override fun onAdLoaded(loadedAd: Ad?) {
                    Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!")
                    ad.show()
                }
                override fun onAdClicked(ad: Ad?) {
                    Log.d(TAG, "Interstitial ad clicked!")
                }
                override fun onLoggingImpression(ad: Ad?) {
                    Log.d(TAG, "Interstitial ad impression logged!")
                }
            }
            val loadAdConfig = ad.buildLoadAdConfig().withAdListener(interstitialAdListener).build()
            ad.loadAd(loadAdConfig)
            // Shows the ad right away only if it is already loaded at this point; otherwise
            // onAdLoaded shows it later.
            if(ad.isAdLoaded){
                ad.show()
            }
        }
    }

    /**
     * Shows exactly one kind of ad for each view created, using a counter stored in preferences
     * that starts at 1. For example, with INTERSTITIAL_ADS_COUNTER at 3, the counter goes 1
     * (banner, saved as 2), then 2 (banner, saved as 3), then 3 (interstitial, reset to 1). So
     * every third view shows an interstitial and no banner.
     */
    fun showAds(view:View){
        val prefs = requireContext().getSharedPreferences(Constants.PREF_NAME, Context.MODE_PRIVATE);
        val editor = prefs.edit()
        var counter: Int = prefs.getInt("counter", 1)
        if(counter%Constants.INTERSTITIAL_ADS_COUNTER == 0){
            showFacebookInterstitialAd()
            editor.putInt("counter", 1).apply()
            editor.commit()
        }else{
            showFacebookBannerAd(view)
            editor.putInt("counter", ++counter).apply()
            editor.commit()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
        showAds(view)

        // The view model is scoped to the activity, so other fragments share the same instance; if
        // the fragment is detached, this throws.
        viewModel = activity?.run {
            ViewModelProvider(this).get(NewspaperViewModel::class.java)
        } ?: throw Exception("Invlid activity")

        // Without arguments nothing is observed and title stays uninitialized, so the list stays
        // empty.
        arguments?.let{
            category = NewspaperFragmentArgs.fromBundle(it).category
            title = NewspaperFragmentArgs.fromBundle(it).title
            isFavorite = NewspaperFragmentArgs.fromBundle(it).favorite
            // The sort order is read from preferences, not from the sortedBy navigation argument;
            // this is why the menu saves it before navigating.
            sortedBy = SharedPreferencesManager.getSortedBy(requireContext())
            (activity as AppCompatActivity).supportActionBar?.title = title
            //Update data at Shared Preferences
            SharedPreferencesManager.updateData(requireContext(), category, title, sortedBy, isFavorite)
            // The observers below call newspaperListAdapter, which initRecyclerView sets up later
            // in this same method. LiveData delivers values only once the view lifecycle has
            // started, which happens after that.
            if(isFavorite){
                observerFavoriteNewspaper(sortedBy)
            }else{
                observerViewModel(category,sortedBy)
            }
        }
        initRecyclerView()
    }

    /**
     * Chooses one of three category queries by sort order; because the when has no else, any other
     * sortedBy value observes nothing.
     */
    private fun observerViewModel(category: String, sortedBy: String){
        when(sortedBy){
            "" -> {
                // Each observer is tied to viewLifecycleOwner, so it is removed when the view is
                // destroyed; this keeps observers from piling up across re-navigations.
                viewModel?.getAllNewspapers(category)
                    ?.observe(viewLifecycleOwner, Observer { list ->
                        list?.let {
                            newspaperListAdapter.submitList(list)
                        }
                    })
            }
            "ASC" -> {
                viewModel?.getAllNewspaperBySortedASC(category)
                    ?.observe(viewLifecycleOwner, Observer { list ->
                        list?.let {
                            newspaperListAdapter.submitList(list)
                        }
                    })
            }
            "DESC" -> {
                viewModel?.getAllNewspaperBySortedDESC(category)
                    ?.observe(viewLifecycleOwner, Observer { list ->
                        list?.let {
                            newspaperListAdapter.submitList(list)
                        }
                    })
            }
        }
    }

    /**
     * Like observerViewModel but for the favorites queries; it also overrides the toolbar title
     * that was just set from the arguments.
     */
    private fun observerFavoriteNewspaper(sortedBy: String){
        (activity as AppCompatActivity).supportActionBar?.title = "Favorites"
        when(sortedBy){
            "" -> {
                viewModel?.getAllFavorites()
                    ?.observe(viewLifecycleOwner, Observer { list ->
                        list?.let {
                            newspaperListAdapter.submitList(list)
                        }
                    })
            }
            "ASC" -> {
                viewModel?.getAllFavoritesBySortedASC()
                    ?.observe(viewLifecycleOwner, Observer { list ->
                        list?.let {
                            newspaperListAdapter.submitList(list)
                        }
                    })
            }
            "DESC" -> {
                viewModel?.getAllFavoritesBySortedDESC()
                    ?.observe(viewLifecycleOwner, Observer { list ->
                        list?.let {
                            newspaperListAdapter.submitList(list)
                        }
                    })
            }
        }
    }

    /**
     * Uses view!!, which is safe to rely on only because this is called from onViewCreated.
     */
    private fun initRecyclerView() {
        view!!.findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = LinearLayoutManager(activity)
            val topSpacingItemDecoration = TopSpacingItemDecoration(5)
            addItemDecoration(topSpacingItemDecoration)
            // The fragment is passed as the Interaction, so taps and favorite toggles come back to
            // onItemSelected and onToggleFavorite.
            newspaperListAdapter = NewspaperListAdapter(this@NewspaperFragment)
            adapter = newspaperListAdapter
        }
    }

    override fun onItemSelected(position: Int, item: Newspaper, itemView: View) {
        println("DEBUG: CLICKED: $position")
        println("DEBUG: CLICKED: $item")

        // Checks the network before navigating, so the web view is not opened offline; otherwise
        // only a short toast is shown.
        val connected: Boolean = isConnectedInternet()
        if(connected){
            val action = NewspaperFragmentDirections.actionNewspaperFragmentToWebviewFragment(item)
            Navigation.findNavController(itemView).navigate(action)
        }else{
            Toast.makeText(getContext(), "Internet connection failed", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onToggleFavorite(item: Newspaper) {
        // Sends the opposite of the item's current isFavorite value, so each tap flips the stored
        // flag.
        viewModel.toggleFavorite(item.id, !item.isFavorite)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.newspaper_menu, menu)
    }

    /**
     * Follows the same cycle as the sort menu, but null or any unknown value maps to "" instead of
     * being kept.
     */
    fun toggleSortedBy(sortedBy: String?): String {
        when(sortedBy){
            "" -> return "ASC"
            "ASC" -> return "DESC"
            "DESC" -> return ""
        }
        return ""
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId){
            R.id.actionHome -> {
                val action = NewspaperFragmentDirections.actionNewspaperFragmentToHomeFragment()
                Navigation.findNavController(requireView()).navigate(action)
                return true
            }
            R.id.actionInternational -> {
                val action = NewspaperFragmentDirections.actionNewspaperFragmentToInternationalFragment("International Newspapers")
                Navigation.findNavController(requireView()).navigate(action)
                return true
            }
            R.id.actionFavorites -> {
                // Navigates to this same fragment with an empty category and sort, the title
                // "Favorites" and favorite set to true.
                val action = NewspaperFragmentDirections.actionNewspaperFragmentSelf("","Favorites", true, "")
                Navigation.findNavController(requireView()).navigate(action)
                return true
            }
            R.id.actionOrderAlphabetical -> {
                // Cycle the sort order: none -> ASC -> DESC -> none; other values are kept
                when(sortedBy){
                    "" -> sortedBy = "ASC"
                    "ASC" -> sortedBy = "DESC"
                    "DESC" -> sortedBy = ""
                }
                // Saved before navigating because the new instance reads the sort order from
                // preferences in onViewCreated.
                SharedPreferencesManager.setSortedBy(requireContext(), sortedBy)
                // Navigates to this same fragment with the current category, title and favorite
                // flag, so only the order changes.
                val action = NewspaperFragmentDirections.actionNewspaperFragmentSelf(category, title, isFavorite, sortedBy)
                Navigation.findNavController(requireView()).navigate(action)
                return true
            }
        }
        // Menu items not handled here go to the default handling.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Counts the device as connected only when the active network uses Wi-Fi, cellular or
     * Ethernet; any other transport, or no active network, returns false.
     */
    private fun isConnectedInternet(): Boolean{
        val connectivityManager = requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val network = connectivityManager.activeNetwork ?: return false
            val activeNetwork = connectivityManager.getNetworkCapabilities(network) ?: return false

            return when {
                activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
                else -> false
            }

        } else {
            // Before API 23 (M), the deprecated NetworkInfo type is checked against the same three
            // kinds of network.
            val activeNetworkInfo = connectivityManager.activeNetworkInfo ?: return false
            return activeNetworkInfo.type == ConnectivityManager.TYPE_WIFI || activeNetworkInfo.type == ConnectivityManager.TYPE_MOBILE || activeNetworkInfo.type == ConnectivityManager.TYPE_ETHERNET
        }
    }

    /**
     * Releases only the latest banner and interstitial, since showing a new ad replaces these
     * fields, before calling the superclass.
     */
    override fun onDestroy() {
        adView?.destroy()
        interstitialAd?.destroy()
        super.onDestroy()
    }

}
