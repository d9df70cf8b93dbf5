package ai.sync.calls.dialer.feature.view

import ai.sync.call.R
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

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
}
