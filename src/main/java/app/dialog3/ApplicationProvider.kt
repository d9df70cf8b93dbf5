/*
 * Declares a single accessor through which implementers hand out the Android Application.
 */
package app.dialog3

import android.app.Application

interface ApplicationProvider {
    fun application(): Application
}
