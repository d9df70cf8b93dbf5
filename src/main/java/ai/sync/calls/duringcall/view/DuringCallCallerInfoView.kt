package ai.sync.calls.duringcall.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.ui.binding.CallerInfoBinding

/**
 * The during-call screen's caller information: name, phone, position, tags and the leader marker.
 */
open class DuringCallCallerInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val binding = CallerInfoBinding.inflate(LayoutInflater.from(context), this)

    init {
        orientation = VERTICAL
    }
}
