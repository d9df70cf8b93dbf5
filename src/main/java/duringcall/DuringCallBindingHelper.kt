package duringcall

import app.ui.binding.DuringCallTabsBinding
import android.view.View
import androidx.viewbinding.ViewBinding

private val bindingClass: Class<DuringCallTabsBinding> = DuringCallTabsBinding::class.java

/**
 * Binds an existing view and does not inflate one. ViewBinding throws if an expected child id is
 * missing.
 */
fun bindView(view: View): ViewBinding = DuringCallTabsBinding.bind(view)
