package ai.sync.calls.common.presentation

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle

/**
 * A [BaseActivity] with a see-through window, for screens that lie over what was shown before
 * them; it is injected the same way (BaseTransparentActivityInjector).
 */
abstract class BaseTransparentActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
