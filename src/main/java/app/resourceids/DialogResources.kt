/*
 * Gives each layout that shared dialogs inflate a role name, as an R.layout resource ID.
 */
package app.resourceids

import ai.sync.call.R

/**
 * The layouts that shared dialogs inflate.
 */
object DialogResources {
    val DEFAULT_LAYOUT = R.layout.dialog_single_choice_item
    val PROGRESS_DIALOG_LAYOUT = R.layout.dialog_progress
    val layoutContent = R.layout.dialog_pager_page
    val layoutPager = R.layout.dialog_pager
}
