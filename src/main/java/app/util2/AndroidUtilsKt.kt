/*
 * Collects small standalone Android and Optional helpers. They cover process identity, package and
 * intent resolution, network availability, seconds and milliseconds conversion, Optional
 * unwrapping and mapping, and margin updates. isDefaultProcess depends on currentProcessName, and
 * mapValue and orElse build on unwrapValue; the other functions share no state and need no call
 * order.
 */
package app.util2

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Px
import androidx.core.view.marginBottom
import androidx.core.view.marginEnd
import androidx.core.view.marginStart
import androidx.core.view.marginTop
import com.gojuno.koptional.Optional
import com.gojuno.koptional.toOptional
import org.threeten.bp.Instant

/**
 * Reads the clock through threetenbp Instant, so the value is milliseconds since the Unix epoch.
 */
internal fun currentTimeMillis() = Instant.now().toEpochMilli()

internal fun intentExtraLogInfo(intent: Intent): String = ""

internal fun intentLogInfo(intent: Intent): String = ""

/** The extension form of [intentLogInfo]. */
@JvmName("intentLogInfoOf")
internal fun Intent.intentLogInfo(): String = intentLogInfo(this)

internal fun bundleLogInfo(bundle: Bundle): String = ""

internal fun <T : Any> Optional<out T>.unwrapValue(): T? = toNullable()

/** The function form of [unwrapValue]. */
@JvmName("unwrapValueOf")
internal fun <T : Any> unwrapValue(value: Optional<out T>): T? = value.toNullable()

/** The value, or null for None. */
internal fun <T : Any> Optional<out T>.unwrap(): T? = toNullable()

/**
 * Compares the running process name with the package name; when the name cannot be found (null),
 * the result is false.
 */
internal fun Context.isDefaultProcess(): Boolean = currentProcessName == packageName

internal val Context.currentProcessName: String?
    get() {
        // From API 28 the platform reports the process name directly, so the ActivityManager scan
        // below is only a fallback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) return Application.getProcessName()
        val app = applicationContext
        val pid = android.os.Process.myPid()
        val am = app.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return null
        // Finds the running process whose pid matches this one; a null process list, no match or
        // any exception from the service all give null.
        return try {
            (am.runningAppProcesses ?: emptyList())
                .firstOrNull { it.pid == pid }
                ?.processName
        } catch (@Suppress("SwallowedException") e: Exception) {
            null
        }
    }

/**
 * A package that is not installed raises NameNotFoundException, which is reported as false instead
 * of being thrown.
 */
internal fun PackageManager.isPackageEnabled(packageName: String): Boolean {
    return try {
        getApplicationInfo(packageName, 0).enabled
    } catch (@Suppress("SwallowedException") e: PackageManager.NameNotFoundException) {
        false
    }
}

internal fun PackageManager.canResolveToPackage(packageName: String, intent: Intent): Boolean {
    return try {
        // Gathers the package names of activities that can handle the intent, drops null or blank
        // names, then checks membership; any exception from the query counts as no match.
        queryIntentActivities(intent, 0)
            .map { it?.activityInfo?.packageName ?: "" }
            .filter { it.isNotBlank() }
            .contains(packageName)
    } catch (@Suppress("SwallowedException") e: Exception) {
        false
    }
}

internal fun Context.isSyncCallPackage(): Boolean {
    val pkg = this.packageName
    return pkg == "ai.sync.call" || pkg.contains("ai.sync.call")
}

internal fun Context.hasActiveNetwork(): Boolean {
    (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).run {
        // Both an active network and its capabilities are needed; if either is missing the result
        // is false.
        val activeNetwork = activeNetwork ?: return false
        val networkCapabilities = getNetworkCapabilities(activeNetwork) ?: return false
        // limit only for Wifi and cellular networks
        return (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
            || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
    }
}

/**
 * An empty receiver, or a mapper that returns null, both give an empty Optional.
 */
internal inline fun <T : Any, R : Any> Optional<out T>.mapValue(
    mapper: (T) -> R?
) = unwrapValue()?.let(mapper).toOptional()

/**
 * Returns this when it holds a value, else other unchanged, even if other is empty too.
 */
internal fun <T : Any> Optional<out T>.orElse(other: Optional<out T>): Optional<out T> {
    return if (unwrapValue() == null) other else this
}

/**
 * The multiplication is done in Long, so Int.MAX_VALUE seconds gives 2147483647000 without Int
 * overflow.
 */
internal fun Int.intSecondsToMillis(): Long = this * 1000L

internal fun Long.secondsToMillis(): Long = this * 1000L

internal fun Int?.boxedSecondsToMillis(): Long? = this?.let { it * 1000L }

/**
 * Integer division truncates toward zero, so 1999 ms becomes 1 second and -1999 ms becomes -1.
 */
internal fun Long.millisToSeconds(): Int = (this / 1000).toInt()

internal fun Long?.boxedMillisToSeconds(): Int? = this?.let { (it / 1000).toInt() }

/**
 * The lazy value is not synchronized, so first access must come from a single thread or the
 * initializer may run more than once.
 */
internal fun <T> newLazy(initializer: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE, initializer)

/**
 * Each side that is left out keeps its current margin, so a caller can change a single side.
 */
internal fun View.setMarginsIfChanged(
    @Px left: Int = marginStart,
    @Px top: Int = marginTop,
    @Px right: Int = marginEnd,
    @Px bottom: Int = marginBottom
) {
    // Views whose layout params carry no margins are left untouched.
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    val hasChanged = marginStart != left
            || marginTop != top
            || marginEnd != right
            || marginBottom != bottom
    // Skips reassigning layoutParams when nothing differs, which avoids a needless layout request.
    if (hasChanged) {
        params.setMargins(left, top, right, bottom)
        // Assigning the params back is what makes the view apply the new margins.
        layoutParams = params
    }
}
