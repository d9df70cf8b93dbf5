/*
 * Carries a view's custom state across save and restore by wrapping a caller-filled Bundle
 * together with the parent's state in one Parcelable. save hands a fresh Bundle to the callback
 * and wraps it. restore unwraps it, passes the Bundle back and returns the parent state for the
 * superclass.
 */
package animation

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.View

object SavedStateHelper {

   fun restore(savedState: Parcelable?, restoreState: (Bundle) -> Unit): Parcelable? {
      // Any state that is not a SavedState, including null, is returned as is, and the callback is
      // not run.
      return when (savedState) {
         is SavedState -> {
            restoreState(savedState.getState())
            savedState.superState
         }
         else -> savedState
      }
   }

   fun save(superSate: Parcelable?, saveState: (Bundle) -> Unit): Parcelable {
      return Bundle().also { saveState(it) }
         .let { bundle ->
            SavedState(superSate, bundle)
         }
   }

   class SavedState(
      private val parentState: Parcelable?,
      private val bundleState: Bundle
   ) : View.BaseSavedState(parentState) {

      fun getState() = this.bundleState

      override fun writeToParcel(out: Parcel, flags: Int) {
         // createFromParcel reads the parent state and then the Bundle, so this write order must
         // match.
         out.writeParcelable(parentState, flags)
         out.writeBundle(bundleState)
      }

      override fun describeContents() = 0

      companion object {
         @JvmField
         @Suppress("DEPRECATION")
         val CREATOR: Parcelable.Creator<SavedState> = SavedStateCreator()
      }

      /**
       * Parcelable Creator for [SavedState].
       */
      class SavedStateCreator : Parcelable.Creator<SavedState> {

         override fun createFromParcel(parcel: Parcel): SavedState {
            return SavedState(
               parcel.readParcelable(SavedState::class.java.classLoader),
               parcel.readBundle(SavedState::class.java.classLoader) ?: Bundle()
            )
         }

         override fun newArray(size: Int): Array<SavedState?> {
            return Array(size = size) { null }
         }
      }
   }
}
