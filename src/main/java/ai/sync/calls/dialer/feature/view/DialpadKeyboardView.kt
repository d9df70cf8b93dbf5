package ai.sync.calls.dialer.feature.view

import ai.sync.call.R
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.DialpadButtonBinding

/**
 * JvmOverloads gives the constructors that XML layout inflation calls.
 */
public class DialpadKeyboardView @JvmOverloads public constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
  init {
    // Passing this as root attaches the layout's views directly as children of this view.
    View.inflate(context, R.layout.view_dialpad_keyboard, this)
  }

  /** The twelve keys of view_dialpad_keyboard, each found by its character (its tag), which it shows. */
  private val keys = KEYS.map { DialpadButtonBinding.bind(findViewWithTag(it)).apply { dialpadNumber.text = it } }

  /** A pressed key hands its character to [listener]. */
  fun setOnKeyPressed(listener: (String) -> Unit) {
    keys.forEach { key -> key.root.setOnClickListener { listener(key.dialpadNumber.text.toString()) } }
  }

  private companion object {
    val KEYS = listOf("1", "2", "3", "4", "5", "6", "7", "8", "9", "*", "0", "#")
  }
}
