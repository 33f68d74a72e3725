/*
 * Base for the Robolectric tests. It starts MainActivity before each test, clears static
 * singletons after it, and offers helpers that drive the UI on the main looper. Every helper idles
 * the looper after acting, so navigation and fragment transactions have run before the next check.
 * waitUntil covers Room's queries, which finish off the main thread.
 */
package com.miteren.venezuelanewspapers

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.miteren.venezuelanewspapers.database.NewspaperDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Starts the app's MainActivity for a test.
 */
abstract class AppTestSupport {
    lateinit var activity: MainActivity

    @Before
    fun startApp() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /**
     * Each test has an application of its own: the database singleton and the view model factory,
     * which keeps the first application it is given, start anew.
     */
    @After
    fun forgetApplication() {
        val database = NewspaperDatabase::class.java.getDeclaredField("INSTANCE")
        database.isAccessible = true
        (database.get(null) as NewspaperDatabase?)?.close()
        database.set(null, null)
        val factory = ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance")
        factory.isAccessible = true
        factory.set(null, null)
    }

    /**
     * Polls against a ten-second wall-clock limit. Each round runs the main looper's queued tasks,
     * so LiveData values posted by Room arrive, then sleeps 10 ms to give the background thread
     * time.
     */
    fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * The nav host's primary navigation fragment is the screen now shown; idling first lets a
     * pending navigation finish.
     */
    fun fragment(): Fragment {
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        return host.childFragmentManager.primaryNavigationFragment!!
    }

    fun title() = activity.supportActionBar!!.title.toString()

    /**
     * Looks the view up only in the shown fragment's view, not in the activity's own layout.
     */
    fun click(id: Int) {
        fragment().requireView().findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Idles first so the current fragment's menu items exist before the shadow activity clicks
     * one.
     */
    fun menu(id: Int) {
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(activity).clickMenuItem(id)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The text of the ACTION_SEND that the last started chooser offers. */
    fun sharedText(): String? {
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        return send.getStringExtra(Intent.EXTRA_TEXT)
    }

    /**
     * fragment() then idles the looper, so the popped screen is in place on return.
     */
    fun back() {
        activity.onBackPressedDispatcher.onBackPressed()
        fragment()
    }

    fun list(): RecyclerView = fragment().requireView().findViewById(R.id.recycler_view)

    /** The names the list shows, once it shows count rows. */
    fun rows(count: Int): List<String> {
        // Waits for both the adapter count and the laid-out children, since getChildAt needs rows
        // in the layout; rows(6) returns six names from top to bottom.
        waitUntil { list().adapter!!.itemCount == count && list().childCount == count }
        return (0 until count).map { list().getChildAt(it).findViewById<TextView>(R.id.txtName).text.toString() }
    }
}
