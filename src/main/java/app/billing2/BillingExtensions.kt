package app.billing2

import com.android.billingclient.api.h_2

/**
 * Joins a() and b() with one space for log output.
 */
fun h_2.toLogString() = "${a()} ${b()}"
