package app.resourceids

import ai.sync.call.R

/**
 * The icons and backgrounds that shared views use, by their role.
 */
object IconResources {
    val ic_web = R.drawable.ic_web
    val tagActionBackground = R.drawable.bg_item_action
    val tagActionBackgroundClickable = R.drawable.bg_item_action
    val DEFAULT = R.drawable.ic_no_internet
    val ALTERNATE = R.drawable.ic_no_internet_alternate
}
