/*
 * Abstracts an export that publishes a busy flag and can be cancelled.
 */
package workspace.settings

import io.reactivex.Observable

interface ExportContract {
    val progressState: Observable<Boolean>

    fun export(navigation: ExportNavigation)
    fun clearDisposables()
}
