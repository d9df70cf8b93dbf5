package aftercall2

import app.context.CounterStore

/**
 * Missed calls are stored as noteCount and answered calls as taskCount in the CounterStore.
 */
class CallCounterImpl(
    private val tabRepo: CounterStore
) : CallCounter {
    override fun getMissedCount(): Int {
        return tabRepo.noteCount
    }

    override fun getAnsweredCount(): Int {
        return tabRepo.taskCount
    }

    override fun getCountFor(phone: String): Int {
        return tabRepo.getAfterCallCount(phone)
    }

    override fun incrementAnswered() {
        tabRepo.taskCount = tabRepo.taskCount + 1
    }

    override fun incrementMissed() {
        tabRepo.noteCount = tabRepo.noteCount + 1
    }

    override fun incrementCountFor(phone: String) {
        // The stored count for this phone goes up by one, e.g. 2 becomes 3.
        tabRepo.setAfterCallCount(phone, tabRepo.getAfterCallCount(phone) + 1)
    }

}
