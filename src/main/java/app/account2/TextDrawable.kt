/*
 * Draws a filled rectangle or rounded rectangle with centered text and an optional border, which
 * is 10% darker than the fill. A staged Builder collects settings on one object: newBuilder hands
 * out its BuildStage view, configure() switches to ConfigStage setters and finish() returns.
 * buildDrawable or createDrawable passes the builder to the constructor, which reads its values
 * once. At draw time, ShapeDrawable paints the fill, then the border is drawn, then the text,
 * which is sized from the bounds when no size was set.
 */
package app.account2

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.graphics.drawable.shapes.RectShape
import android.graphics.drawable.shapes.RoundRectShape
import java.util.Locale

class TextDrawable(builder: Builder) : ShapeDrawable(builder.shape) {

    private val shape: RectShape
    /**
     * A value of -1 for height or width means the size is taken from the bounds at draw time and
     * no intrinsic size is reported.
     */
    private val height: Int
    private val width: Int
    private val radius: Float
    private val text: String
    private val fillColor: Int
    /**
     * A value of -1 means half of the smaller drawn side.
     */
    private val textSize: Int
    private val textPaint: Paint
    private val borderPaint: Paint
    private val borderWidth: Int

    init {
        shape = builder.shape
        height = builder.height
        width = builder.width
        radius = builder.radius
        // Upper-casing uses the device default locale.
        text = if (builder.uppercase) builder.text.uppercase(Locale.getDefault()) else builder.text
        fillColor = builder.fillColor
        textSize = builder.size
        textPaint = Paint().apply {
            color = builder.textColor
            isAntiAlias = true
            isFakeBoldText = builder.bold
            style = Paint.Style.FILL
            typeface = builder.typeface
            textAlign = Paint.Align.CENTER
            strokeWidth = builder.borderWidth.toFloat()
        }
        borderWidth = builder.borderWidth
        borderPaint = Paint().apply {
            color = darken(fillColor)
            style = Paint.Style.STROKE
            strokeWidth = borderWidth.toFloat()
        }
        // This is ShapeDrawable's own paint, which super.draw uses to fill the shape.
        paint.color = fillColor
    }

    private fun drawBorder(canvas: Canvas) {
        val rect = RectF(bounds)
        // Strokes are centered on the path, so insetting by half the width keeps the whole border
        // inside the bounds; a width of 4 insets 2 per side.
        rect.inset(borderWidth.toFloat() / 2, borderWidth.toFloat() / 2)
        if (shape is OvalShape) {
            canvas.drawOval(rect, borderPaint)
        } else if (shape is RoundRectShape) {
            canvas.drawRoundRect(rect, radius, radius, borderPaint)
        } else {
            canvas.drawRect(rect, borderPaint)
        }
    }

    private fun darken(color: Int): Int {
        val r = Color.red(color)
        val g = Color.green(color)
        val b = Color.blue(color)
        // Each channel is scaled and alpha is dropped: Color.GRAY (136,136,136) becomes an opaque
        // (122,122,122).
        val darkFactor = 0.9f
        return Color.rgb(
            (r * darkFactor).toInt(),
            (g * darkFactor).toInt(),
            (b * darkFactor).toInt()
        )
    }

    override fun draw(canvas: Canvas) {
        // The order is fill, then border over it, then text last.
        super.draw(canvas)
        val bounds = bounds
        if (borderWidth > 0) {
            drawBorder(canvas)
        }
        // restoreToCount undoes the translation, so later drawing on the canvas is unaffected.
        val count = canvas.save()
        canvas.translate(bounds.left.toFloat(), bounds.top.toFloat())
        val width = if (width < 0) bounds.width() else width
        val height = if (height < 0) bounds.height() else height
        // Example: 100x60 bounds with no size set give a font size of 30.
        val fontSize = if (textSize < 0) width.coerceAtMost(height) / 2 else textSize
        textPaint.textSize = fontSize.toFloat()
        // Ascent is negative, so an ascent of -24 and a descent of 6 put the baseline at height/2
        // + 9, which centers the glyphs vertically; height/2 uses integer division.
        canvas.drawText(
            text,
            width / 2f,
            height / 2 -
                ((textPaint.descent() + textPaint.ascent()) / 2),
            textPaint
        )
        canvas.restoreToCount(count)
    }

