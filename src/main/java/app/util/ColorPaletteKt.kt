/*
 * Picks this palette's color by the text's hash, and null text gets index zero.
 */
package app.util

import androidx.annotation.ColorInt
import kotlin.math.absoluteValue

@ColorInt
fun IntArray.pickColor(text: String?): Int {
  val hashCode = text?.hashCode() ?: 0
  val index = (hashCode % this.size).absoluteValue
  return this[index]
}
