// Stand-in for Firebase Dynamic Links' Kotlin extensions (com.google.firebase.dynamiclinks.ktx),
// which no registry here serves. No link server is reached from here, so a link resolves to itself:
// the intent's data is the deep link, and an intent without data carries none.
package com.google.firebase.dynamiclinks.ktx

import android.content.Intent
import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.google.firebase.ktx.Firebase

val Firebase.dynamicLinks: FirebaseDynamicLinks
    get() = LocalDynamicLinks

private object LocalDynamicLinks : FirebaseDynamicLinks() {
    override fun getDynamicLink(intent: Intent): Task<PendingDynamicLinkData?> =
        intent.data?.let { getDynamicLink(it) } ?: Tasks.forResult(null)

    override fun getDynamicLink(link: Uri): Task<PendingDynamicLinkData?> = Tasks.forResult(LinkData(link))

    override fun createDynamicLink(): DynamicLink.Builder =
        throw UnsupportedOperationException("No link server here to make dynamic links")

    private class LinkData(link: Uri) : PendingDynamicLinkData(link.toString(), 0, System.currentTimeMillis(), null)
}
