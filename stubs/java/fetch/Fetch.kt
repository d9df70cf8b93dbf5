// Stand-in for the download library that the app names under fetch and fetchcore, which no registry
// here serves: only the members that fetch/config reads (its defaults and its notification intents).
package fetch

import android.os.Parcel
import android.os.Parcelable
import fetchcore.Delay
import fetchcore.Storage

/** Which downloads a query or a switch covers. */
enum class Status { ALL, GLOBAL_OFF }

enum class Priority { NORMAL }

enum class NetworkType { NONE }

enum class SortOrder { ASC }

enum class UpdatePolicy { UPDATE_ACCORDINGLY }

/** The key-value pairs that a download carries; none by default. */
class Extras private constructor() {
    companion object {
        val NONE = Extras()
    }
}

/** Where the downloads' records are kept. */
class DefaultStorage : Storage<String, String>

/** No wait between retries. */
class DefaultDelay : Delay

/** The download that a notification shows, as its intent carries it. */
class DownloadNotification(val namespace: String, val downloadId: Int) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(namespace)
        dest.writeInt(downloadId)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<DownloadNotification> {
        override fun createFromParcel(source: Parcel) = DownloadNotification(source.readString().orEmpty(), source.readInt())
        override fun newArray(size: Int) = arrayOfNulls<DownloadNotification>(size)
    }
}

/** Hands out the download manager of a namespace, for a notification's actions. */
interface FetchNotificationManager {
    fun getInstanceForNamespace(namespace: String): Any
}
