package app.workspace2

import do_.c_2

class EventBus private constructor() {
    companion object {
        /**
         * Kotlin lazy is synchronized by default, so all callers share one instance.
         */
        private val instanceLazy = lazy { EventBus() }
        fun getInstance() = instanceLazy.value
    }

    private val eventSubject = c_2.s1<Any>()

    fun publish(event: Any) {
        eventSubject.accept(event)
    }
}
