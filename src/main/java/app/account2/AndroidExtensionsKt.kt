/*
 * Collects small, independent helpers for Android code: device and configuration checks, lifecycle
 * and Rx adapters, span-building for text views, toasts and dialogs, view animation and inflation,
 * and access to system services. None of the functions share state; each reads from the Context,
 * View or object it extends and returns or applies its result at once. The Rx helpers turn
 * lifecycle event streams and permission requests into Completables or callbacks that the caller
 * must subscribe to or dispose. Several helpers build on each other, such as showToastRes and
 * showToastOptional going through showToastMessage, and isDefaultDialer using telecomManager below
 * Android Q.
 */
package app.account2

import ai.sync.base.rx.LifecycleObservable
import ai.sync.base.ui.StringResources
import ai.sync.call.R
import app.animation.AnimationEndCallback
import app.animation.ViewAnimations
import app.businesscard.editstate.BulletSpan
import app.network.NetworkMonitor
import app.util2.hasActiveNetwork
import app.di4.DebugLogger
import android.annotation.TargetApi
import android.app.Activity
import android.app.role.RoleManager
import android.content.ContentResolver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.telecom.TelecomManager
import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.annotation.RequiresApi
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import androidx.work.WorkManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.ViewTarget
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.disposables.Disposable
import io.reactivex.Completable
import io.reactivex.Observable
import java.util.Locale
import viewutil.dpToPx

/**
 * Reads the global automatic-time setting, where 1 means enabled; any exception, such as a missing
 * setting, is logged and treated as false.
 */
fun Context.isAutoTime(): Boolean = try {
    Settings.Global.getInt(contentResolver, Settings.Global.AUTO_TIME) == 1
} catch (e: Exception) {
    DebugLogger.logError("Error", "Error:", e)
    false
}

/**
 * True in CREATED, STARTED or RESUMED, since isAtLeast compares by state order.
 */
val LifecycleOwner.isCreated get() = lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)

/**
 * Masks out the night bits of uiMode, so only an explicit night-yes value counts as dark;
 * night-undefined reads as false.
 */
fun Context.isDarkMode() =
    resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

@TargetApi(Build.VERSION_CODES.M)
fun Context.isDefaultDialer(): Boolean {
    // From Q on, the app counts as default dialer only if the dialer role exists on the device and
    // this app holds it; the !! throws if RoleManager is unavailable.
    if (isQOrLater()) {
        val roleManager = getSystemService(RoleManager::class.java)!!
        return roleManager.isRoleAvailable(RoleManager.ROLE_DIALER) && roleManager.isRoleHeld(RoleManager.ROLE_DIALER)
    } else if (isDefaultDialerSupported()) {
        // Below Q, compares the telecom service's default dialer package against this app's own
        // package name.
        return telecomManager().defaultDialerPackage == packageName
    }
    return false
}

fun isDefaultDialerSupported(): Boolean = true

fun Context.observeOnline(): Observable<Boolean> =
    NetworkMonitor.observeConnectivity(this).startWith(hasActiveNetwork())

fun isOreoOrLater(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

fun isQOrLater(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

fun Context.isRtl() = resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL

/**
 * Returns a subList view of the first maxLength items when 0 ≤ maxLength ≤ size; otherwise returns
 * the list itself. For a list of 3, take(2) yields two items, while take(5) and take(-1) both
 * yield all 3.
 */
fun <T> List<T>.take(maxLength: Int): List<T> = if (maxLength in 0..size) {
    subList(0, maxLength)
} else {
    this
}

fun LifecycleRegistry.setStateSafely(
    state: Lifecycle.State,
    ignoreInitialDestroy: Boolean = true
) {
    // Only the jump from INITIALIZED straight to DESTROYED is skipped, and only when
    // ignoreInitialDestroy is set; the registry stays at INITIALIZED and a debug message is
    // logged.
    if (ignoreInitialDestroy && currentState == Lifecycle.State.INITIALIZED && state == Lifecycle.State.DESTROYED) {
        DebugLogger.logDebug("Move", "No event down from :  $currentState")
        return
    }
    currentState = state
}

inline fun ViewPager.addOnPageSelectedListener(crossinline f: (position: Int) -> Unit) {
    // Of the three callbacks, only onPageSelected is forwarded; crossinline is required because
    // the lambda is called from inside the anonymous listener object.
    addOnPageChangeListener(
        object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(p0: Int) {}

            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {}

            override fun onPageSelected(position: Int) = f(position)
        }
    )
}

inline fun ViewPager2.addOnPageSelectedListener(crossinline f: (position: Int) -> Unit) {
    registerOnPageChangeCallback(
        object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) = f(position)
        }
    )
}

