/*
 * Text field that records every TextWatcher added to it, so clearTextWatchers can detach them all
 * at once; removal keeps that record in step.
 */
package ai.sync.base.utils.ui

import android.content.Context
import android.text.TextWatcher
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputEditText

class TextInputEditTextListenersExtended @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    TextInputEditText(context, attrs) {

    private var watchers: ArrayList<TextWatcher>? = null

    fun clearTextWatchers() {

        watchers?.also {
            for (watcher in it) {
                // Calls super directly so the overridden remove does not change the list while it
                // is being iterated.
                super.removeTextChangedListener(watcher)
            }
        }

        watchers?.clear()

        watchers = null
    }

    override fun addTextChangedListener(watcher: TextWatcher) {

        if (watchers == null) {
            watchers = arrayListOf()
        }

        watchers?.add(watcher)

        super.addTextChangedListener(watcher)
    }

    override fun removeTextChangedListener(watcher: TextWatcher) {

        // Only the first matching entry is dropped, so a watcher added twice stays recorded once;
        // super is still called for a watcher that was never recorded.
        watchers?.indexOf(watcher)?.also { index ->

            if (index >= 0) {
                watchers?.removeAt(index)
            }
        }

        super.removeTextChangedListener(watcher)
    }
}
