/*
 * Draws each alphabetical group's initial letter next to a RecyclerView, and keeps the current
 * group's letter pinned at the top edge. Callers turn the list's words into layouts with
 * buildLayouts and pass them to updateLayouts, which replaces the map that onDrawOver reads on
 * every frame. Drawing walks the visible children from the bottom up and places a letter at each
 * group-start row, capped to end above the letter drawn below it. It then pins the letter of the
 * nearest earlier group start at the top.
 */
package app.ui.letters

import ai.sync.call.R
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.account2.isRtl
import app.account2.screenSize
import app.logging.Logger

class StickyLetterDecoration(
    private val context: Context,
    private val viewFilter: ((View) -> Boolean)? = null,
    letterPaddingResId: Int = R.dimen.word_padding,
    letterLeftMarginResId: Int = R.dimen.word_left_margin,
) :
    RecyclerView.ItemDecoration() {

    /**
     * Keyed by the adapter position of each group's first item. The draw loop sorts the keys
     * itself.
     */
    private val layoutMap: MutableMap<Int, StaticLayout> = LinkedHashMap()
    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        alpha = 255
        typeface = Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD)
        textSize = context.resources.getDimensionPixelSize(R.dimen.word_text_size).toFloat()
        color = ContextCompat.getColor(context, R.color.sticky_letter_color)
        textAlign = Paint.Align.CENTER
    }
    /**
     * Vertical offset of a letter from its row's top, and the gap kept between stacked letters.
     */
    private val letterPadding = context.resources.getDimensionPixelOffset(letterPaddingResId).toFloat()
    /**
     * Also serves as the layout width, so each letter is centred inside this margin.
     */
    private val letterLeftMargin = context.resources.getDimensionPixelSize(letterLeftMarginResId)

    /**
     * The keys are indices into words, and onDrawOver looks them up by adapter position, so words
     * must line up with the adapter's items.
     */
    fun buildLayouts(words: List<String>): Map<Int, StaticLayout> {
        return buildLayoutMap(words, textPaint, letterLeftMargin)
    }

    /**
     * Replaces the whole map rather than merging, so groups missing from words stop being drawn.
     */
    fun updateLayouts(words: Map<Int, StaticLayout>) {
        Logger.Default.debug("WORDS", "words: ${words.size}")
        layoutMap.clear()
        layoutMap.putAll(words)
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val ctx = parent.context
        val isRTL = ctx.isRtl()
        // In RTL, the horizontal position is measured in from the screen width.
        val greatestPoint = if (isRTL) {
            ctx.screenSize().x
        } else 0
        // Starts unbounded; each drawn letter lowers it, so the letter above must end higher.
        var maxY = Float.MAX_VALUE

        // View scouting and sticky letter drawing
        var topRecyclerItemPos = -1
        // Iterates from the last child to the first, so each letter knows the position of the one
        // below it.
        for (i in (parent.childCount - 1) downTo 0) {
            val child = parent.getChildAt(i)
            if (viewFilter != null && viewFilter.invoke(child)) {
                continue
            }
            if (isOffScreen(child, parent)) {
                continue
            }
            val position = parent.getChildAdapterPosition(child)
            // Only children that start a group have a layout.
            val stickyLayout = layoutMap[position] ?: continue

            // Example with letterPadding 8: a child whose top is at -20 gives -12, which is raised
            // to 8. If maxY is 30 and the layout height is 40, the later cap lowers that to -10.
            // The cap is applied last, so it wins.
            val currentY = (child.top + child.translationY + letterPadding)
                .coerceAtLeast(letterPadding)
                .coerceAtMost(maxY - stickyLayout.height)
            // LTR places the letter a quarter of the margin from the left edge; RTL places it a
            // full margin in from the screen width.
            val currentX = if (isRTL) greatestPoint - letterLeftMargin.toFloat() else letterLeftMargin.toFloat() / 4
            // A non-positive y, such as -10 from a cap, skips the letter and leaves maxY
            // unchanged.
            if (child.height <= 0 || currentY <= 0) continue
            val saveCount = canvas.save()
            canvas.translate(currentX, currentY)
            try {
                stickyLayout.draw(canvas)
            } finally {
                canvas.restoreToCount(saveCount)
            }
            // The next letter up must end above this one
            topRecyclerItemPos = position
            maxY = currentY - letterPadding
        }

        // With no group start drawn, this adds one to the first child's position, so the loop
        // below can pick a group starting at that child or earlier.
        if (topRecyclerItemPos == -1) topRecyclerItemPos = parent.getChildAdapterPosition(parent.getChildAt(0)) + 1

        // Draws at most one letter: the greatest key below topRecyclerItemPos.
        for (i in layoutMap.keys.sortedDescending()) {
            if (i >= topRecyclerItemPos) continue
            val stickyLayout = layoutMap[i] ?: break
            // The letter is pinned at letterPadding but pushed up once the letter below comes
            // close. Example: letterPadding 8, next letter at y 38 gives maxY 30; with height 40,
            // min(-10, 8) = -10. With no letter drawn, maxY stays at MAX_VALUE and y is 8.
            val previousY = (maxY - stickyLayout.height).coerceAtMost(letterPadding)
            val previousX = if (isRTL) greatestPoint - letterLeftMargin.toFloat() else letterLeftMargin.toFloat() / 4
            val saveCount = canvas.save()
            canvas.translate(previousX, previousY)
            try {
                stickyLayout.draw(canvas)
            } finally {
                canvas.restoreToCount(saveCount)
            }
            break
        }
    }

    private fun isOffScreen(view: View, parent: RecyclerView): Boolean {
        // Bottom ignores translationY while top includes it.
        return view.bottom < 0 || (view.top + view.translationY.toInt() > parent.height)
    }

    companion object {

        /**
         * Keeps the first index for each uppercased initial, even when repeats are not adjacent.
         * For example, ["anna", "Bob", "amy"] gives {0: "A", 1: "B"}. An empty word makes
         * letter[0] throw.
         */
        private fun groupByInitial(messageList: List<String>): Map<Int, String> {
            return messageList
                .mapIndexed { index, letter -> index to (letter[0].uppercaseChar().toString()) }
                .distinctBy { it.second }
                .toMap()
        }

        private fun buildLayoutMap(
            messageList: List<String>,
            textPaint: TextPaint,
            drawingSpace: Int,
        ): Map<Int, StaticLayout> {
            return mutableMapOf<Int, StaticLayout>().apply {
                groupByInitial(messageList)
                    .forEach { (index, initial) ->
                        put(
                            key = index,
                            value = createLayout(initial, textPaint, drawingSpace),
                        )
                    }
            }
        }

        private fun createLayout(
            initial: String,
            textPaint: TextPaint,
            drawingSpace: Int,
        ): StaticLayout {
            // The layout uses a line spacing of 1×, no extra spacing and no font padding.
            return StaticLayout(initial, textPaint, drawingSpace, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false)
        }
    }
}
