/*
 * Contract for an object that attaches and detaches a typed screen view and receives lifecycle
 * callbacks and activity results.
 */
package permission.ui

import android.content.Intent

interface ViewHost<T : ScreenView> {
    val view: T?

    fun attachView(view: T)

    fun detachView()

    fun onStart()

    fun onResume()

    fun onPause()

    fun onDestroy()

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
