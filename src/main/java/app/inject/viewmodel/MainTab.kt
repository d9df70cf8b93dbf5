/*
 * Names the two tabs of the main screen, calls and tasks.
 */
package app.inject.viewmodel

enum class MainScreenTab {
    CALLS, TASKS
}
