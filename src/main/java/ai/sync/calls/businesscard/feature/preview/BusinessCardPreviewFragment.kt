/*
 * Loads the card's page into a WebView and publishes the card through the view model when save is
 * tapped. The view model's streams drive the save button and progress, and a toast or a snackbar
 * reports each failure. The result listener is handed over only between start and stop.
 */
package ai.sync.calls.businesscard.feature.preview

import ai.sync.base.ui.mvvm.ViewModelFragment
import ai.sync.call.R
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.Toast
import app.core.providers.BusinessCardPreviewActions
import app.core.providers.PreviewResultListener
import com.google.android.material.snackbar.Snackbar
import viewutil.setDebouncedClickListener

/** The card's page as it will be published, with the button that publishes it. */
class BusinessCardPreviewFragment : ViewModelFragment<BusinessCardPreviewActions>() {

    override val layoutId = R.layout.fragment_business_card_preview

    lateinit var args: BusinessCardPreviewActivity.BusinessCardPreviewArgs

    lateinit var resultListener: PreviewResultListener

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The address is the one given in the activity's intent.
        view.findViewById<WebView>(R.id.preview).loadUrl(args.url)
        val save = view.findViewById<Button>(R.id.save)
        val progress = view.findViewById<View>(R.id.progress)
        save.setDebouncedClickListener { viewModel.save() }
        // The button waits for a card that is ready to publish, and is off while a publish runs.
        viewModel.showCreateProgress.observe(viewLifecycleOwner) { ready -> save.isEnabled = ready }
        // true shows the progress and turns the button off; false hides the progress and turns the
        // button back on.
        viewModel.createProgress.observe(viewLifecycleOwner) { running ->
            progress.visibility = if (running) View.VISIBLE else View.GONE
            save.isEnabled = !running
        }
        // Each failure gets its own message. A card that lacks the fields needed for publishing
        // gets the message that asks the user to fill them in.
        viewModel.showCreateError.observe(viewLifecycleOwner) { toast(R.string.business_card_unable_to_send_business_card_preview) }
        viewModel.showSaveError.observe(viewLifecycleOwner) { toast(R.string.business_card_error) }
        viewModel.showNotReadyForPublishing.observe(viewLifecycleOwner) {
            toast(R.string.business_card_to_send_business_card_fill_mandatory_fields)
        }
        viewModel.showNoInternet.observe(viewLifecycleOwner) {
            // Only the no-internet case offers a retry, which goes to the view model's onRetry.
            Snackbar.make(view, R.string.text_error_no_internet, Snackbar.LENGTH_LONG)
                .setAction(R.string.try_again) { viewModel.onRetry() }
                .show()
        }
    }

    private fun toast(message: Int) = Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()

    override fun onStart() {
        super.onStart()
        // The view model holds the listener only from start to stop.
        viewModel.setListener(resultListener)
    }

    override fun onStop() {
        super.onStop()
        // Cleared on stop, so no result is handed to this screen while it is not started.
        viewModel.setListener(null)
    }
}
