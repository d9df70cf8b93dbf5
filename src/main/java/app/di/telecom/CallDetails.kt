/*
 * Extension functions on Call.Details that read a call's direction, contact display name and phone
 * number. Direction falls back to UNKNOWN below Android Q, and the display name falls back to null
 * below Android R.
 */
package app.di.telecom

import android.os.Build.VERSION
import android.os.Build.VERSION_CODES
import android.telecom.Call
import androidx.annotation.RequiresApi
import app.sim.CallDirection

fun Call.Details.getDirection(): CallDirection =
    if (VERSION.SDK_INT >= VERSION_CODES.Q) toCallDirection() else CallDirection.UNKNOWN

fun Call.Details.getDisplayName(): String? = resolveDisplayName()

fun Call.Details.getPhoneNumber(): String? = resolvePhoneNumber()

@RequiresApi(VERSION_CODES.Q)
private fun Call.Details.toCallDirection(): CallDirection {
    // Any other direction value maps to UNKNOWN, not just the platform's own unknown constant.
    return when (callDirection) {
        Call.Details.DIRECTION_OUTGOING -> CallDirection.OUTGOING
        Call.Details.DIRECTION_INCOMING -> CallDirection.INCOMING
        else -> CallDirection.UNKNOWN
    }
}

private fun Call.Details.resolveDisplayName(): String? {
    return if (VERSION.SDK_INT >= VERSION_CODES.R) {
        contactDisplayName
    } else {
        null
    }
}

@RequiresApi(VERSION_CODES.M)
private fun Call.Details.resolvePhoneNumber(): String? {
    // The number is the handle URI's scheme-specific part, e.g. tel:5551234 gives 5551234; a null
    // handle gives null.
    return handle?.schemeSpecificPart
}
