package app.account2

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** The value, or fallback when the value is null or empty. */
fun String?.withFallback(fallback: String?): String = if (isNullOrEmpty()) fallback.orEmpty() else this

/** The text, or other when the text is null or empty. */
infix fun String?.orIfEmpty(other: String?): String = if (isNullOrEmpty()) other.orEmpty() else this

/** The contact's name, or the phone when the contact has no name. */
fun formatDisplayName(name: String?, phone: String): String = if (name.isNullOrBlank()) phone else name

/** Work on the io scheduler, results on the main thread. */
fun <T> Single<T>.applySchedulers(): Single<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun <T> Single<T>.observeOnIo(): Single<T> = observeOn(Schedulers.io())

/** A failure becomes value. */
fun <T> Single<T>.onErrorReturnValue(value: T): Single<T> = onErrorReturnItem(value)
