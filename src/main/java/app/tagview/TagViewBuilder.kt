/*
 * Rebuilds a container's children from a tag list, inflating one view per tag with a layout chosen
 * by tag type and styling it with rounded drawables. Space tags get a background filled with the
 * tag color and call onUnselected when tapped. Image tags get an outlined background with text in
 * the tag color and call onSelected. Text and custom tags call onAction. Ripple backgrounds and
 * click listeners are used only when the container is clickable. Each view's tagText then receives
 * the tag text before the view is added.
 */
package app.tagview

import ai.sync.call.R

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.view.LayoutInflater
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.resourceids.ColorResources
import app.resourceids.IconResources
import app.tags.ColorParser
import app.tags.TagItem
import app.tags.TagType
import viewutil.DpConverter
import viewutil.setDebouncedClickListener

class TagViewBuilder(
    private val context: Context,
    private val tagViewContainer: TagViewContainer
) {
    private val inflater = LayoutInflater.from(context)

    companion object TagDrawables {
        fun createSolidDrawable(context: Context, borderColor: Int, radius: Float): Drawable {
            return GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                // The eight values are x and y radii for the four corners, so every corner gets
                // the same radius.
                cornerRadii = floatArrayOf(
                    radius, radius, radius, radius, radius, radius, radius,
                    radius
                )
                setColor(borderColor)
            }
        }

        private fun createRippleColorStateList(pressedColor: Int): ColorStateList {
            // One empty state set matches every state, so the ripple always uses pressedColor.
            return ColorStateList(
                arrayOf(intArrayOf()),
                intArrayOf(pressedColor)
            )
        }

        fun createRippleSolidDrawable(context: Context, borderColor: Int, radius: Float): Drawable {
            val rippleContentDrawable = createSolidDrawable(context, borderColor, radius)
            // The ripple uses the fixed selected-text color so it shows against the tag-colored
            // fill.
            val tointColor = ContextCompat.getColor(context, ColorResources.tagSelectedText)
            return RippleDrawable(
                createRippleColorStateList(tointColor),
                rippleContentDrawable,
                null
            )
        }

        fun createStrokeDrawable(context: Context, borderColor: Int, radius: Float): Drawable {
            return GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadii = floatArrayOf(
                    radius, radius, radius, radius, radius, radius, radius,
                    radius
                )
                // The 1dp stroke is converted to pixels and truncated by toInt; at density 2.75
                // that gives 2.75, then 2 px.
                setStroke(DpConverter.dpToPx(1f, context).toInt(), borderColor)
                // The fill is the fixed unselected background, so the tag color appears only in
                // the stroke.
                setColor(ContextCompat.getColor(context, ColorResources.tagUnselectedBackground))
            }
        }

        fun createRippleStrokeDrawable(context: Context, borderColor: Int, radius: Float): Drawable {
            val rippleContentDrawable = createStrokeDrawable(context, borderColor, radius)
            // Here the ripple takes the border color itself.
            return RippleDrawable(createRippleColorStateList(borderColor), rippleContentDrawable, null)
        }
    }

    fun renderTags(tagList: List<TagItem>) {
        // Clears old views first so that repeated calls don't stack duplicates.
        tagViewContainer.containerView.removeAllViews()
        for(tag in tagList) {
            val view = when(tag.type) {
                is TagType.SpaceType -> {
                    // Первый вариант: Space
                    val layoutRes = tagViewContainer.selectItemLayout
                    // Inflated with attachToRoot false so it gets the container's layout params;
                    // it is added explicitly further down.
                    val view = inflater.inflate(layoutRes, tagViewContainer.containerView, false)

                    val textView = view.findViewById<TextView>(R.id.tagText)
                    // The same clickable check decides both the ripple background and whether a
                    // listener is set.
                    if (tagViewContainer.isClickable()) {
                        // Включаем анимацию
                        textView.background = createRippleSolidDrawable(
                            context,
                            ColorParser.parseColorOrDefault(tag.color),
                            tagViewContainer.tagRadius,
                        )
                    } else {
                        // Не моргает
                        textView.background = createSolidDrawable(context,
                            ColorParser.parseColorOrDefault(tag.color),
                            tagViewContainer.tagRadius
                        )
                    }

                    // Text uses the fixed selected-text color so it stays readable on the colored
                    // fill.
                    textView.setTextColor(ContextCompat.getColor(context, ColorResources.tagSelectedText))
                    if (tagViewContainer.isClickable()) {
                        view.setDebouncedClickListener {
                            tagViewContainer.onUnselected(tag)
                        }
                    }
                    view
                }
                is TagType.ImageType -> {
                    val layoutRes = tagViewContainer.unSelectItemLayout
                    val view = inflater.inflate(layoutRes, tagViewContainer.containerView, false)

                    val textView = view.findViewById<TextView>(R.id.tagText)
                    if (tagViewContainer.isClickable()) {
                        // Включаем анимацию
                        textView.background = createRippleStrokeDrawable(
                            context,
                            ColorParser.parseColorOrDefault(tag.color),
                            tagViewContainer.tagRadius,
                        )
                    } else {
                        // Не моргает
                        textView.background = createStrokeDrawable(context,
                            ColorParser.parseColorOrDefault(tag.color),
                            tagViewContainer.tagRadius
                        )
                    }
                    // The text takes the tag color to match the outline.
                    textView.setTextColor(ColorParser.parseColorOrDefault(tag.color))

                    if (tagViewContainer.isClickable()) {
                        view.setDebouncedClickListener {
                            tagViewContainer.onSelected(tag)
                        }
                    }
                    view
                }
                is TagType.TextType -> {
                    // Третий вариант: Text
                    val layoutRes = tagViewContainer.actionItemLayout
                    val view = inflater.inflate(layoutRes, tagViewContainer.containerView, false)
                    if (tagViewContainer.isClickable()) {
                        view.setDebouncedClickListener {
                            tagViewContainer.onAction(tag)
                        }
                        // The clickable and non-clickable cases use different background
                        // resources.
                        view.setBackgroundResource(IconResources.tagActionBackgroundClickable)
                    } else {
                        view.setBackgroundResource(IconResources.tagActionBackground)
                    }
                    view
                }
                is TagType.CustomAction -> {
                    // Четвёртый вариант: Custom
                    val view = inflater.inflate(tag.type.layoutId, tagViewContainer.containerView, false)
                    if (tagViewContainer.isClickable()) {
                        view.setDebouncedClickListener {
                            tagViewContainer.onAction(tag)
                        }
                    }
                    view
                }
            }

            // Every layout, including custom ones, must contain a TextView with R.id.tagText,
            // otherwise setting text throws.
            val textView = view.findViewById<TextView>(R.id.tagText)
            textView.text = tag.text

            // Views are appended in list order.
            tagViewContainer.containerView.addView(view)
        }
    }
}
