/*
 * Shared Android UI and utility helpers used across screens: text fallbacks and highlighting,
 * share text, toolbar and menu setup, fragment placement, marker drawables, image and MIME checks,
 * thread checks and bottom navigation slide animations. Most helpers are stateless extension
 * functions over views, menus, activities or strings. The only shared state is one lazily created
 * main-looper Handler, reached through postToMainThread and mainHandlerGlobal. Marker helpers work
 * as a chain: createAppMarker or createArchivedMarker builds a TextDrawable, and setMarker and
 * setMarkerDrawable wrap it in OffsetDrawable and place it on a TextView. The two bottom
 * navigation animations slide a bitmap snapshot through the parent's overlay instead of moving the
 * view itself.
 */
package app.account2

import ai.sync.base.ui.BaseFragment
import ai.sync.base.ui.StringResources
import ai.sync.call.R
import ai.sync.calls.App
import ai.sync.calls.common.presentation.BaseActivity
import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.app.PendingIntent
import android.content.ContentResolver
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.DynamicDrawableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.webkit.MimeTypeMap
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.drawToBitmap
import androidx.fragment.app.Fragment
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import app.lanvorix.CallType
import contacttype.EventType
import app.di4.DebugLogger
import app.ui.toPx
import app.util.DeviceUtils
import app.util2.ErrorLogger
import app.util2.setupToolbar
import calls.common.Selectable
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.switchmaterial.SwitchMaterial
import task.data.truncate
import java.util.Date
import java.util.Locale
import java.util.UUID

/**
 * Created on first use and bound to the main looper, so anything posted through it runs on the UI
 * thread whatever thread posts it.
 */
private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

fun getAppStoreUrl(context: Context): String {
    return "https://play.google.com/store/apps/details?id=com.example.app&hl=en&pli=1"
}

/**
 * Fills the send_by string with the root app name and the store URL, in that order.
 */
fun getShareText(context: Context): String {
    return StringResources.getString(
            context,
            R.string.send_by,
            StringResources.getString(context, R.string.app_name_root),
            getAppStoreUrl(context)
    )
}

val Long.toDate: Date
    get() = Date(this)

/**
 * Delegates to truncate with a limit of 8; the function form below returns the same value.
 */
val String.abbreviate: String
    get() = this.truncate(8)

/** The same short form, for callers that ask for it as a call. */
fun String.abbreviate(): String = abbreviate

/**
 * A fixed English locale keeps the result the same on every device, avoiding locale-specific case
 * rules such as the Turkish dotted and dotless i.
 */
fun String.toLowerCaseEnglish(): String {
    return this.lowercase(Locale.ENGLISH)
}

/**
 * Each element is shortened on its own before joining, so the result is the short forms separated
 * by comma and space.
 */
fun List<String>.joinAbbreviated() = joinToString(separator = ", ") { it.abbreviate }

fun EventType.eventTypeLabel(context: Context, customValue: Boolean = false): String {
    return when (this) {
        EventType.Anniversary -> StringResources.getString(context, R.string.event_type_anniversary)
        EventType.Birthday -> StringResources.getString(context, R.string.event_type_birthday)
        EventType.OtherEvent -> StringResources.getString(context, R.string.event_type_other)
        is EventType.CustomEvent -> {
            if (customValue) {
                label ?: StringResources.getString(context, R.string.event_type_custom)
            } else {
                StringResources.getString(context, R.string.event_type_custom)
            }
        }
    }
}

/**
 * Does nothing when already GONE, so repeated calls cannot stack overlays.
 */
fun BottomNavigationView.hideWithAnimation(startDelay: Long = 100, duration: Long = 200, onEnd: () -> Unit = {}) {
    if (visibility == View.GONE) {
        return
    }
    // The view is captured as a bitmap before it is hidden, because a GONE view draws nothing; the
    // copy is what slides away.
    val snapshot = this.drawToBitmap()
    val drawable = BitmapDrawable(context.resources, snapshot)
    val parent = this.parent as ViewGroup
    drawable.setBounds(left, top, right, bottom)
    parent.overlay.add(drawable)
    // Hiding happens at once, so the parent can re-layout while only the overlay copy is animated.
    visibility = View.GONE
    // The copy's top moves from the view's current top to the parent's bottom edge, taking it
    // fully out of sight.
    ValueAnimator.ofInt(top, parent.height).apply {
        this.startDelay = startDelay
        this.duration = duration
        this.interpolator =
                AnimationUtils.loadInterpolator(context, android.R.interpolator.fast_out_linear_in)
        addUpdateListener {
            val top = animatedValue as Int
            drawable.setBounds(left, top, right, top + height)
        }
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
                // ignore
            }

            override
            fun onAnimationEnd(animation: Animator) {
                // Android calls onAnimationEnd after a cancel as well, so the overlay copy is
                // removed and onEnd runs in both cases.
                parent.overlay.remove(drawable)
                onEnd()
            }

            override fun onAnimationCancel(animation: Animator) {
                // ignore
            }

            override fun onAnimationStart(animation: Animator) {
                // ignore
            }
        })
    }.start()
}

