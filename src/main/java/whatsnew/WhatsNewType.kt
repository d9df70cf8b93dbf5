/*
 * Card kinds; only FILES changes binding, adding image padding in WhatsNewAdapter.
 */
package whatsnew

internal enum class WhatsNewType {
    COLLAB,
    FILES
}