inline val View.requireContext: Context
    get() = context!!

fun View.setBackgroundTintColor(color: Int) {
    ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(color))
}

fun View.setBackgroundTintColorRes(color: Int) {
    // The color argument is a color resource id, resolved through the view's context at call time.
    ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(ContextCompat.getColor(context, color)))
}

fun TextView.setBulletedText(
    value: String,
    radius: Int,
    gapWidth: Int,
    lineSpacingExtra: Int,
    color: Int
) = setBulletedList(
    listOf(value),
    radius,
    gapWidth,
    lineSpacingExtra,
    color
)

fun TextView.setBulletedList(
    list: List<String>,
    radiusDp: Int = 6,
    gapWidthDp: Int = 8,
    gapHeightDp: Int = 12,
    bulletColor: Int = ContextCompat.getColor(context, R.color.colorPrimary),
    createBulletSpan: () -> BulletSpan = {
        BulletSpan(
            context.dpToPx(gapWidthDp).toInt(),
            context.dpToPx(radiusDp).toInt(),
            bulletColor,
            true,
            context.dpToPx(gapHeightDp).toInt()
        )
    }
): TextView {
    val builder = SpannableStringBuilder()
    // Each item gets its own span covering the item plus its trailing newline; the last item has
    // no newline. For ["a", "bc"] the text is "a\nbc" with spans [0,2) and [2,4).
    list.forEachIndexed { index, item ->
        val bulletSpan = createBulletSpan()
        val start = builder.length
        builder.append(item)
        if (index != list.lastIndex) {
            builder.append("\n")
        }
        builder.setSpan(bulletSpan, start, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    }
    // Copies the builder into an immutable SpannedString so later edits to the builder cannot
    // change the shown text.
    text = SpannedString(builder)
    return this
}

fun showConfirmDialog(
    context: Context,
    mesResId: Int,
    positiveRes: Int = R.string.yes,
    negativeRes: Int = R.string.cancel_action,
    onPositive: (dialog: DialogInterface) -> Unit = {},
    onNegative: (dialog: DialogInterface) -> Unit = {}
) {
    val builder = AlertDialog.Builder(context)
    builder.setMessage(mesResId)
    // Each button passes only the dialog to its callback; the defaults do nothing, and the
    // builder's standard behaviour dismisses the dialog after a click.
    builder.setPositiveButton(positiveRes) { dialog, _ -> onPositive.invoke(dialog) }
    builder.setNegativeButton(negativeRes) { dialog, _ -> onNegative.invoke(dialog) }
    builder.show()
}

/**
 * A timeMs later than the current clock gives a negative result.
 */
fun elapsedSince(timeMs: Long): Long = now() - timeMs

fun Int.getColorCompat(context: Context): Int = ContextCompat.getColor(context, this)

fun Int.getStringRes(context: Context): String = context.getString(this)

/**
 * Converts density-independent pixels to pixels and truncates toward zero; at density 1.5, 1dp
 * gives 1.5 and returns 1.
 */
fun Context.dpToPx(dp: Int) = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP,
    dp.toFloat(),
    resources.displayMetrics
).toInt()

fun Context.isPortrait(): Boolean =
    resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT

fun Context.locale(): Locale = resources.configuration.currentLocale

val Configuration.currentLocale: Locale
    get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        locales[0]
    } else {
        locale
    }

fun Context.showToast(@StringRes stringRes: Int, duration: Int = Toast.LENGTH_SHORT): Toast =
    Toast.makeText(applicationContext, stringRes, duration).apply {
        show()
    }