fun getCpuCount(): Int {
    return Runtime.getRuntime().availableProcessors()
}

/**
 * Throws unless called on the thread that owns the main looper.
 */
fun assertMainThread() {
    if (Looper.myLooper() != Looper.getMainLooper()) {
        throw IllegalStateException("Not main thread")
    }
}

/**
 * Acts only on ACTION_DOWN while an EditText has focus; a tap outside that field's on-screen
 * rectangle clears focus and closes the soft keyboard.
 */
fun Activity.hideKeyboardOnTouchOutside(ev: MotionEvent?) {
    try {
        if (ev != null) {
            if (ev.action == MotionEvent.ACTION_DOWN) {
                val view = currentFocus
                if (view is EditText) {
                    val outRect = Rect()
                    view.getGlobalVisibleRect(outRect)
                    // Raw coordinates are screen-relative, which matches the global visible rect,
                    // so the test works whatever view got the event.
                    if (!outRect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                        view.clearFocus()
                        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(view.windowToken, 0)
                    }
                }
            }
        }
    } catch (e: Exception) {
        logException(e)
    }
}

/**
 * Throws when called on the main looper's thread.
 */
fun assertNotMainThread() {
    if (Looper.myLooper() == Looper.getMainLooper()) {
        throw IllegalStateException("Not main thread")
    }
}

/**
 * A non-blank MIME type settles the answer by its "image/" prefix; otherwise the content is read
 * to decide.
 */
fun Context.isValidImage(uri: Uri): Boolean {
    return try {
        val mimeType = this.getMimeType(uri)
        if (mimeType != null) {
            DebugLogger.instance.logDebug("Files", "isValidImage mimeType: $mimeType")
            if (!mimeType.isBlank()) {
                return mimeType.startsWith("image/")
            }
        }
        DebugLogger.instance.logDebug("Files", "isValidImage: read content")
        // A missing stream yields false; any exception from the resolver or decoder is logged and
        // also yields false.
        val input = contentResolver.openInputStream(uri) ?: return false
        input.use {
            val options = BitmapFactory.Options()
            // Only the header is decoded, so dimensions are read without allocating pixels; a
            // positive width and height count as a valid image.
            options.inJustDecodeBounds = true
            BitmapFactory.decodeStream(it, null, options)
            options.outWidth > 0 && options.outHeight > 0
        }
    } catch (ex: Exception) {
        DebugLogger.instance.logWarning("Files", "Unable to read image source", ex)
        false
    }
}

/**
 * True when either of two package names is installed, checked through DeviceUtils with the
 * application context.
 */
fun isWhatsAppInstalled(): Boolean {
    return with(DeviceUtils) {
        val ctx = App.instance
        isPackageInstalled(ctx, "com.whatsapp") || isPackageInstalled(ctx, "com.whatsapp.w4b")
    }
}

/**
 * Returning false from either callback lets Glide go on to its default handling of the target;
 * both defaults return false.
 */
fun createImageListener(onFailed: () -> Boolean = { false }, onReady: (Drawable) -> Boolean = { false }): RequestListener<Drawable> {
    return object : RequestListener<Drawable> {
        override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean
        ): Boolean {
            return onFailed()
        }

        override fun onResourceReady(
                resource: Drawable,
                model: Any?,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean
        ): Boolean {
            return onReady(resource)
        }
    }
}


fun logException(ex: Exception) {
    ErrorLogger.logError(ex)
}

fun logThrowable(ex: Throwable) {
    ErrorLogger.logError(ex)
}

fun randomUuid(): String {
    return UUID.randomUUID().toString()
}

/**
 * Only the success path is wired to onLoaded; failures use the default, which returns false.
 */
fun RequestBuilder<Drawable>.addLoadListener(onLoaded: (Drawable?) -> Boolean): RequestBuilder<Drawable> {
    return this.listener(createImageListener(onReady = { onLoaded(it) }))
}

