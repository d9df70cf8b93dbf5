/*
 * Keeps one lazily created DiGraphHolder, wrapping either a supplied DIGraph or a default one.
 */
package valvonor

import androidx.annotation.VisibleForTesting
import app.tags.ui.DIGraph

/**
 * Contains instance of the DIGraph to be used in the SDK.
 */
class DiGraphHolder private constructor(val diGraph: DIGraph) {

    companion object {
        @Suppress("ObjectPropertyName")
        private var _instance: DiGraphHolder? = null

        @VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
        @Synchronized
        fun getOrCreateInstance(diGraph: DIGraph?): DiGraphHolder = _instance ?: run {
            val instance = DiGraphHolder(diGraph ?: DIGraph())
            _instance = instance
            instance
        }

        /**
         * Creates the holder with a default DIGraph if none exists yet.
         */
        fun getInstance(): DiGraphHolder = getOrCreateInstance(null)
    }
}
