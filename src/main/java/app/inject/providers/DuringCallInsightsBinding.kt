package app.inject.providers

import ai.sync.call.databinding.ViewDuringCallPersonInsightsBinding
import android.view.View
import androidx.viewbinding.ViewBinding

private val bindingClass = ViewDuringCallPersonInsightsBinding::class.java

/**
 * Expects a view that holds the layout's ids, such as an inflated DuringCallInsightsView.
 */
fun bind(view: View): ViewBinding = ViewDuringCallPersonInsightsBinding.bind(view)