fun Intent.addNewTaskFlags(): Intent =
    addFlags(
        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or
            Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
    )

fun Context.showToastMessage(mes: String, duration: Int = Toast.LENGTH_SHORT): Toast? =
    if (mes.isNotEmpty()) {
        Toast.makeText(applicationContext, mes, duration).apply {
            show()
        }
    } else {
        null
    }

fun SpannableStringBuilder.setLinkSpan(
    context: Context,
    startIndex: Int,
    endIndex: Int,
    color: Int,
    underlineText: Boolean,
    f: (View) -> Unit
) {
    val linkSpan = object : ClickableSpan() {
        override fun onClick(textView: View) {
            f.invoke(textView)
        }

        // The color argument is a resource id, resolved on every redraw; underlining follows the
        // flag rather than the paint's default.
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = underlineText
            ds.color = context.resources.getColor(color)
        }
    }
    // Flags 0 apply the span to [startIndex, endIndex); clicks pass the clicked view to f.
    setSpan(linkSpan, startIndex, endIndex, 0)
}

fun View.showMessageToast(mes: Any): String {
    // Any object is converted with toString; the string is returned even when it is empty and no
    // toast is shown.
    val stringMes = mes.toString()
    if (stringMes.isNotEmpty()) {
        Toast.makeText(
            context.applicationContext,
            stringMes,
            Toast.LENGTH_SHORT
        ).show()
    }
    return stringMes
}

/**
 * The resolved string goes through showToastMessage, so an empty resource yields null and no
 * toast.
 */
fun Context.showToastRes(@StringRes resId: Int) = showToastMessage(StringResources.getString(this, resId))

/** Asks for all the given permissions at once and hands on the combined answer. */
fun RxPermissions.requestPermissions(vararg permissions: String, onResult: (Permission) -> Unit): Disposable =
    requestEachCombined(*permissions).firstOrError()
        .subscribe({ onResult(it) }, { DebugLogger.logError("Permissions", "request failed", it) })

@RequiresApi(Build.VERSION_CODES.O)
fun buildQueryArgs(
    selection: String?,
    selectionArgs: Array<String>?,
    sortOrder: String?,
    offset: Int?,
    limit: Int?
): Bundle {
    // Only non-null arguments are added, so an omitted key leaves that part of the query unset;
    // passing just a selection and its args yields a bundle with two keys.
    return Bundle().apply {
        if (selection != null) {
            putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection)
        }
        if (selectionArgs != null) {
            putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, selectionArgs)
        }
        if (sortOrder != null) {
            putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, sortOrder)
        }
        if (offset != null) {
            putInt(ContentResolver.QUERY_ARG_OFFSET, offset)
        }
        if (limit != null) {
            putInt(ContentResolver.QUERY_ARG_LIMIT, limit)
        }
    }
}

fun now(): Long = System.currentTimeMillis()

fun View.animateVisibility(
    visible: Boolean,
    duration: Int = 300,
    callback: AnimationEndCallback? = null
) {
    // Delegates to ViewAnimations fade in or out; duration is in milliseconds.
    if (visible) {
        ViewAnimations.fadeIn(this, durationMs = duration, callback = callback)
    } else {
        ViewAnimations.fadeOut(this, durationMs = duration, callback = callback)
    }
}

/** Shows the view and slides it up into place from below, then runs onEnd. */
fun View.animateIn(onEnd: () -> Unit = {}) {
    visibility = View.VISIBLE
    // Resetting the start delay to 0 matters because the view's ViewPropertyAnimator keeps
    // settings such as a delay left by an earlier animateOut.
    animate().translationY(0f).setStartDelay(0L).setDuration(300L).withEndAction(onEnd).start()
}

/** After startDelay ms, slides the view down out of sight and hides it. */
fun View.animateOut(startDelay: Long = 0L) {
    // Moves the view down by its own height; if the view has not been laid out, height is 0, so it
    // does not move but still ends GONE.
    animate().translationY(height.toFloat()).setStartDelay(startDelay).setDuration(300L)
        .withEndAction { visibility = View.GONE }.start()
}

/**
 * A null token removes every pending callback and message on this handler.
 */
