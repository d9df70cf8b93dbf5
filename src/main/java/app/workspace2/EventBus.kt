/*
 * Keeps one process-wide instance, built lazily on the first getInstance call, that forwards each
 * published object to a PublishRelay.
 */
package app.workspace2

import com.jakewharton.rxrelay2.PublishRelay

class EventBus private constructor() {
    companion object {
        private val instanceLazy = lazy { EventBus() }
        fun getInstance() = instanceLazy.value
    }

    private val eventSubject = PublishRelay.create<Any>()

    fun publish(event: Any) {
        eventSubject.accept(event)
    }
}
