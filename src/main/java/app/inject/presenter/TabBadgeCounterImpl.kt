/*
 * Keeps the tab badge counts in a CountStore. The call tab uses the store's note count, the
 * contact tab uses its task count, and per-phone counts come from its after-call count.
 */
package app.inject.presenter

import app.inject.context.CountStore

class TabBadgeCounterImpl(
    private val tabRepo: CountStore
) : TabBadgeCounter {

    override fun getCallTabCount(): Int = tabRepo.noteCount

    override fun getContactTabCount(): Int = tabRepo.taskCount
    override fun getCallCountForPhone(phone: String): Int {
        return tabRepo.getAfterCallCount(phone)
    }

    override fun incrementContactTabCount() {
        // Reads the stored count and writes back one more; for example, 4 becomes 5.
        tabRepo.setTaskCount(tabRepo.taskCount + 1)
    }

    override fun incrementCallTabCount() {
        tabRepo.setNoteCount(tabRepo.noteCount + 1)
    }
}
