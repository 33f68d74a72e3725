/*
 * Holds shared string keys and fixed values for preferences, ads and database setup.
 */
package com.miteren.venezuelanewspapers.utils

class Constants {
    companion object {
        /**
         * CATEGORY, TITLE, SORTED_BY and IS_FAVORITE are the keys that SharedPreferencesManager
         * reads and writes.
         */
        const val CATEGORY = "category"
        const val TITLE = "title"
        const val IS_FAVORITE = "is_favorite"
        const val PREF_NAME = "newspaper_app"
        const val INTERSTITIAL_ADS_COUNTER = 4
        const val IS_CREATED_DATABASE = true
        const val SORTED_BY = "sorted_by"
        const val FACEBOOK_TEST_DEVICE_ID = "YOUR_TEST_DEVICE_ID"
        const val FACEBOOK_INTERSTITIAL_AD_ID = "YOUR_INTERSTITIAL_AD_ID"
        const val FACEBOOK_BANNER_AD_ID = "YOUR_BANNER_AD_ID"
    }

}
