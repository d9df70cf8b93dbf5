package contacts.importcsv

import ai.sync.base.ui.StringResources
import ai.sync.call.R
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import balloonoverlay.BalloonDefaults
import balloonstyle.BalloonAlignment
import balloonstyle.BalloonAnimation
import balloonstyle.BalloonAnimationOvershoot
import balloonstyle.BalloonArrowPosition
import com.skydoves.balloon.Balloon

/**
 * Builds the import CSV tooltip from R.layout.view_tooltip_contacts_import_csv and puts the icon
 * into its text once the balloon is built.
 */
class ImportCsvTooltip : Balloon.Factory() {

  /**
   * Each call builds a new Balloon. The lifecycle owner may be null.
   */
  override fun create(context: Context, lifecycle: LifecycleOwner?): Balloon {
    val balloon = Balloon.Builder(context).apply {
      J0(Int.MIN_VALUE)
      A0(Int.MIN_VALUE)
      C0(R.layout.view_tooltip_contacts_import_csv)
      p0(12)
      E0(8)
      F0(8)
      m0(BalloonArrowPosition.BOTTOM)
      o0(BalloonAlignment.ALIGN_ANCHOR)
      n0(0.5f)
      u0(12f)
      q0(R.drawable.bg_import_cvs_tooltip)
      l0(true)
      r0(BalloonAnimationOvershoot.OVERSHOOT)
      t0(BalloonAnimation.SHAKE)
      B0(true)
      G0(R.color.overlay)
      H0(R.dimen.editBalloonOverlayPadding)
      I0(BalloonDefaults)
      y0(true)
      x0(true)
      v0(true)
      w0(true)
      D0(lifecycle)
    }.build()
    balloon.w().findViewById<TextView>(R.id.tooltipText).applyStarIcon()
    return balloon
  }

  // Replaces the "*" placeholder in the tooltip text with the "more" icon.
  private fun TextView.applyStarIcon() {
    // Only the first "*" is replaced. If the string has no "*", the text is set unchanged.
    val star = StringResources.getString(context, R.string.import_cvs_menu_tooltip)
    val starStringPos = star.indexOf("*")
    val spannable = SpannableStringBuilder(star)
    if (starStringPos > 0) {
      val starDrawable = IconSpan(context, R.drawable.ic_more_icon, 1)
      // The span covers just the one placeholder character. In "Tap * here", "*" is at index 4, so
      // the span is [4, 5).
      spannable.setSpan(starDrawable, starStringPos, starStringPos + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
    }
    setText(spannable, TextView.BufferType.SPANNABLE)
  }
}
