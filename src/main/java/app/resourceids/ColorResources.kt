package app.resourceids

import ai.sync.call.R

/**
 * The colours that dialogs, avatars, tags and toolbars use, by their role.
 */
object ColorResources {
    val SELECTED = R.color.main
    val UNSELECTED = R.color.text
    val avatarBackground = R.color.base_gray
    val avatarTextBackground = R.color.base_gray
    val tagSelectedText = R.color.white
    val tagUnselectedBackground = R.color.very_light_gray
    val textDrawableBackground = R.color.base_gray
    val textDrawableText = R.color.white
    val toolbar = R.color.colorPrimary
    val toolbarBackground = R.color.colorPrimary
    val toolbarForeground = R.color.white
}
