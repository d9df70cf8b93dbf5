/*
 * Reads a notification action's extras from an Intent and looks up the notification manager
 * instance for a namespace. A single action uses the intent's own namespace, while a group action
 * takes its namespace from the bundled download notifications.
 */
@file:JvmName("NotificationIntentHandler")

package fetch.config

import android.content.Context
import android.content.Intent
import fetch.DownloadNotification
import fetch.FetchNotificationManager

fun handleNotificationIntent(context: Context?, intent: Intent?, fetchNotificationManager: FetchNotificationManager) {
    // A null context or intent makes the whole call do nothing.
    if (context != null && intent != null) {
        val namespace = intent.getStringExtra("com.examplecoder.fetch2.extra.NAMESPACE")
        // Missing int extras fall back to -1, which the checks below treat as absent.
        val downloadId = intent.getIntExtra("com.examplecoder.fetch2.extra.DOWNLOAD_ID", -1)
        val type = intent.getIntExtra("com.examplecoder.fetch2.extra.ACTION_TYPE", -1)
        intent.getIntExtra("com.examplecoder.fetch2.extra.NOTIFICATION_ID", -1)
        val groupId = intent.getIntExtra("com.examplecoder.fetch2.extra.NOTIFICATION_GROUP_ID", -1)
        val groupAction = intent.getBooleanExtra("com.examplecoder.fetch2.extra.GROUP_ACTION", false)
        // orEmpty turns a missing list extra into an empty list, so the group branch can rely on
        // isNotEmpty alone.
        val groupDownloads = intent.getParcelableArrayListExtra<DownloadNotification>("com.examplecoder.fetch2.extra.DOWNLOAD_NOTIFICATIONS")
            .orEmpty()
        if (!groupAction) {
            // A single action needs a non-empty namespace and both a download id and an action
            // type present.
            if (namespace != null && namespace.isNotEmpty() && downloadId != -1 && type != -1) {
                fetchNotificationManager.getInstanceForNamespace(namespace)
                throw NullPointerException()
            }
        } else if (groupId != -1 && groupDownloads.isNotEmpty()) {
            // groupBy keeps first-seen order, so downloads in namespaces a, b, a yield key a with
            // its two download ids.
            val namespaceList = groupDownloads.groupBy { it.namespace }.entries.first()
            val groupNamespace = namespaceList.key
            val downloadIdList = namespaceList.value.map { it.downloadId }
            fetchNotificationManager.getInstanceForNamespace(groupNamespace)
            throw NullPointerException()
        }
    }

}
