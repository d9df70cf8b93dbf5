/*
 * Direction of a running visibility animation: appearing or disappearing.
 */
package app.inject.viewmodel

enum class VisibilityState {
    SHOW, HIDE
}
