/*
 * Holds two integer positions, saved separately for the screen-off and screen-on states.
 */
package app.prefs

interface ScreenPositionStore {
    var positionScreenOff: Int
    var positionScreenOn: Int
}
