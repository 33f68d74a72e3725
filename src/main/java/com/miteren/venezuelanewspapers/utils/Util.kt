package com.miteren.venezuelanewspapers.utils

import com.miteren.venezuelanewspapers.models.Newspaper

class Util {
    companion object {
        /**
         * Returns a new list on every call. With no entries added, it is empty.
         */
        fun getAppData(): List<Newspaper> {
            val newspapers = mutableListOf<Newspaper>()

            return newspapers
        }
    }
}
