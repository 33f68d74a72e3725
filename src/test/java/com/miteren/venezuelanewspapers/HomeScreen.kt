/*
 * Walks the view tree from the decor view depth first, so texts print in layout order. The native
 * graphics mode makes drawing produce real pixels in the bitmap. main turns the JUnit result into
 * the process exit code: 0 on success and 1 on any failure, after printing each failure's trace.
 */
package com.miteren.venezuelanewspapers

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.FileOutputStream
import kotlin.system.exitProcess

/**
 * Starts the app in its host, Robolectric, outside the test run (README.md): prints the title and
 * the texts of the home screen and saves the screen as target/home.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeScreen {
    /**
     * Buttons are TextViews too, so their labels print; isShown skips a view hidden itself or
     * under a hidden parent.
     */
    private fun printTexts(view: View) {
        if (view is TextView && view.isShown) println(view.text)
        if (view is ViewGroup) (0 until view.childCount).forEach { printTexts(view.getChildAt(it)) }
    }

    @Test
    fun show() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        println("Title: " + activity.supportActionBar!!.title)
        val screen = activity.window.decorView
        printTexts(screen)
        // Sized from the decor view, which setup and idling have already laid out.
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        // The path is relative to the working directory, and the target directory must already
        // exist, or FileOutputStream throws.
        FileOutputStream("target/home.png").use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Saved target/home.png")
    }
}

fun main() {
    val result = JUnitCore.runClasses(HomeScreen::class.java)
    result.failures.forEach { println(it.trace) }
    exitProcess(if (result.wasSuccessful()) 0 else 1)
}
