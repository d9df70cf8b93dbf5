package duringcall

import app.ui.binding.DuringCallTabsBinding2
import android.view.View
import androidx.viewbinding.ViewBinding

private val bindingClass: Class<DuringCallTabsBinding2> = DuringCallTabsBinding2::class.java

/**
 * Binds an existing view and does not inflate one. ViewBinding throws if an expected child id is
 * missing.
 */
fun bindView(view: View): ViewBinding = DuringCallTabsBinding2.bind(view)
