/*
 * Declares a share link property and one action that screens call on their view model.
 */
package ui.onboarding

interface AutoMessageContract {
    val shareLink: String
    fun enableAutoMessage()
}
