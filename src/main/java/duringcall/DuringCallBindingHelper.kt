/*
 * Binds an inflated during-call layout view to its generated binding, which is returned as a plain
 * ViewBinding.
 */
package duringcall

import app.ui.binding.ViewDuringCallActivityBinding
import android.view.View
import androidx.viewbinding.ViewBinding

private val bindingClass: Class<ViewDuringCallActivityBinding> = ViewDuringCallActivityBinding::class.java

fun bindView(view: View): ViewBinding = ViewDuringCallActivityBinding.bind(view)
