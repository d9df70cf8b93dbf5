/*
 * Keeps call counts in a CounterStore: missed calls use its note count, answered calls its task
 * count, and per-phone counts its after-call count. Each increment reads the stored value and
 * writes it back plus one.
 */
package aftercall2

import app.context.CounterStore

class CallCounterImpl(
    private val tabRepo: CounterStore
) : CallCounter {
    override fun getMissedCount(): Int {
        return tabRepo.getNoteCount()
    }

    override fun getAnsweredCount(): Int {
        return tabRepo.getTaskCount()
    }

    override fun getCountFor(phone: String): Int {
        return tabRepo.getAfterCallCount(phone)
    }

    override fun incrementAnswered() {
        tabRepo.setTaskCount(tabRepo.getTaskCount() + 1)
    }

    override fun incrementMissed() {
        tabRepo.setNoteCount(tabRepo.getNoteCount() + 1)
    }

    override fun incrementCountFor(phone: String) {
        // The key is the exact phone string, so differently formatted numbers count separately.
        tabRepo.setAfterCallCount(phone, tabRepo.getAfterCallCount(phone) + 1)
    }

}
