/*
 * Callback contract for call lifecycle events, each meant to run on the UI thread. The start and
 * ringing hooks also require the READ_CONTACTS permission. The phone number and subscription id
 * may be null.
 */
package app.sim

import android.Manifest
import androidx.annotation.RequiresPermission
import androidx.annotation.UiThread

interface CallEventListener {

    @UiThread
    fun onCallStateChanged(phoneNumber: String?, isIncomingCall: Boolean, subscriptionId: Int?)

    @RequiresPermission(Manifest.permission.READ_CONTACTS)
    @UiThread
    fun onCallStarted(phoneNumber: String?, subscriptionId: Int?)

    @UiThread
    fun onCallEnded(phoneNumber: String?, subscriptionId: Int?)

    @RequiresPermission(Manifest.permission.READ_CONTACTS)
    @UiThread
    fun onCallRinging(phoneNumber: String?, subscriptionId: Int?)
}
