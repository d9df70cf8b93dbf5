/*
 * Base login screen with Google and Microsoft sign-in buttons and a welcome text linking to the
 * terms of use and privacy policy. On view creation it fixes the buttons' end padding for
 * right-to-left layouts, calls login on both injected handlers, resets the buttons and wires their
 * clicks. A click starts the button's indeterminate progress animation and then calls the matching
 * handler's logout. The view model drives the rest: its progress flag locks the buttons and, once
 * cleared, stops their animations, while its loginSuccessEvent opens the main screen through the
 * router.
 */
package app.login

import ai.sync.base.ui.mvvm.ViewModelScreen
import ai.sync.call.R
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.account2.isRtl
import app.account2.setClickableSpan
import br.com.simplepass.loadingbutton.animatedDrawables.ProgressType as ProgressMode
import app.context.di.UserStorage
import app.dialer.ContactActionRouter
import app.livedata.observeValue as observe
import app.di4.DebugLogger
import app.login2.GoogleLoginHandler
import app.login2.MicrosoftLoginHandler
import app.ui.binding.SignUpBinding
import viewutil.DpConverter
import br.com.simplepass.loadingbutton.customViews.CircularProgressButton
import by.kirich1409.viewbindingdelegate.viewBinding
import javax.inject.Inject
import viewbinding.getNoOpCallback

abstract class LoginFragment : ViewModelScreen<LoginContract>() {

    companion object

    @Inject
    lateinit var googleDelegate: GoogleLoginHandler
    @Inject
    lateinit var microsoftDelegate: MicrosoftLoginHandler
    @Inject
    lateinit var activityNavigation: ContactActionRouter
    @Inject
    lateinit var analytics: UserStorage

    override val layoutId = R.layout.fragment_login

    /**
     * Binds to the fragment's root view, so it is usable only once the view exists, from
     * onViewCreated on.
     */
    open val binding: SignUpBinding by viewBinding(
        { fragment: Fragment -> SignUpBinding.bind(fragment.requireView()) },
        getNoOpCallback()
    )


    /**
     * The click handlers cast the clicked view to CircularProgressButton before calling this. The
     * animation keeps running until the view model's progress turns false.
     */
    private fun startGoogleSignIn(button: CircularProgressButton) {
        button.progressType = ProgressMode.INDETERMINATE
        button.startAnimation()
        googleDelegate.logout()
    }

    private fun startMicrosoftSignIn(button: CircularProgressButton) {
        button.progressType = ProgressMode.INDETERMINATE
        button.startAnimation()
        microsoftDelegate.logout()
    }


    private fun handleGoogleClick(view: View) {
        startGoogleSignIn(view as CircularProgressButton)
    }

    private fun handleMicrosoftClick(view: View) {
        startMicrosoftSignIn(view as CircularProgressButton)
    }

    /**
     * Acts only in right-to-left layouts. It keeps the current start padding, sets the end padding
     * to 4dp in pixels (truncated, e.g. 8px at density 2) and zeroes top and bottom.
     * setPaddingRelative is applied last so start and end land on the correct sides.
     */
    private fun adjustGoogleButtonPadding() {
        if (requireContext().isRtl()) {
            val startPadding = binding.googleSignUpButton.paddingStart
            val endPadding = DpConverter.dpToPx(4f, requireContext()).toInt()
            binding.googleSignUpButton.setPadding(startPadding, 0, endPadding, 0)
            binding.googleSignUpButton.setPaddingRelative(startPadding, 0, endPadding, 0)
        }
    }

    /**
     * Same adjustment as for the Google button, applied to the Microsoft button.
     */
    private fun adjustMicrosoftButtonPadding() {
        if (requireContext().isRtl()) {
            val startPadding = binding.microsoftSignUpButton.paddingStart
            val endPadding = DpConverter.dpToPx(4f, requireContext()).toInt()
            binding.microsoftSignUpButton.setPadding(startPadding, 0, endPadding, 0)
            binding.microsoftSignUpButton.setPaddingRelative(startPadding, 0, endPadding, 0)
        }
    }

    private fun prepareViews() {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        prepareViews()
        adjustGoogleButtonPadding()
        adjustMicrosoftButtonPadding()
        googleDelegate.login()
        microsoftDelegate.login()

        // Reset before the click listener is wired so the button starts in its idle, non-animating
        // state.
        binding.googleSignUpButton.revertAnimation()
        binding.googleSignUpButton.setOnClickListener {
            handleGoogleClick(it)
        }

        binding.microsoftSignUpButton.revertAnimation()
        binding.microsoftSignUpButton.setOnClickListener {
            handleMicrosoftClick(it)
        }

        // Observed with the view lifecycle, so navigation fires only while the view exists.
        viewModel.loginSuccessEvent.observe(viewLifecycleOwner) {
            DebugLogger.instance.logDebug("LoginFragment", "Navigate to MainActivity")
            activityNavigation.openMain()
        }

        // True makes both buttons unclickable; false stops both animations and makes the buttons
        // clickable again.
        viewModel.progress.observe(viewLifecycleOwner) { value ->
            if (!value) {
                binding.googleSignUpButton.revertAnimation { }
                binding.microsoftSignUpButton.revertAnimation { }
            }
            binding.googleSignUpButton.isClickable = !value
            binding.microsoftSignUpButton.isClickable = !value
        }

        val termsOfUse = getText(R.string.term_of_use).toString()
        val privacyPolicy = getText(R.string.privacy_policy).toString()
        // Both link labels are formatted into the welcome string and then found again ignoring
        // case. Each clickable span covers the first match of its label.
        val infoText = SpannableStringBuilder(getString(R.string.text_welcome_info, termsOfUse, privacyPolicy))
        val termsStart = infoText.indexOf(termsOfUse, ignoreCase = true)
        infoText.setClickableSpan(requireActivity(), termsStart, termsStart + termsOfUse.length, R.color.text, dontUnderline = true) {
            activityNavigation.openTermsOfService()
        }
        val privacyStart = infoText.indexOf(privacyPolicy, ignoreCase = true)
        infoText.setClickableSpan(requireActivity(), privacyStart, privacyStart + privacyPolicy.length, R.color.text, dontUnderline = true) {
            activityNavigation.openPrivacyPolicy()
        }

        // LinkMovementMethod is needed for the clickable spans to react to taps.
        binding.infoText.movementMethod = LinkMovementMethod.getInstance()
        binding.infoText.text = infoText
    }
}
