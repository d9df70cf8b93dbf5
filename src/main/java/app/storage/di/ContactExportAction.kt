/*
 * Turns a server-side contact export into a share intent. export() reads the current workspace ID
 * and calls the contact API with it and the session ID. It names the file from the
 * content-disposition header and passes the body stream to ContactsExportUseCase, which saves the
 * file and builds the intent.
 */
package app.storage.di

import analytics.AnalyticsTracker
import android.content.Context
import android.content.Intent
import app.contacts.remote.ContactApi
import io.reactivex.Single
import app.di4.NetworkInterceptors
import app.context.di.UserStorage
import app.workspace2.WorkspacePreferences
import workspace.observeCurrentWorkspaceId

class ContactExportAction(
    private val context: Context,
    private val contactApi: ContactApi,
    private val workspaceManager: WorkspacePreferences,
    private val userSettings: UserStorage,
    private val exportToCSVUseCase: ContactsExportUseCase,
    private val contentDispositionParser: javax.inject.Provider<CacheStore>,
    private val analyticsTracker: AnalyticsTracker
) {

    private fun getWorkspaceId(): String = userSettings.sessionId

    /**
     * Returns null when the header is absent or the parser finds no name; a parsed "clients.csv"
     * becomes "clients".
     */
    private fun parseFileName(contentDisposition: String?): String? =
        contentDisposition?.let {
            contentDispositionParser.get().parse(contentDisposition)?.removeSuffix(".csv")
        }

    fun export(): Single<Intent> =
        workspaceManager.observeCurrentWorkspaceId()
            .flatMap { workspaceId ->
                contactApi.exportContacts(getWorkspaceId(), workspaceId)
            }
            .flatMap { response ->
                // The file writer appends ".csv" itself, so the name is kept without extension
                val fileName = parseFileName(response.headers()["content-disposition"]) ?: "contacts"

                // A response with no body yields an empty Intent rather than an error, so the
                // success hook below still runs.
                response.body()?.byteStream()?.let {
                    exportToCSVUseCase.shareStream(fileName, it)
                } ?: Single.just(Intent())
            }
            .doOnSuccess {
                analyticsTracker.trackEvent("export_action")

                NetworkInterceptors.DebugLogger.logDebug("EXPORT", "DONE")
            }
}
