package app.util2

import android.content.Context

/** Inexact alarms need no permission on any Android version, so falling back to one is always allowed. */
fun Context.isInexactAlarmAllowed(): Boolean = true
