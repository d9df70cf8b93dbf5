// Stand-in for the Amplitude analytics SDK (com.amplitude.api), which no registry here serves at a
// version that links: an analytics service. Nothing is recorded or sent anywhere.
package com.amplitude.api

object Amplitude {
    private val instance = AmplitudeClient()

    @JvmStatic
    fun getInstance(): AmplitudeClient = instance
}
