package testing

import ai.sync.calls.App
import ai.sync.calls.fcm.CallsFirebaseMessagingService
import android.net.Uri
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import app.sync.workspaceScopeName
import com.google.firebase.messaging.RemoteMessage
import io.reactivex.schedulers.Schedulers
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Hands [data] to the push service as Android hands it a push. */
fun deliverPush(vararg data: Pair<String, String>) {
    val controller = Robolectric.buildService(CallsFirebaseMessagingService::class.java).create()
    controller.get().onMessageReceived(RemoteMessage.Builder("app@fcm.googleapis.com").setData(mapOf(*data)).build())
    controller.destroy()
}

/** A push without a phone, and the active workspace's sync that it asks for run once its constraints are met. */
fun deliverPushAndRunItsSync() {
    deliverPush()
    val workManager = WorkManager.getInstance(App.instance)
    val scope = workspaceScopeName(App.component.workspacePreferences.getCurrentActiveWorkspaceId())
    var sync: WorkInfo? = null
    idleUntil { workManager.getWorkInfosByTag(scope).get().firstOrNull().also { sync = it } != null }
    onIo { WorkManagerTestInitHelper.getTestDriver(App.instance)!!.setAllConstraintsMet(sync!!.id) }
}

/** Uploads [csv] as a file and imports it as the server matched its columns; gives the count imported. */
fun importCsv(csv: String): Int {
    val file = Uri.parse("content://files/contacts.csv")
    shadowOf(App.instance.contentResolver).registerInputStreamSupplier(file) { csv.byteInputStream() }
    val importer = App.component.csvFileImporter
    val upload = importer.importFile(file).subscribeOn(Schedulers.io()).blockingGet()
    return importer.submitUpload(upload).subscribeOn(Schedulers.io()).blockingGet().imported
}
