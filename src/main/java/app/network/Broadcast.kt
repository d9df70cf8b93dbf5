/*
 * Holds a broadcast's result code, result data and intent; resultData has no getter.
 */
package app.network

import android.content.Intent

data class Broadcast(
    private val resultCode: Int,
    private val resultData: String?,
    private val intent: Intent?
) {
    fun getIntent(): Intent? {
        return intent
    }

    fun getResultCode(): Int {
        return resultCode
    }
}
