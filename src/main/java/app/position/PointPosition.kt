/*
 * Position subtype that returns the fixed Point given to its constructor.
 */
package app.position

import android.graphics.Point

class PointPosition(private val position: Point) : Position() {
   override fun getPosition(): Point {
      return position
   }
}