    /**
     * Returns -1 when unset, which Drawable treats as no intrinsic size.
     */
    override fun getIntrinsicHeight(): Int {
        return height
    }

    override fun getIntrinsicWidth(): Int {
        return width
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    /**
     * Alpha and the color filter reach only the text paint; fill and border keep theirs.
     */
    override fun setAlpha(alpha: Int) {
        textPaint.alpha = alpha
    }

    override fun setColorFilter(cf: ColorFilter?) {
        textPaint.colorFilter = cf
    }

    /**
     * Returned by setRoundedRadius and has no methods, so calls cannot be chained from it.
     */
    interface Marker

    class Builder :
        ConfigStage,
        BuildStage,
        Marker {
        /**
         * A zero border width skips border drawing in draw.
         */
        var size: Int = -1
            private set
        var text: String = ""
            private set
        var shape: RectShape = RectShape()
            private set
        var radius: Float = 0f
            private set
        var height: Int = -1
            private set
        var width: Int = -1
            private set
        var textColor: Int = Color.WHITE
            private set
        var borderWidth: Int = 0
            private set
        var fillColor: Int = Color.GRAY
            private set
        var uppercase: Boolean = false
            private set
        var bold: Boolean = false
            private set
        var typeface: Typeface = Typeface.create("sans-serif-light", Typeface.NORMAL)
            private set

        override fun setSize(size: Int): ConfigStage {
            this.size = size
            return this
        }

        override fun finish(): BuildStage {
            return this
        }

        /**
         * Always replaces the shape with a rounded rectangle before building.
         */
        override fun buildDrawable(
            text: String,
            color: Int,
            radius: Int
        ): TextDrawable {
            setRoundedRadius(radius)
            return createDrawable(text, color)
        }

        override fun configure(): ConfigStage {
            return this
        }

        override fun setBorderWidth(thickness: Int): ConfigStage {
            borderWidth = thickness
            return this
        }

        override fun setWidth(width: Int): ConfigStage {
            this.width = width
            return this
        }

        override fun setHeight(height: Int): ConfigStage {
            this.height = height
            return this
        }

        override fun setTextColor(color: Int): ConfigStage {
            textColor = color
            return this
        }

        override fun setFont(font: Typeface): ConfigStage {
            typeface = font
            return this
        }

        /**
         * Mutates the builder, so a reused builder carries text and color into later drawables.
         */
        fun createDrawable(text: String, color: Int): TextDrawable {
            fillColor = color
            this.text = text
            return TextDrawable(this)
        }

        fun setRoundedRadius(radius: Int): Marker {
            this.radius = radius.toFloat()
            // RoundRectShape takes eight values, an x and a y radius for each of the four corners;
            // a null inner rectangle gives a solid shape.
            shape = RoundRectShape(
                floatArrayOf(
                    this.radius,
                    this.radius,
                    this.radius,
                    this.radius,
                    this.radius,
                    this.radius,
                    this.radius,
                    this.radius
                ),
                null,
                null
            )
            return this
        }
    }

    interface ConfigStage {

        fun setSize(size: Int): ConfigStage

        fun setBorderWidth(thickness: Int): ConfigStage

        fun setWidth(width: Int): ConfigStage

        fun setHeight(height: Int): ConfigStage

        fun setTextColor(color: Int): ConfigStage

        fun setFont(font: Typeface): ConfigStage

        fun finish(): BuildStage
    }

    interface BuildStage {
        fun buildDrawable(
            text: String,
            color: Int,
            radius: Int
        ): TextDrawable

        fun configure(): ConfigStage
    }

    companion object {

        /**
         * Starts at BuildStage, so defaults apply unless configure() is called first.
         */
        fun newBuilder(): BuildStage {
            return Builder()
        }
    }
}
