/*
 * Adds an update reaction to an after-call page. Whenever the view model's router emits, the
 * job-title field hides its keyboard and moves its cursor to the end, and a confirmation toast is
 * shown on the page view.
 */
package app.injection.provider

import ai.sync.call.R
import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.account2.showMessageToast
import app.aftercall3.AfterCallPageScreen
import app.util2.KeyboardUtils

class JobTitlePresenter(
    fragment: Fragment,
    private val context: Context
) : AfterCallPageScreen<JobTitleView>(fragment) {

    override fun createView(): View {
        return super.createView().apply {
            // The emitted value is ignored, so every emission counts as a completed job-title
            // update.
            viewModel.router.observe(this@JobTitlePresenter, Observer {
                onJobTitleUpdated(this@apply)
            })
        }
    }

    private fun onJobTitleUpdated(view: View) {
        KeyboardUtils.hideKeyboardForView(binding.suggestedEditText)
        binding.suggestedEditText.setSelection(binding.suggestedEditText.text.length)

        val msg = context.getString(R.string.job_title_update_msg)
        view.showMessageToast(msg)
    }

}
