package ai.sync.calls.menu.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * A menu item's icon with a dot in its corner: a blue dot while the item is active, an orange one
 * while it needs the user's attention.
 */
class MenuItemImageWithIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val dot = Paint(Paint.ANTI_ALIAS_FLAG)

    var active: Boolean = false
        set(value) { field = value; invalidate() }

    private var warningVisible = false

    fun setWarningVisible(visible: Boolean) {
        warningVisible = visible
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!active && !warningVisible) return
        dot.color = if (warningVisible) Color.rgb(0xF2, 0x8C, 0x28) else Color.rgb(0x1E, 0x5B, 0xB8)
        val radius = width / 8f
        canvas.drawCircle(width - radius, radius, radius, dot)
    }
}