/**
 * A null or blank value is replaced with a SpannedString copy of the default; any other value is
 * returned as is.
 */
fun Spanned?.spannedOrDefault(str: Spanned): Spanned {
    return if (this == null || isBlank()) {
        SpannedString.valueOf(str)
    } else {
        this
    }
}

/**
 * As above, but the default is always returned as a SpannedString, even if it was passed as a
 * plain String.
 */
fun CharSequence?.charSequenceOrDefault(str: CharSequence): CharSequence {
    return if (this == null || isBlank()) {
        SpannedString.valueOf(str)
    } else {
        this
    }
}

fun String?.stringOrDefault(str: String): String {
    return if (this == null || isBlank()) {
        str
    } else {
        this
    }
}

fun TextView.clearCompoundDrawables() {
    setCompoundDrawables(null, null, null, null)
}

/**
 * Returns the id that commit() gives back; the replace runs asynchronously after that.
 */
fun AppCompatActivity.replaceFragment(
    fragment: Fragment,
    @IdRes containerViewId: Int = R.id.fragment_container,
    tag: String? = null
): Int {
    return supportFragmentManager
        .beginTransaction()
        .replace(containerViewId, fragment, tag)
        .commit()
}

/**
 * Inverts key and value in the given map. In case that map has two same values with different keys
 * the last key wins.
 */
fun <K, V> Map<K, V>.invertMap(): Map<V, K> {
    // LinkedHashMap keeps entries in the order each value first appears; a repeated value keeps
    // that place but takes the later key, so {a=1, b=1} gives {1=b}.
    return LinkedHashMap<V, K>().also { res ->
        this.forEach {
            res[it.value] = it.key
        }
    }
}

/**
 * Always posts, so the action runs on a later loop pass even when the caller is already on the
 * main thread.
 */
fun postToMainThread(action: () -> Unit) {
    mainHandler.post {
        action()
    }
}

val mainHandlerGlobal: Handler get() = mainHandler

/**
 * Works only while the host activity is a BaseActivity; otherwise nothing is set up. The title is
 * set only when titleResId is given, and the up arrow only when iconBack is non-null.
 */
fun BaseFragment.setupToolbar(
        toolbar: Toolbar,
        @StringRes titleResId: Int? = null,
        @DrawableRes iconBack: Int? = R.drawable.ic_arrow_back_black
) {
    getBaseActivity()?.apply {
        toolbar.setupToolbar(requireActivity())
        this.setSupportActionBar(toolbar)
        this.supportActionBar?.apply {
            titleResId?.let { supportActionBar?.setTitle(getString(it)) }
            iconBack?.let {
                setDisplayHomeAsUpEnabled(true)
                setHomeAsUpIndicator(it)
            }
        }
    }
}

/**
 * A null marker falls back to the app-name marker; the marker is always shown, offset by 5 dp.
 */
fun TextView.setMarker(marker: TextDrawable?) {
    setMarkerDrawable(true, marker ?: createAppMarker(context), context.dpToPx(5))
}

/**
 * Unlisted call types leave the current image untouched instead of clearing it.
 */
fun ImageView.setCallTypeIcon(type: CallType) {
    val icon = when (type) {
        CallType.INCOMING -> R.drawable.ic_incoming_call
        CallType.OUTGOING -> R.drawable.ic_outgoing_call
        CallType.MISSED -> R.drawable.ic_missed_call
        CallType.REJECTED -> R.drawable.ic_outgoing_call
        else -> null
    }
    icon?.let(::setImageResource)
}

/**
 * Unlisted call types leave the current text untouched.
 */
fun TextView.setCallTypeText(type: CallType, context: Context) {
    val text = when (type) {
        CallType.INCOMING -> R.string.text_incoming_call
        CallType.OUTGOING -> R.string.text_outgoing_call
        CallType.MISSED -> R.string.text_missed_call
        CallType.REJECTED -> R.string.text_outgoing_call
        else -> null
    }
    text?.let { setText(it) }
}

fun setCheckedIcon(textView: TextView, item: Selectable) {
    setRelativeDrawable(textView, item.isSelected)
}

/**
 * A false show passes a null drawable, which removes whatever was in that slot.
 */
fun setRelativeDrawable(textView: TextView, show: Boolean, imageRes: Int = R.drawable.ic_check_blue) {
    val drawable = if (show) ContextCompat.getDrawable(textView.context, imageRes) else null
    if (!textView.context.isRtl()) {
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null)
    } else {
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)
    }
}

