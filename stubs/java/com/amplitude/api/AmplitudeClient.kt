// Stand-in for the Amplitude analytics client (com.amplitude.api): see Amplitude.kt. It keeps the
// user id that it is given and drops every event.
package com.amplitude.api

import android.app.Application
import android.content.Context
import org.json.JSONObject

class AmplitudeClient {
    private var userId: String? = null

    fun initialize(context: Context, apiKey: String?): AmplitudeClient = this

    fun enableForegroundTracking(app: Application): AmplitudeClient = this

    fun setUserId(userId: String?): AmplitudeClient = apply { this.userId = userId }

    fun logEvent(eventType: String, eventProperties: JSONObject?) {}

    fun identify(identify: Identify) {}

    fun logRevenueV2(revenue: Revenue) {}

    fun uploadEvents() {}
}
