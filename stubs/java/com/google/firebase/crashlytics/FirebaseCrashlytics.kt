// Stand-in for Firebase Crashlytics (com.google.firebase.crashlytics), a crash reporting service that
// can't run here: the served library needs a FirebaseApp that nothing here starts. Nothing is sent;
// each report goes to the Android log under "Crashlytics".
package com.google.firebase.crashlytics

import android.util.Log

class FirebaseCrashlytics private constructor() {

    fun recordException(throwable: Throwable) {
        Log.w(TAG, "recordException", throwable)
    }

    fun log(message: String) {
        Log.d(TAG, message)
    }

    fun setCustomKey(key: String, value: String) {
        Log.d(TAG, "$key = $value")
    }

    fun setUserId(identifier: String) {
        Log.d(TAG, "user $identifier")
    }

    companion object {
        private const val TAG = "Crashlytics"
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
