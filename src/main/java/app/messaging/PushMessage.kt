/*
 * Wraps a RemoteMessage and exposes its string data map as an Android Bundle.
 */
package app.messaging

import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage

class PushMessage(private val remoteMessage: RemoteMessage) {

    /**
     * Built once, on first read.
     */
    val dataBundle: Bundle by lazy {
        val bundle = Bundle()
        for ((key, value) in remoteMessage.data) {
            bundle.putString(key, value)
        }
        bundle
    }

    companion object {}
}
