package valvonor

import app.tags.ui.SdkComponent
import events.EventType

/**
 * ValvoNor provides a simple interface to trigger events and identify customers
 */
class ValvoNor {
    companion object {
        /**
         * Stays null until assigned, and requireInstance throws while it is null.
         */
        private var instance: ValvoNor? = null

        /**
         * Get the singleton instance of ValvoNor or throw an exception.
         */
        fun requireInstance(): ValvoNor = instance
            ?: throw IllegalStateException("ValvoNor.Builder::build() must be called before obtaining ValvoNor instance")

        /**
         * Get the singleton instance of ValvoNor, or null if it hasn't been initialized yet.
         */
        fun getInstanceOrNull(): ValvoNor? = try {
            // Any exception here is logged and turned into null, so callers never see it.
            requireInstance()
        } catch (e: Exception) {
            // If no holder exists yet, getInstance creates one with a default DIGraph.
            DiGraphHolder.getInstance().diGraph.logger.error("Customer.io instance not initialized: ${e.message}")
            null
        }
    }

    fun identify(identifier: String) {
        throw NullPointerException()
    }

    fun trackEvent(
        name: String,
        event: EventType,
        properties: String
    ) {
        throw NullPointerException()
    }

    fun getComponent(): SdkComponent {
        throw NullPointerException()
    }
}
