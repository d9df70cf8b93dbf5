/*
 * Gathers small Android view helpers, most of which turn listener interfaces into lambdas. The
 * text watchers report only edits made while the field has focus. Click debouncing keeps a
 * timestamp for each listener, and showMessageDialog uses it so its buttons ignore rapid repeat
 * taps.
 */
package viewutil

import android.animation.Animator
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewPropertyAnimator
import android.widget.EditText
import androidx.annotation.ColorRes
import androidx.annotation.StyleRes
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import app.resourceids.IconResources
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.ui.binding.NoInternetDialogBinding

/**
 * Both the Int and Float forms defer to DpConverter, so the results are unrounded Floats.
 */
fun Context.dpToPx(dp: Int): Float {
    return DpConverter.dpToPx(dp.toFloat(), this)
}

fun Context.dpToPx(dp: Float): Float {
    return DpConverter.dpToPx(dp, this)
}

fun Toolbar.tintNavigationIcon(@ColorRes color: Int) {
    // The navigation icon must already be set. The color resource is applied with SRC_ATOP, so it
    // recolors the icon while keeping its alpha.
    navigationIcon!!.setColorFilter(resources.getColor(color), PorterDuff.Mode.SRC_ATOP)
}

fun EditText.addAfterTextChangedListener(afterTextChanged: (text: String) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
            // Only edits made while the field is focused reach the callback, so changes made while
            // it lacks focus, such as setText from code, are not reported.
            if (hasFocus()) {
                afterTextChanged.invoke(editable.toString())
            }
        }

        override fun beforeTextChanged(text: CharSequence?, startIndex: Int, count: Int, after: Int) {
            // no op
        }

        override fun onTextChanged(text: CharSequence?, startIndex: Int, before: Int, count: Int) {
            // no op
        }
    })
}

fun EditText.addAfterTextChangedEditableListener(afterTextChanged: (editable: Editable?) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
            // Uses the same focus rule as above, but passes the raw Editable, which may be null.
            if (hasFocus()) {
                afterTextChanged.invoke(editable)
            }
        }

        override fun beforeTextChanged(text: CharSequence?, startIndex: Int, count: Int, after: Int) {
            // no op
        }

        override fun onTextChanged(text: CharSequence?, startIndex: Int, before: Int, count: Int) {
            // no op
        }
    })
}

fun View.setVisible(visible: Boolean) {
    // Hidden views use GONE, so they also give up their layout space.
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun View.setVisibilityIfChanged(newVisibility: Int) {
    if (visibility != newVisibility) {
        visibility = newVisibility
    }
}

fun View.setDebouncedClickListener(listener: (view: View) -> Unit) {
    // each listener keeps its own last click time
    var lastClickTime = 0L
    setOnClickListener { view ->
        val currentTimeMillis = System.currentTimeMillis()
        // A click fires only if more than 500 ms have passed since the last click that fired. The
        // first click always fires because lastClickTime starts at 0. For example, taps at t,
        // t+300 and t+600 fire at t and t+600, since ignored taps do not reset the timer.
        if (currentTimeMillis - lastClickTime > 500) {
            listener(view)
            lastClickTime = currentTimeMillis
        }
    }
}

fun ViewBinding.setRootDebouncedClickListener(listener: (view: View) -> Unit) {
    root.setDebouncedClickListener(listener)
}

fun View.setClickListener(listener: (view: View) -> Unit) = setOnClickListener(listener)

fun ViewBinding.setRootClickListener(listener: (view: View) -> Unit) {
    root.setOnClickListener { view ->
        listener(view)
    }
}

fun ViewBinding.setRootLongClickListener(listener: (view: View) -> Boolean) {
    root.setOnLongClickListener { view ->
        listener(view)
    }
}

fun Drawable.setDrawableColor(color: Int) {
    // Any other Drawable type is left unchanged. ShapeDrawable is recolored through its paint.
    when (this) {
        is ShapeDrawable -> {
            paint.color = color
        }
        is GradientDrawable -> {
            setColor(color)
        }
        is ColorDrawable -> {
            setColor(color)
        }
    }
}

/**
 * Each callback defaults to a no-op, so callers pass only the events they need. The call replaces
 * any listener already set on the animator.
 */
fun ViewPropertyAnimator.setAnimatorListeners(
    onAnimationStart: (Animator) -> Unit = {},
    onAnimationRepeat: (Animator) -> Unit = {},
    onAnimationEnd: (Animator) -> Unit = {},
    onAnimationCancel: (Animator) -> Unit = {}
): ViewPropertyAnimator {
    return setListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animator: Animator) {
            onAnimationStart.invoke(animator)
        }

        override fun onAnimationRepeat(animator: Animator) {
            onAnimationRepeat.invoke(animator)
        }

        override fun onAnimationEnd(animator: Animator) {
            onAnimationEnd.invoke(animator)
        }

        override fun onAnimationCancel(animator: Animator) {
            onAnimationCancel.invoke(animator)
        }
    })
}

/**
 * Builds the dialog from a view binding. The try-again control appears only when onTryAgain is
 * given, the cancel button appears only when showCancel is true, and altIcon picks between two
 * icons. Both buttons dismiss the dialog before any callback runs.
 */
fun showMessageDialog(
    context: Context,
    message: String,
    @StyleRes style: Int,
    altIcon: Boolean = false,
    showCancel: Boolean = false,
    onTryAgain: (() -> Unit)? = null
) {
    val dialogView = NoInternetDialogBinding.inflate(LayoutInflater.from(context))
    dialogView.noInternetConnectionTryAgainView.visibility = onTryAgain?.let {
        View.VISIBLE
    } ?: View.GONE
    val iconResource = if (altIcon) {
        IconResources.ALTERNATE
    } else {
        IconResources.DEFAULT
    }
    dialogView.icon.setImageResource(iconResource)
    dialogView.messageText.text = message
    val noInternetConnectionDialog = MaterialAlertDialogBuilder(context, style)
        .setView(dialogView.root)
        .create()
    noInternetConnectionDialog.show()
    dialogView.noInternetConnectionTryAgainView.setDebouncedClickListener {
        noInternetConnectionDialog.dismiss()
        onTryAgain?.invoke()
    }
    dialogView.btCancel.visibility = if (showCancel) View.VISIBLE else View.GONE
    if (showCancel) {
        dialogView.btCancel.setDebouncedClickListener {
            noInternetConnectionDialog.dismiss()
        }
    }
}

/** The call form of [setDebouncedClickListener] that takes the view as its argument. */
@JvmName("setDebouncedClickListenerOf")
fun setDebouncedClickListener(view: View, listener: (view: View) -> Unit) = view.setDebouncedClickListener(listener)