/**
 * When the keyboard is visible with positive height, the toast sits yOffset above it; for example
 * a 800 px keyboard and yOffset 10 give 810. Otherwise it sits defaultYOffset plus yOffset, 18 dp
 * by default, above the bottom.
 */
fun Toast.setToastOffset(containerView: View, yOffset: Int = 0, defaultYOffset: Int = toPx(containerView.context, 18).toInt()): Toast {
    val windowInsets = containerView.rootWindowInsets
    val isImeVisible = windowInsets?.isVisible(WindowInsets.Type.ime()) ?: false
    val imeHeight = windowInsets?.getInsets(WindowInsets.Type.ime())?.bottom ?: 0
    setGravity(Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM, 0,
            if (isImeVisible && imeHeight > 0) imeHeight + yOffset else defaultYOffset + yOffset)
    return this
}

/**
 * This text as HTML with each case-insensitive occurrence of [query] in bold.
 */
fun String.highlightMatch(query: String): String =
    if (isBlank() || query.isBlank()) this else Regex("(?i)(${Regex.escape(query)})").replace(this, "<b>$1</b>")

/**
 * Sets the brand color on the brand name part of the subtitle HTML
 */
fun highlightBrand(context: Context, subtitleHtml: String): Spanned {
    // Recolors only when the fixed substring is found, already carries a ForegroundColorSpan, and
    // that color differs from the main color; the new span is added over the old one.
    try {
        val res = Html.fromHtml(subtitleHtml)
        if (res is SpannableStringBuilder) {
            val sub = "brand.example"
            val start = res.indexOf(sub)
            if (start >= 0) {
                val end = start + sub.length
                val colorSpan = res.getSpans(start, end, ForegroundColorSpan::class.java).firstOrNull()
                if (colorSpan != null) {
                    val color = context.getColor(R.color.main)
                    if (colorSpan.foregroundColor != color) {
                        val span = ForegroundColorSpan(color)
                        res.setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    }
                }
            }
        }
        return res
    } catch (ex: Exception) {
        logException(ex)
        return Html.fromHtml(subtitleHtml)
    }
}

/**
 * setCompoundDrawables does not size drawables itself, so bounds are set on both the marker and
 * its offset wrapper, using the marker's intrinsic size.
 */
fun TextView.setMarkerDrawable(show: Boolean, markerDrawable: TextDrawable, offset: Int) {
    val newDrawable: Drawable? = if (show) OffsetDrawable(markerDrawable, offset) else null
    newDrawable?.let {
        markerDrawable.setBounds(0, 0, markerDrawable.intrinsicWidth, markerDrawable.intrinsicHeight)
        it.setBounds(0, 0, markerDrawable.intrinsicWidth, markerDrawable.intrinsicHeight)
    }
    // These slots are absolute left and right, so the marker goes on the right in LTR and on the
    // left in RTL.
    if (!context.isRtl()) {
        setCompoundDrawables(null, null, newDrawable, null)
    } else {
        setCompoundDrawables(newDrawable, null, null, null)
    }
}

/**
 * A non-null saved state means the FragmentManager restores the fragments itself; adding again
 * would create a duplicate.
 */
fun AppCompatActivity.addFragmentIfNew(
    fragment: Fragment,
    savedInstanceState: Bundle?,
    @IdRes fragmentHolder: Int = R.id.fragment_container,
    tag: String? = null
) {
    if (savedInstanceState == null) {
        replaceFragment(fragment, fragmentHolder, tag)
    }
}

/**
 * Only users without a subscription get the share text, added on a new line after the message.
 */
fun appendShareLink(context: Context, message: String, hasSubscription: Boolean): String {
    return if (!hasSubscription) {
        "$message\n${getShareText(context)}"
    } else {
        message
    }
}

/**
 * Casts this view to ViewGroup, so it must be called on a ViewGroup, and before the layout change
 * it is meant to animate.
 */
fun View.animateLayoutChange(animate: Boolean = true, duration: Long = 200) {
    if (animate) {
        val parent = this as ViewGroup
        TransitionManager.beginDelayedTransition(parent, AutoTransition().setDuration(duration))
    }
}

@SuppressLint("ClickableViewAccessibility")
fun SwitchMaterial.setOnSingleClickListener(enabled: Boolean, onClick: () -> Unit) {
    // With enabled false no listener is installed, and any existing touch listener stays in place.
    if (enabled) {
        // Touches are always consumed; only the first one runs onClick
        setOnTouchListener { _, _ ->
            if (enabled) {
                onClick()
                // Further touches are consumed without any action
                setOnTouchListener { _, _ -> true }
            }
            // Returning true consumes the touch, so the switch never toggles by itself; only the
            // caller's onClick reacts.
            true
        }
    }
}

