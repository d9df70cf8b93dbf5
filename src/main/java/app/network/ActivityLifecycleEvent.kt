/*
 * Immutable record of one lifecycle callback; the activity field has no getter.
 */
package app.network

import android.app.Activity

data class ActivityLifecycleEvent(
        private val activity: Activity?,
        private val className: String?,
        private val type: LifecycleStage) {

    fun getClassName() = className

    fun getType() = type
}
