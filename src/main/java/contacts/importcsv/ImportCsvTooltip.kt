/*
 * Builds the tooltip balloon for importing contacts from CSV. It is a bubble built from a layout,
 * with a bottom arrow centered on its anchor, a dimming overlay with an oval cutout, an overshoot
 * entrance and a shaking highlight. A touch outside, a click on the balloon or the overlay, or a
 * second show dismisses it, and it is tied to the given lifecycle owner. After building, the
 * layout's text view gets new text so that a '*' in the string resource shows the more icon.
 */
package contacts.importcsv

import ai.sync.base.ui.StringResources
import ai.sync.call.R
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import android.text.style.ImageSpan as IconSpan
import com.skydoves.balloon.overlay.BalloonOverlayOval as BalloonDefaults
import com.skydoves.balloon.ArrowPositionRules as BalloonAlignment
import com.skydoves.balloon.BalloonHighlightAnimation as BalloonAnimation
import com.skydoves.balloon.BalloonAnimation as BalloonAnimationOvershoot
import com.skydoves.balloon.ArrowOrientation as BalloonArrowPosition
import com.skydoves.balloon.Balloon

class ImportCsvTooltip : Balloon.Factory() {

  override fun create(context: Context, lifecycle: LifecycleOwner?): Balloon {
    val balloon = Balloon.Builder(context).apply {
      setWidth(Int.MIN_VALUE)
      setHeight(Int.MIN_VALUE)
      setLayout(R.layout.view_tooltip_contacts_import_csv)
      setArrowSize(12)
      setMarginLeft(8)
      setMarginRight(8)
      setArrowOrientation(BalloonArrowPosition.BOTTOM)
      setArrowPositionRules(BalloonAlignment.ALIGN_ANCHOR)
      setArrowPosition(0.5f)
      setCornerRadius(12f)
      setBackgroundDrawableResource(R.drawable.bg_import_cvs_tooltip)
      setArrowColorMatchBalloon(true)
      setBalloonAnimation(BalloonAnimationOvershoot.OVERSHOOT)
      setBalloonHighlightAnimation(BalloonAnimation.SHAKE)
      setIsVisibleOverlay(true)
      setOverlayColorResource(R.color.overlay)
      setOverlayPaddingResource(R.dimen.editBalloonOverlayPadding)
      // BalloonDefaults is the import alias for BalloonOverlayOval, so the highlighted area of the
      // overlay is oval.
      setOverlayShape(BalloonDefaults)
      setDismissWhenTouchOutside(true)
      setDismissWhenShowAgain(true)
      setDismissWhenClicked(true)
      setDismissWhenOverlayClicked(true)
      setLifecycleOwner(lifecycle)
    }.build()
    // Runs after build, so the span-formatted text replaces whatever the layout set for
    // tooltipText.
    balloon.getContentView().findViewById<TextView>(R.id.tooltipText).applyStarIcon()
    return balloon
  }

  // Replaces the "*" placeholder in the tooltip text with the "more" icon.
  private fun TextView.applyStarIcon() {
    val star = StringResources.getString(context, R.string.import_cvs_menu_tooltip)
    // Only the first '*' is replaced; for example, in "Tap * here" it sits at index 4, so the span
    // covers 4 to 5. With no '*' the text is shown unchanged.
    val starStringPos = star.indexOf("*")
    val spannable = SpannableStringBuilder(star)
    if (starStringPos >= 0) {
      val starDrawable = IconSpan(context, R.drawable.ic_more_icon, 1)
      spannable.setSpan(starDrawable, starStringPos, starStringPos + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
    }
    setText(spannable, TextView.BufferType.SPANNABLE)
  }
}
