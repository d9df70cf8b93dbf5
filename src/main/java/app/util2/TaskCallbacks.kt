/*
 * Declares a three-hook callback interface with no implementation or call order defined.
 */
package app.util2

internal interface TaskCallbacks {

    fun onStart()

    fun onStop()

    fun onReset()
}
