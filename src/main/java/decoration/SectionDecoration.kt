package decoration

import ai.sync.calls.calls.feed.item.feed.FeedItem
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Keeps the date of the rows at the top of the list in sight: over the first visible row it draws
 * the label of the nearest date row above it. Items are read by adapter position through [itemAt].
 * With [showContinuousHeaders] false no header is drawn while a date row itself is at the top.
 */
class SectionDecoration(private val itemAt: (Int) -> Any?) : RecyclerView.ItemDecoration() {

    var showContinuousHeaders = true

    /** Section labels by the position of their date row; cleared when the data changes. */
    private val labels = HashMap<Int, String>()

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.DKGRAY }
    private val backgroundPaint = Paint().apply { color = Color.WHITE }

    fun invalidate() = labels.clear()

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val top: View = parent.getChildAt(0) ?: return
        val position = parent.getChildAdapterPosition(top)
        if (position == RecyclerView.NO_POSITION) return
        if (!showContinuousHeaders && itemAt(position) is FeedItem.DateItem) return
        val sectionStart = (position downTo 0).firstOrNull { itemAt(it) is FeedItem.DateItem } ?: return
        val label = labels.getOrPut(sectionStart) {
            (itemAt(sectionStart) as FeedItem.DateItem).formatLabel(parent.context)
        }
        textPaint.textSize = 14 * parent.resources.displayMetrics.scaledDensity
        val padding = 8 * parent.resources.displayMetrics.density
        val height = textPaint.textSize + 2 * padding
        canvas.drawRect(0f, 0f, parent.width.toFloat(), height, backgroundPaint)
        canvas.drawText(label, padding * 2, padding - textPaint.ascent(), textPaint)
    }
}
