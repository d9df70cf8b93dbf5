package ai.sync.calls.calls.info.contact.edit.item

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSpinner

/**
 * A spinner that reports a selection even when the same item is chosen again.
 */
open class SameItemSelectedSpinner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatSpinner(context, attrs, defStyleAttr)
{
    override fun setSelection(position: Int) {
        val same = position == selectedItemPosition
        super.setSelection(position)
        if (same) onItemSelectedListener?.onItemSelected(this, selectedView, position, selectedItemId)
    }
}
