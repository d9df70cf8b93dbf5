/*
 * Sealed root of position types; each subtype supplies a Point.
 */
package app.position

import android.graphics.Point

sealed class Position {
   abstract fun getPosition(): Point
}
