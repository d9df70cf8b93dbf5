package taskrelation

import ai.sync.call.R

/**
 * The colours of the task relation picker's rows.
 */
object Colors {
    /** The border around a VIP caller's photo. */
    val vipBorder = R.color.gold
}
