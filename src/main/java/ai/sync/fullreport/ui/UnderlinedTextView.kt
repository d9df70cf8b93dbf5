/*
 * Draws its text underlined by setting the underline flag on its paint, whichever constructor
 * overload is used.
 */
package ai.sync.fullreport.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text shown underlined.
 */
open class UnderlinedTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr)
{
    init {
        // OR keeps the paint's other flags.
        paintFlags = paintFlags or android.graphics.Paint.UNDERLINE_TEXT_FLAG
    }
}
