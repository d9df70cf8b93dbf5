package app.account

import android.content.Context
import app.util2.observeOnIoCompletable
import app.util2.observeOnMainCompletable
import com.bumptech.glide.Glide
import io.reactivex.Completable

// The disk cache is cleared off the main thread, the memory cache on it
fun clearImageCaches(context: Context): Completable =
    Completable.complete()
        .observeOnIoCompletable()
        .andThen(Completable.fromAction { clearDiskCache(context) })
        .observeOnMainCompletable()
        .andThen(Completable.fromAction { clearMemoryCache(context) })
        .observeOnIoCompletable()

/**
 * Glide requires the disk cache to be cleared on a background thread.
 */
private fun clearDiskCache(context: Context) {
    Glide.get(context).clearDiskCache()
}

/**
 * Glide requires clearMemory on the main thread.
 */
private fun clearMemoryCache(context: Context) {
    Glide.get(context).clearMemory()
}
