package com.miteren.venezuelanewspapers.models

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * One newspaper of the app's data. country names a drawable, shown as the logo of global rows;
 * category is the name of the CategoryEnum value whose list shows it.
 */
@Entity(tableName = "newspaper")
data class Newspaper(
    @PrimaryKey val id: Int,
    val name: String,
    val url: String,
    val country: String,
    val isGlobal: Boolean,
    var isFavorite: Boolean,
    val category: String
) : Serializable
