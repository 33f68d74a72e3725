/*
 * Builds the fixed newspaper catalogue that NewspaperViewModel.saveData hands to the repository's
 * insertAll. Each entry is built from an id, a display name, a home URL, a lowercase country name,
 * two Boolean arguments and a category string.
 */
package com.miteren.venezuelanewspapers.utils

import com.miteren.venezuelanewspapers.models.Newspaper

class Util {
    companion object {
        /**
         * Returns a new list of the app's newspapers on every call, with fixed ids. Global ones
         * name their country's flag drawable.
         */
        fun getAppData(): List<Newspaper> {
            val newspapers = mutableListOf<Newspaper>()

            // Category strings are the enum constant names, so this is "DEFAULT", because
            // CategoryEnum.toString defers to the standard enum toString.
            val default = CategoryEnum.DEFAULT.toString()
            // The Venezuelan group takes ids 1 to 6, agencies take 20 to 22 and news sites take 40
            // to 42, so there are gaps between the groups.
            newspapers.add(Newspaper(1, "El Universal", "https://www.eluniversal.com", "venezuela", false, false, default))
            newspapers.add(Newspaper(2, "El Nacional", "https://www.elnacional.com", "venezuela", false, false, default))
            newspapers.add(Newspaper(3, "Últimas Noticias", "https://ultimasnoticias.com.ve", "venezuela", false, false, default))
            newspapers.add(Newspaper(4, "Tal Cual", "https://talcualdigital.com", "venezuela", false, false, default))
            newspapers.add(Newspaper(5, "2001", "https://www.2001online.com", "venezuela", false, false, default))
            newspapers.add(Newspaper(6, "Panorama", "https://www.panorama.com.ve", "venezuela", false, false, default))

            val agency = CategoryEnum.NEWS_AGENCY.toString()
            // Country names here, such as "spain" or "uk", repeat across groups, so one flag can
            // serve several entries.
            newspapers.add(Newspaper(20, "EFE", "https://www.efe.com", "spain", false, false, agency))
            newspapers.add(Newspaper(21, "Reuters", "https://www.reuters.com", "uk", false, false, agency))
            newspapers.add(Newspaper(22, "AFP", "https://www.afp.com", "france", false, false, agency))

            val site = CategoryEnum.NEWS_SITE.toString()
            newspapers.add(Newspaper(40, "Efecto Cocuyo", "https://efectococuyo.com", "venezuela", false, false, site))
            newspapers.add(Newspaper(41, "El Pitazo", "https://elpitazo.net", "venezuela", false, false, site))
            newspapers.add(Newspaper(42, "Runrunes", "https://runrun.es", "venezuela", false, false, site))

            // Each region below has two entries in its own block of ten ids: 60 for WORLD, then
            // 70, 80, 90, 100, 110 and 120. Their fifth argument is true, while every entry in the
            // three groups above has false, and the sixth argument is false throughout.
            newspapers.add(Newspaper(60, "BBC News", "https://www.bbc.com/news", "uk", true, false, CategoryEnum.WORLD.toString()))
            newspapers.add(Newspaper(61, "Al Jazeera", "https://www.aljazeera.com", "qatar", true, false, CategoryEnum.WORLD.toString()))
            newspapers.add(Newspaper(70, "The New York Times", "https://www.nytimes.com", "usa", true, false, CategoryEnum.NORTH_AMERICA.toString()))
            newspapers.add(Newspaper(71, "The Globe and Mail", "https://www.theglobeandmail.com", "canada", true, false, CategoryEnum.NORTH_AMERICA.toString()))
            newspapers.add(Newspaper(80, "Clarín", "https://www.clarin.com", "argentina", true, false, CategoryEnum.LATIN_AMERICA.toString()))
            newspapers.add(Newspaper(81, "El Tiempo", "https://www.eltiempo.com", "colombia", true, false, CategoryEnum.LATIN_AMERICA.toString()))
            newspapers.add(Newspaper(90, "El País", "https://elpais.com", "spain", true, false, CategoryEnum.EUROPE.toString()))
            newspapers.add(Newspaper(91, "Le Monde", "https://www.lemonde.fr", "france", true, false, CategoryEnum.EUROPE.toString()))
            newspapers.add(Newspaper(100, "The Sydney Morning Herald", "https://www.smh.com.au", "australia", true, false, CategoryEnum.OCEANIA.toString()))
            // Multi-word countries use underscores, as in "new_zealand" and "south_africa".
            newspapers.add(Newspaper(101, "The New Zealand Herald", "https://www.nzherald.co.nz", "new_zealand", true, false, CategoryEnum.OCEANIA.toString()))
            newspapers.add(Newspaper(110, "Mail & Guardian", "https://mg.co.za", "south_africa", true, false, CategoryEnum.AFRICA.toString()))
            newspapers.add(Newspaper(111, "Daily Nation", "https://nation.africa", "kenya", true, false, CategoryEnum.AFRICA.toString()))
            newspapers.add(Newspaper(120, "The Japan Times", "https://www.japantimes.co.jp", "japan", true, false, CategoryEnum.ASIA.toString()))
            newspapers.add(Newspaper(121, "The Times of India", "https://timesofindia.indiatimes.com", "india", true, false, CategoryEnum.ASIA.toString()))

            return newspapers
        }
    }
}
