/*
 * Opens a share dialog for an intent that the export produced.
 */
package workspace.settings

import android.content.Intent

interface ExportNavigation {
    fun openShareDialog(intent: Intent)
}
