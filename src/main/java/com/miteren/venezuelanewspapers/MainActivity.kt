/*
 * Sets up the single activity. It inflates the layout, takes the NavController from the nav host
 * fragment and binds the action bar's title and Up arrow to it. It then asks the view model to
 * seed the database each time the activity is created.
 */
package com.miteren.venezuelanewspapers

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import com.miteren.venezuelanewspapers.viewmodels.NewspaperViewModel

/**
 * Hosts the navigation graph, whose start is the home menu, and fills the database at start.
 */
class MainActivity : AppCompatActivity() {
    private lateinit var navController: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // setContentView must run first; until then the nav host fragment is not in the fragment
        // manager, and the cast throws.
        navController = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        NavigationUI.setupActionBarWithNavController(this, navController)
        // Runs on every onCreate; the IGNORE insert leaves stored rows as they are.
        ViewModelProvider(this).get(NewspaperViewModel::class.java).saveData()
    }

    // Reached when the shown fragment does not handle the Up button itself, as WebviewFragment does.
    override fun onSupportNavigateUp(): Boolean = navController.navigateUp() || super.onSupportNavigateUp()
}
