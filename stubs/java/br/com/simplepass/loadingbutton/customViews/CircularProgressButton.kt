// Stand-in for the loading button library's CircularProgressButton (br.com.simplepass.loadingbutton),
// which no registry here serves: a button that shows a loading state in place of its text while a
// task runs, and shows its text again when reverted.
package br.com.simplepass.loadingbutton.customViews

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import br.com.simplepass.loadingbutton.animatedDrawables.ProgressType

class CircularProgressButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.buttonStyle,
) : AppCompatButton(context, attrs, defStyleAttr) {

    var progressType: ProgressType = ProgressType.INDETERMINATE

    /** True between startAnimation and revertAnimation. */
    var isLoading: Boolean = false
        private set

    private var idleText: CharSequence? = null

    /** Hides the text and shows the loading state, then calls [onAnimationEnd]. */
    fun startAnimation(onAnimationEnd: () -> Unit = {}) {
        if (!isLoading) {
            isLoading = true
            idleText = text
            text = "…"
        }
        onAnimationEnd()
    }

    /** Leaves the loading state and shows the text again, then calls [onAnimationEnd]. */
    fun revertAnimation(onAnimationEnd: () -> Unit = {}) {
        if (isLoading) {
            isLoading = false
            text = idleText
        }
        onAnimationEnd()
    }
}
