/*
 * Parcelable item that can build a text description from an Android Context.
 */
package app.evvato

import android.content.Context
import android.os.Parcelable

interface DisplayableItem : Parcelable {
  fun describe(context: Context): String
}