/**
 * Seconds since the epoch; the millisecond remainder is dropped by integer division.
 */
fun currentUnixTime() = (System.currentTimeMillis() / 1000).toInt()

fun Activity.findToolbar(): Toolbar? {
    return findViewOfType(Toolbar::class.java)
}

/**
 * Searches from the window's decor view, so views outside the content area such as the action bar
 * are included.
 */
fun <T : View> Activity.findViewOfType(clazz: Class<T>): T? {
    val v = this.window?.decorView as? ViewGroup
    return v?.findChildOfType(clazz)
}

/**
 * Depth-first in child order: a matching ViewGroup is returned before its children are searched,
 * and the first match ends the search.
 */
fun <T : View> ViewGroup.findChildOfType(clazz: Class<T>): T? {
    for (i in 0 until childCount) {
        val v = getChildAt(i)
        if (clazz.isInstance(v)) {
            return clazz.cast(v)
        }
        val nested = (v as? ViewGroup)?.findChildOfType(clazz)
        if (nested != null) {
            return nested
        }
    }
    return null
}

/**
 * Items without an icon are left as they are.
 */
fun Menu.tintMenuItem(context: Context, itemId: Int, color: Int = R.color.toolbar_menu_icon) {
    val item = findItem(itemId)
    val icon = item.icon
    if (icon != null) {
        DrawableCompat.wrap(icon)
        DrawableCompat.setTint(icon, ContextCompat.getColor(context, color))
        item.icon = icon
    }
}

fun Menu.tintMenuItems(context: Context, color: Int, vararg ids: Int) {
    for (itemId in ids) {
        this.tintMenuItem(context, itemId, color)
    }
}

fun Menu.tintFragmentMenuItem(fragment: Fragment, itemId: Int, color: Int = R.color.toolbar_menu_icon) {
    tintMenuItem(fragment.requireContext(), itemId, color)
}

/**
 * Unlike tintFragmentMenuItems' vararg sibling, ids come as a List, and the fragment must be
 * attached because requireContext throws otherwise.
 */
fun Menu.tintFragmentMenuItems(fragment: Fragment, color: Int = R.color.toolbar_menu_icon, ids: List<Int>) {
    for (itemId in ids) {
        tintMenuItem(fragment.requireContext(), itemId, color)
    }
}

/**
 * Width scales with the text length through measureTitleWidth; height 13 dp, text size 9 dp and
 * corner value 3 dp are fixed.
 */
fun createArchivedMarker(context: Context, textResId: Int? = null): TextDrawable {
    val text = context.getString(textResId ?: R.string.archived)
    return TextDrawable.newBuilder()
        .configure()
        .setFont(Typeface.SANS_SERIF)
        .setWidth(context.dpToPx(measureTitleWidth(text)))
        .setHeight(context.dpToPx(13))
        .setSize(context.dpToPx(9))
        .setTextColor(ContextCompat.getColor(context, R.color.black_white))
        .finish()
        .buildDrawable(text, ContextCompat.getColor(context, R.color.archived_header_bg), context.dpToPx(3))
}

/**
 * Estimates width in dp from character count and clamps it to 43..120. For 8 characters, 8 × 4.125
 * + 10 = 43; 4 characters give 26, raised to 43; 30 characters give 133, capped at 120.
 */
private fun measureTitleWidth(text: String): Int {
    val probableWidth = (text.length * 4.125f + 10).toInt()
    return when {
        probableWidth < 43 -> {
            43
        }
        probableWidth > 120 -> {
            120
        }
        else -> probableWidth
    }
}

/**
 * requireActivity throws if the fragment is detached; a host that is not a BaseActivity gives
 * null.
 */
fun BaseFragment.getBaseActivity(): BaseActivity? {
    return requireActivity() as? BaseActivity
}

/**
 * Does nothing when already VISIBLE. The view stays hidden while its snapshot slides up, and
 * becomes visible only when the animation ends.
 */
