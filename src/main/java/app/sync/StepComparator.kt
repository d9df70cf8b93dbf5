/*
 * Orders sync steps so that deleting a tag board column comes after tag board item steps. Every
 * other pair is ordered by the entity type's order value.
 */
package app.sync

import app.log.logD
import app.navigation.ScreenKey
import app.sync4.SyncAction
import app.sync4.SyncEntityType
import java.util.Comparator

class StepComparator : Comparator<ClientChangesSyncUseCase.SyncStep> {

    private fun logMessage(message: String) {
        logD(ScreenKey.STREAM_TAG, { message })
    }

    override fun compare(
        s1: ClientChangesSyncUseCase.SyncStep,
        s2: ClientChangesSyncUseCase.SyncStep
    ): Int {
        // The two special cases mirror each other. A column DELETE against an item UPDATE gives 1
        // and the reverse gives -1, even when the column type's order is lower. A column CREATE or
        // UPDATE against an item falls through to the order comparison.
        return when {
            // A column deletion is ordered after the item steps
            s1.entityType == SyncEntityType.TAG_BOARD_COLUMN
                    && s2.entityType == SyncEntityType.TAG_BOARD_ITEM
                    && s1.syncState == SyncAction.DELETE
            -> {
                logMessage("step1 $s1 < step2 $s2")
                1
            }
            s1.entityType == SyncEntityType.TAG_BOARD_ITEM
                    && s2.entityType == SyncEntityType.TAG_BOARD_COLUMN
                    && s2.syncState == SyncAction.DELETE
            -> {
                logMessage("step1 $s1 > step2 $s2")
                -1
            }
            else -> {
                logMessage("else sort case by order")
                s1.entityType.order.compareTo(s2.entityType.order)
            }
        }
    }

}
