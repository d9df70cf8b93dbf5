package attachment.picker

import android.content.Intent
import android.net.Uri

// A multiple selection arrives as clip data, a single one as the intent's data.
fun extractUris(data: Intent): List<Uri> {
    val clipData = data.clipData
    // Clip data with zero items falls back to the intent's data. With no URI at all, the list is
    // empty.
    return if (clipData != null && clipData.itemCount > 0) {
        List(clipData.itemCount) { clipData.getItemAt(it).uri }
    } else {
        data.data?.let { listOf(it) } ?: emptyList()
    }
}