fun BottomNavigationView.showWithAnimation(startDelay: Long = 100, duration: Long = 300, onEnd: () -> Unit = {}) {
    if (visibility == View.VISIBLE) {
        return
    }
    val parent = this.parent as ViewGroup
    // A view never laid out has no size to draw, so it is measured at the parent's exact width and
    // at most the parent's height, then placed on the parent's bottom edge.
    if (!isLaidOut) {
        measure(
                View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.AT_MOST))
        layout(parent.left, parent.height - measuredHeight, parent.right, parent.height)
    }
    val bitmap = drawToBitmap()
    val drawable = BitmapDrawable(context.resources, bitmap)
    // The copy starts just below the parent's bottom edge and rises to the view's own top.
    drawable.setBounds(left, parent.height, right, parent.height + height)
    parent.overlay.add(drawable)
    ValueAnimator.ofInt(parent.height, top).apply {
        this.startDelay = startDelay
        this.duration = duration
        this.interpolator = AnimationUtils.loadInterpolator(context, android.R.interpolator.linear_out_slow_in)
        addUpdateListener {
            val top = animatedValue as Int
            drawable.setBounds(left, top, right, top + height)
        }
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                // Also runs after a cancel, so the view is still made visible then.
                parent.overlay.remove(drawable)
                visibility = View.VISIBLE
                onEnd()
            }
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) {}
        })
    }.start()
}

fun AppCompatActivity.findFragment(@IdRes containerViewId: Int = R.id.fragment_container): Fragment? {
    return supportFragmentManager.findFragmentById(containerViewId)
}

/**
 * Draws the root app name in white on the main color, at a fixed 28 by 11 dp size.
 */
fun createAppMarker(context: Context): TextDrawable {
    val text = context.getString(R.string.app_name_root)
    return TextDrawable.newBuilder()
            .configure()
            .setFont(Typeface.SANS_SERIF)
            .setWidth(context.dpToPx(28))
            .setHeight(context.dpToPx(11))
            .setBorderWidth(context.dpToPx(6))
            .setSize(context.dpToPx(6))
            .setTextColor(ContextCompat.getColor(context, R.color.white))
            .finish()
            .buildDrawable(text, ContextCompat.getColor(context, R.color.main), context.dpToPx(6))
}

@SuppressLint("RestrictedApi")
fun Menu.enableOptionalIcons(): Boolean {
    // Only MenuBuilder supports optional icons; true means icons were enabled, false means the
    // caller must fall back.
    if (this is MenuBuilder) {
        try {
            // Optional icons are enabled only for LTR layouts
            val isRtl = this.getContext().isRtl()
            if (!isRtl) {
                this.setOptionalIconsVisible(true)
                return true
            }
        } catch (ex: Exception) {
            DebugLogger.instance.logError("Error", "error", ex)
        }
    }
    return false
}

/**
 * content URIs ask the ContentResolver; other schemes, such as file, are guessed from the
 * extension. Errors are logged and give null.
 */
fun Context.getMimeType(uri: Uri): String? {
    return try {
        when (uri.scheme) {
            ContentResolver.SCHEME_CONTENT -> contentResolver.getType(uri)
            else -> {
                // Otherwise derive the type from the file extension
                val fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString())
                MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension.lowercase(Locale.getDefault()))
            }
        }
    } catch (ex: Exception) {
        DebugLogger.instance.logError("Error", "getMimeType error", ex)
        null
    }
}

/**
 * icons is indexed by item position in the menu, not by position among filtered items; items past
 * the array's end get no icon.
 */
@SuppressLint("RestrictedApi")
fun Menu.showFilteredIcons(
    icons: Array<Int>,
    filter: (item: MenuItem) -> Boolean = { true }
): Boolean {
    // Optional icons are shown natively
    if (enableOptionalIcons()) {
        return true
    }
    if (this is MenuBuilder) {
        // Otherwise the icon is prepended to the title
        for (i in 0 until size()) {
            val menuItem = getItem(i)
            if (filter(menuItem) && i < icons.size) {
                prependIcon(context, menuItem, icons[i])
            }
        }
        // Returns true even when the filter skipped every item.
        return true
    }
    return false
}

private fun prependIcon(context: Context, item: MenuItem, icon: Int) {
    // The leading "*" is a placeholder that the ImageSpan replaces with the icon; the two spaces
    // keep a gap before the title.
    val sb = SpannableStringBuilder("*  ${item.title}")
    sb.setSpan(ImageSpan(context, icon, DynamicDrawableSpan.ALIGN_CENTER), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    item.title = sb
}

fun pendingIntentFlags(): Int {
    // Android 12 and later require PendingIntents to state mutability; FLAG_UPDATE_CURRENT
    // refreshes the extras of an existing matching intent.
    return PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
}
