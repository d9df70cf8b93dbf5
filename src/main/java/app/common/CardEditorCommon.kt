package app.common

import android.content.Context
import app.account2.observeOnline
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import java.util.Locale
import java.util.UUID

/** A new random id for a card or other stored item. */
fun generateUuid(): String = UUID.randomUUID().toString()

/** Whether the device is online, now and on every change. */
val Context.isOnline: Observable<Boolean>
    get() = observeOnline()

/** The language's name in that language, capitalised: "Deutsch" for German. */
fun Locale.displayLanguageName(): String =
    getDisplayLanguage(this).replaceFirstChar { if (it.isLowerCase()) it.titlecase(this) else it.toString() }

/** Subscribes to this only once completable has completed. */
fun <T> Observable<T>.delayUntilComplete(completable: Completable): Observable<T> = completable.andThen(this)

/** Runs this at once, but hands on its value only once completable has completed too. */
fun <T> Single<T>.delaySingleUntilComplete(completable: Completable): Single<T> =
    Single.zip(this, completable.toSingleDefault(Unit), BiFunction<T, Unit, T> { value, _ -> value })