fun Handler.removeAllCallbacks() = removeCallbacksAndMessages(null)

// Clears InputMethodManager's hidden references to views of this activity so it can be collected.
fun Activity.fixInputMethodLeak() {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return

    val refs = arrayOf("mLastSrvView", "mCurRootView", "mServedView", "mNextServedView")
    for (i in refs) {
        try {
            val f = InputMethodManager::class.java.getDeclaredField(i) ?: continue
            if (!f.isAccessible) f.isAccessible = true
            val v = f.get(imm) as? View ?: continue

            // A reference is cleared only when the view sits in this activity's window, so views
            // of other windows stay referenced.
            if (v.getRootView() == window.decorView.rootView) f.set(imm, null)
        } catch (t: Throwable) {
            DebugLogger.logWarning("Error", "fixSoftInputLeaks: $t")
        }
    }
}

fun ImageView.loadAvatar(
    url: String?,
    isBigSpammer: Boolean = false
): ViewTarget<ImageView, Drawable> {
    return Glide.with(this.context)
        .load(url)
        .placeholder(
            if (isBigSpammer) {
                // The flag picks the placeholder drawable; the loaded image is cropped to a
                // circle.
                R.drawable.ic_caller_spammer
            } else {
                R.drawable.ic_caller_unknown_user
            }
        )
        .circleCrop()
        .into(this)
}

fun Activity.hideKeyboard() {
    // Running transitions are cleared before the keyboard is hidden; with no focused view, the
    // decor view's window token is used.
    TransitionCleaner.clearRunningTransitions(this)
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
    imm.hideSoftInputFromWindow((currentFocus ?: window.decorView).windowToken, 0)
}

fun Observable<Lifecycle.Event>.filterFirstToCompletable(filter: (Lifecycle.Event) -> Boolean): Completable =
    filter { event -> filter(event) }.take(1).ignoreElements()

val Observable<Lifecycle.Event>.firstEventToCompletable: Completable
    get() = filterFirstToCompletable { true }

fun Context.getDrawableRes(drawableResId: Int) =
    ContextCompat.getDrawable(this, drawableResId)

val Context.inflater: LayoutInflater
    get() = LayoutInflater.from(this)

fun Fragment.lifecycleEvents(): Observable<Lifecycle.Event> =
    LifecycleObservable.instance.observe(this)

/** Completes at the next ON_RESUME among these lifecycle events. */
fun Observable<Lifecycle.Event>.awaitResume(): Completable =
    filter { it == Lifecycle.Event.ON_RESUME }.firstElement().ignoreElement()

fun Locale.displayName(): String = getDisplayName(this)

/**
 * getRealSize reports the full display, while screenSize's getMetrics may leave out system
 * decoration such as the navigation bar.
 */
fun Context.realScreenSize(): Point =
    Point()
        .apply { windowManager().defaultDisplay.getRealSize(this) }

fun Context.screenSize(): Point {
    val displayMetrics = DisplayMetrics()
    windowManager().defaultDisplay.getMetrics(displayMetrics)
    return Point(displayMetrics.widthPixels, displayMetrics.heightPixels)
}

fun Context.windowManager(): WindowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager

fun TextView.setPlaceholderVisibility(s: String?) {
    // Hides the view only when s equals this exact literal; null and every other value leave it
    // visible.
    if (s != null && s == "00000000000000000000") {
        visibility = View.GONE
    } else {
        visibility = View.VISIBLE
    }
}

fun Context.workManager(): WorkManager = WorkManager.getInstance(this)

fun Context.telecomManager(): TelecomManager =
    getSystemService(Context.TELECOM_SERVICE) as TelecomManager

/**
 * With a null parent, the layout_* attributes on the layout's root are not applied.
 */
fun LayoutInflater.inflateView(@LayoutRes resource: Int): View = inflate(resource, null)

fun ViewGroup.inflateChild(@LayoutRes res: Int): View =
    context.inflater.inflate(res, this, false)

// Shows the string as a toast; an empty string shows nothing.
fun Context.showToastOptional(@StringRes resId: Int): Toast? = showToastMessage(getString(resId))
