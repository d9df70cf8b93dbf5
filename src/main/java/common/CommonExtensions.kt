package common

import android.telephony.PhoneNumberUtils
import java.util.Locale

/** The number formatted for display in the device's country, or as it is when it can't be. */
fun String.formatPhone(): String = PhoneNumberUtils.formatNumber(this, Locale.getDefault().country) ?: this

/** A lazy value for the main thread only: no locking. */
fun <T> unsafeLazy(initializer: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE, initializer)
