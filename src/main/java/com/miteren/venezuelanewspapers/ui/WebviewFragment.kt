/*
 * Shows the chosen newspaper's site in a WebView. onViewCreated takes the Newspaper from the
 * navigation arguments, sets it as the action bar title, configures the WebView and its progress
 * client, and loads the URL only if a network check passes; otherwise it shows a toast. The
 * options menu goes to the home or international screens, shares the current page, or handles the
 * up button. On the up button it steps back in page history, or returns to the newspaper list
 * using filter values stored in shared preferences. Each helper looks up views through
 * requireView, so it must run while the fragment's view exists.
 */
package com.miteren.venezuelanewspapers.ui

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import com.miteren.venezuelanewspapers.R
import com.miteren.venezuelanewspapers.utils.Constants
import com.miteren.venezuelanewspapers.utils.SharedPreferencesManager

class WebviewFragment : Fragment(R.layout.fragment_webview) {
    companion object {
        /**
         * Progress reported by WebChromeClient runs from 0 to 100, where 100 means the page
         * finished loading.
         */
        const val MAX_PROGRESS = 100
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true)

        // When no arguments are present, nothing is configured or loaded and the WebView stays
        // empty.
        arguments?.let {
            val newspaper = WebviewFragmentArgs.fromBundle(it).newspaper
            (activity as AppCompatActivity).supportActionBar?.run {
                title = newspaper.name
            }
            // Settings and clients are applied before loadUrl so the first page load already uses
            // them.
            initWebView()
            setWebClient()
            if (isConnectedInternet()) {
                loadUrl(newspaper.url)
            } else {
                Toast.makeText(context, "Internet connection failed", Toast.LENGTH_SHORT).show()
            }
        }

    }

    private fun initWebView() {
        requireView().findViewById<WebView>(R.id.webView).apply {
            settings.javaScriptEnabled = true
            settings.loadWithOverviewMode = true
            settings.useWideViewPort = true
            settings.domStorageEnabled = true
            settings.builtInZoomControls = true

            // Setting a WebViewClient keeps link navigation inside this WebView instead of handing
            // links to another app.
            webViewClient = object : WebViewClient() {}
        }
    }

    private fun setWebClient() {
        requireView().findViewById<WebView>(R.id.webView).webChromeClient = object : WebChromeClient() {
            // Example: a report of 40 sets the bar to 40 and makes it visible if it was gone; a
            // report of 100 hides it.
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                requireView().findViewById<ProgressBar>(R.id.progressBar)?.apply {
                    progress = newProgress
                    if (newProgress < MAX_PROGRESS && visibility == View.GONE) { visibility = View.VISIBLE }
                    if (newProgress == MAX_PROGRESS) { visibility = View.GONE }
                }
            }
        }
    }

    private fun loadUrl(pageUrl: String) {
        requireView().findViewById<WebView>(R.id.webView).loadUrl(pageUrl)
        requireView().findViewById<WebView>(R.id.webView).goBack()
        // The back key moves to the previous page only on key release and only when history
        // exists, and returning true consumes it. In every other case it returns false, so the key
        // reaches the activity.
        requireView().findViewById<WebView>(R.id.webView).setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.action == KeyEvent.ACTION_UP && requireView().findViewById<WebView>(R.id.webView).canGoBack()) {
                    requireView().findViewById<WebView>(R.id.webView).goBack()
                    return@setOnKeyListener true
                }
            }
            return@setOnKeyListener false
        }
    }

    private fun isConnectedInternet(): Boolean {
        // A network counts as connected only when the active network uses Wi-Fi, cellular or
        // Ethernet. No active network, missing capabilities or any other network type yields
        // false.
        val cm = requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        
        // API 23 and newer use activeNetwork with NetworkCapabilities; older versions fall back to
        // activeNetworkInfo and its type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {
            val activeNetwork = cm.activeNetwork
            if (activeNetwork != null) {
                val networkCapabilities =  cm.getNetworkCapabilities(activeNetwork)
                if (networkCapabilities != null) {
                    if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                            || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                            || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                    ) {
                        return true
                    }
                }
            }
        } else {
            val activeNetworkInfo = cm.activeNetworkInfo ?: return false
            if (activeNetworkInfo.type == ConnectivityManager.TYPE_MOBILE
                || activeNetworkInfo.type == ConnectivityManager.TYPE_WIFI
                || activeNetworkInfo.type == ConnectivityManager.TYPE_ETHERNET) {
                return true
            }
        }
        return false
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.webview_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.actionHome -> {
                Navigation.findNavController(requireView())
                    .navigate(WebviewFragmentDirections.actionWebviewFragmentToHomeFragment())
                return true
            }
            R.id.actionInternational -> {
                Navigation.findNavController(requireView())
                    .navigate(
                        WebviewFragmentDirections.actionWebviewFragmentToInternationalFragment
                            ("International Newspapers")
                    )
                return true
            }
            R.id.actionShare -> {
                val shareIntent = Intent()
                shareIntent.action = Intent.ACTION_SEND
                // originalUrl is the URL first requested for the current page, before any
                // redirects.
                shareIntent.putExtra(Intent.EXTRA_TEXT, requireView().findViewById<WebView>(R.id.webView).originalUrl)
                shareIntent.type = "text/plain"
                startActivity(Intent.createChooser(shareIntent, "Share With:"))
                return true
            }
            // android.R.id.home is the action bar up button.
            android.R.id.home -> {
                if (requireView().findViewById<WebView>(R.id.webView).canGoBack())
                {
                    requireView().findViewById<WebView>(R.id.webView).goBack()
                } else {
                    val preferences = SharedPreferencesManager.getData(requireContext())
                    // getString returns the default "" only when a key is absent. The stored
                    // category, title, favorite flag and sort order rebuild the arguments of the
                    // list screen left earlier.
                    val category = preferences.getString(Constants.CATEGORY, "")
                    val title = preferences.getString(Constants.TITLE, "")
                    val isFavorite = preferences.getBoolean(Constants.IS_FAVORITE, false)
                    val sortedBy = preferences.getString(Constants.SORTED_BY, "")

                    val direction = WebviewFragmentDirections.actionWebviewFragmentToNewspaperFragment(category!!, title!!, isFavorite, sortedBy)
                    Navigation.findNavController(requireView()).navigate(direction)
                }
                return true
            }
        }
        // Menu ids not matched above fall through to the default handling.
        return super.onOptionsItemSelected(item)
    }
}
