/*
 * Lists the category names that newspapers are tagged with, and toString keeps each constant's own
 * name.
 */
package com.miteren.venezuelanewspapers.utils

enum class CategoryEnum {
    WORLD,
    NORTH_AMERICA,
    LATIN_AMERICA,
    EUROPE,
    OCEANIA,
    AFRICA,
    ASIA,
    NEWS_AGENCY,
    NEWS_SITE,
    DEFAULT;

    override fun toString(): String {
        return super.toString()
    }
}
