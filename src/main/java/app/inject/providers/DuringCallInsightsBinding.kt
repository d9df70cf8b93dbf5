/*
 * Binds an already inflated view to InsightsPagerBinding and returns it typed as a plain
 * ViewBinding.
 */
package app.inject.providers

import app.ui.binding.InsightsPagerBinding
import android.view.View
import androidx.viewbinding.ViewBinding

private val bindingClass = InsightsPagerBinding::class.java

fun bind(view: View): ViewBinding = InsightsPagerBinding.bind(view)
