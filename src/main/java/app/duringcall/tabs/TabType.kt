/*
 * The four during-call tabs; getController maps each to a controller.
 */
package app.duringcall.tabs

enum class TabType {
    TAG, NOTE, REMINDER, TASK
}
