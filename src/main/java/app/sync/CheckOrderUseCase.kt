/*
 * Runs the tag board order check for a workspace as a workspace action handler, passing workspace
 * id and params straight through. It logs START when the Completable is subscribed and END when it
 * completes; nothing is logged on error.
 */
package app.sync

import android.util.Log
import app.board.TagBoardOrderUseCase
import app.sync4.WorkspaceActionHandler
import io.reactivex.Completable
import io.reactivex.disposables.Disposable

class CheckOrderUseCase(
    private val checkTagBoardOrderUseCase: TagBoardOrderUseCase
) : WorkspaceActionHandler {

    companion object {

        private const val TAG = "CheckOrderUseCase"

        private fun Disposable.logStart() {
            Log.d(TAG, "START")
        }

        private fun logEnd() {
            Log.d(TAG, "END")
        }

    }

    override fun dispatchActionWithDefaults(workspaceId: String, params: Any?): Completable {
        return Completable.concatArray(checkTagBoardOrderUseCase.dispatchActionWithDefaults(workspaceId, params))
            .doOnSubscribe { it.logStart() }
            .doOnComplete { logEnd() }
    }
}
