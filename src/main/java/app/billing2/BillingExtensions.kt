package app.billing2

import com.android.billingclient.api.BillingResult

/**
 * Joins the debug message and the response code with one space for log output.
 */
fun BillingResult.toLogString() = "${debugMessage} ${responseCode}"
