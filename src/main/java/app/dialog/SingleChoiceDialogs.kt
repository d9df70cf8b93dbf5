/*
 * Builds and shows Material alert dialogs that list choices and highlight the current one. All
 * three functions share one pattern: an ArrayAdapter whose getView inflates or reuses the row
 * layout, colours and flags the row at selectedPosition, and fills the text view given by
 * textViewId. Tapping a row reports its index to onSelected and, as with any adapter-backed
 * AlertDialog list, closes the dialog. The functions differ only in their defaults and in whether
 * the text comes from strings or from string resources.
 */
package app.dialog

import ai.sync.call.R

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.annotation.StyleRes
import androidx.core.content.ContextCompat
import app.resourceids.ColorResources
import app.resourceids.DialogResources
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * Every argument is required, and themeResId is passed straight to the builder as its theme.
 */
fun showSingleChoiceDialog(
    context: Context,
    values: List<String>,
    selectedPosition: Int,
    title: String?,
    themeResId: Int,
    @LayoutRes layoutRes: Int,
    textViewId: Int,
    onSelected: (Int) -> Unit
) {
    MaterialAlertDialogBuilder(context, themeResId)
        .apply {
            if (title != null) {
                setTitle(title)
            }
            setAdapter(
                object : ArrayAdapter<String>(context, layoutRes, values) {
                    private val inflater: LayoutInflater = LayoutInflater.from(context)

                    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                        // Because convertView is reused, every state set below must be reset on
                        // each call, which is why isSelected, isActivated and the colour are
                        // assigned in both cases rather than only for the selected row.
                        val v = convertView ?: inflater.inflate(layoutRes, parent, false)
                        // For example, with selectedPosition 2, row 2 gets ColorResources.SELECTED
                        // and true flags, while rows 0, 1 and 3 get UNSELECTED and false flags; a
                        // value of -1 or past the end highlights no row.
                        val color = when {
                            position == selectedPosition -> ContextCompat.getColor(context, ColorResources.SELECTED)
                            else -> ContextCompat.getColor(context, ColorResources.UNSELECTED)
                        }
                        v.isSelected = position == selectedPosition
                        // The row layout must contain textViewId, or the !! throws a
                        // NullPointerException.
                        v.findViewById<TextView>(textViewId)!!.apply {
                            setTextColor(color)
                            text = values[position]
                        }
                        v.isActivated = position == selectedPosition
                        return v
                    }
                },
            ) { _, index -> onSelected(index) }
        }
        .create()
        .show()
}

/**
 * Shows the same dialog as showSingleChoiceDialog, but the title, row layout and text view id have
 * defaults, so callers usually pass only the values, selection, style and callback.
 */
fun showStyledSingleChoiceDialog(
    context: Context,
    values: List<String>,
    selectedPosition: Int,
    title: String? = null,
    @StyleRes themeResId: Int,
    @LayoutRes layoutRes: Int = DialogResources.DEFAULT_LAYOUT,
    textViewId: Int = R.id.DEFAULT_TEXT_VIEW,
    onSelected: (Int) -> Unit
) {
    MaterialAlertDialogBuilder(context, themeResId)
        .apply {
            if (title != null) {
                setTitle(title)
            }
            setAdapter(
                object : ArrayAdapter<String>(context, layoutRes, values) {
                    private val inflater: LayoutInflater = LayoutInflater.from(context)

                    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                        val v = convertView ?: inflater.inflate(layoutRes, parent, false)
                        val color = when {
                            position == selectedPosition -> ContextCompat.getColor(context, ColorResources.SELECTED)
                            else -> ContextCompat.getColor(context, ColorResources.UNSELECTED)
                        }
                        v.isSelected = position == selectedPosition
                        v.findViewById<TextView>(textViewId)!!.apply {
                            setTextColor(color)
                            text = values[position]
                        }
                        v.isActivated = position == selectedPosition
                        return v
                    }
                },
            ) { _, index -> onSelected(index) }
        }
        .create()
        .show()
}

/**
 * A generic variant for items that carry a string resource id; each row's label is set through
 * setText(textRes), so textRes must name a string resource.
 */
fun <T : TextResItem> showTextResChoiceDialog(
    context: Context,
    values: Array<T>,
    selectedPosition: Int,
    title: String?,
    @StyleRes style: Int,
    @LayoutRes layoutRes: Int,
    textViewId: Int,
    onSelected: (Int) -> Unit
) {
    MaterialAlertDialogBuilder(context, style)
        .apply {
            if (title != null) {
                setTitle(title)
            }
            setAdapter(
                object : ArrayAdapter<T>(context, layoutRes, values) {
                    private val inflater: LayoutInflater = LayoutInflater.from(context)

                    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                        val v = convertView ?: inflater.inflate(layoutRes, parent, false)
                        val color = when {
                            position == selectedPosition -> ContextCompat.getColor(context, ColorResources.SELECTED)
                            else -> ContextCompat.getColor(context, ColorResources.UNSELECTED)
                        }
                        v.isSelected = position == selectedPosition
                        v.findViewById<TextView>(textViewId)!!.apply {
                            setTextColor(color)
                            // Unlike the String variants, the text is looked up by resource id, so
                            // an invalid id throws when the row is drawn.
                            setText(values[position].textRes)
                        }
                        v.isActivated = position == selectedPosition
                        return v
                    }
                },
            ) { _, index -> onSelected(index) }
        }
        .create()
        .show()
}
