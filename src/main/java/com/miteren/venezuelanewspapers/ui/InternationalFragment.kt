/*
 * Sets the action bar title from the arguments under Constants.TITLE. It then gives every entry of
 * regions a click listener that builds NewspaperFragmentArgs and navigates straight to the list
 * destination, without an action.
 */
package com.miteren.venezuelanewspapers.ui

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import com.miteren.venezuelanewspapers.R
import com.miteren.venezuelanewspapers.utils.CategoryEnum
import com.miteren.venezuelanewspapers.utils.Constants

/**
 * International menu: one button per region, each opening the list of that region's newspapers
 * with the region's name as title.
 */
class InternationalFragment : Fragment(R.layout.fragment_international) {
    /**
     * Button id to CategoryEnum value. Each id must exist in fragment_international, or
     * findViewById gives null and setting the listener throws.
     */
    private val regions = mapOf(
        R.id.btnWorld to CategoryEnum.WORLD,
        R.id.btnNorthAmerica to CategoryEnum.NORTH_AMERICA,
        R.id.btnLatinAmerica to CategoryEnum.LATIN_AMERICA,
        R.id.btnEurope to CategoryEnum.EUROPE,
        R.id.btnOceania to CategoryEnum.OCEANIA,
        R.id.btnAfrica to CategoryEnum.AFRICA,
        R.id.btnAsia to CategoryEnum.ASIA
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments, the action bar keeps the title it already had.
        arguments?.let {
            (activity as AppCompatActivity).supportActionBar?.title = it.getString(Constants.TITLE)
        }
        for ((buttonId, category) in regions) {
            val button = view.findViewById<Button>(buttonId)
            // Navigates by destination id with a bundle from toBundle, so its keys must be the
            // ones NewspaperFragmentArgs.fromBundle reads; the title is the clicked button's own
            // text.
            button.setOnClickListener { v ->
                Navigation.findNavController(v).navigate(R.id.newspaperFragment, NewspaperFragmentArgs(
                    category.toString(), button.text.toString(), false, "").toBundle())
            }
        }
    }
}
