/*
 * Binds a view to DuringCallTabsBinding and returns it as a plain ViewBinding.
 */
package app.duringcall.tabs

import android.view.View
import androidx.viewbinding.ViewBinding
import app.ui.binding.DuringCallTabsBinding

private val bindingClass = DuringCallTabsBinding::class.java

fun bindTagView(view: View): ViewBinding {
    return DuringCallTabsBinding.bind(view)
}
