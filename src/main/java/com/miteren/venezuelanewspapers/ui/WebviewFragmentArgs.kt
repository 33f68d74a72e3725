/*
 * Carries WebviewFragment's single Newspaper argument through a Bundle under the key "newspaper".
 * toBundle stores the value as a Parcelable if Newspaper implements Parcelable, otherwise as a
 * Serializable. fromBundle reads it back and throws IllegalArgumentException when the key is
 * missing or holds null.
 */
package com.miteren.venezuelanewspapers.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.miteren.venezuelanewspapers.models.Newspaper
import java.io.Serializable
import kotlin.jvm.JvmStatic

data class WebviewFragmentArgs(
  val newspaper: Newspaper
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is checked first, so a type implementing both is stored as a Parcelable; a type
    // implementing neither raises UnsupportedOperationException.
    if (Parcelable::class.java.isAssignableFrom(Newspaper::class.java)) {
      result.putParcelable("newspaper", this.newspaper as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(Newspaper::class.java)) {
      result.putSerializable("newspaper", this.newspaper as Serializable)
    } else {
      throw UnsupportedOperationException(Newspaper::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): WebviewFragmentArgs {
      // Setting the class loader lets the Bundle find the Newspaper class when it unparcels the
      // stored value.
      bundle.setClassLoader(WebviewFragmentArgs::class.java.classLoader)
      val __newspaper : Newspaper?
      if (bundle.containsKey("newspaper")) {
        if (Parcelable::class.java.isAssignableFrom(Newspaper::class.java) ||
            Serializable::class.java.isAssignableFrom(Newspaper::class.java)) {
          // bundle.get returns the stored object whichever put call stored it, and the cast
          // restores it as a Newspaper.
          __newspaper = bundle.get("newspaper") as Newspaper?
        } else {
          throw UnsupportedOperationException(Newspaper::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__newspaper == null) {
          throw IllegalArgumentException("Argument \"newspaper\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"newspaper\" is missing and does not have an android:defaultValue")
      }
      return WebviewFragmentArgs(__newspaper)
    }
  }
}
