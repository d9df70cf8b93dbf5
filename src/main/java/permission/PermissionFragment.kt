/*
 * Hosts the permission onboarding: a consent screen with clickable privacy and terms links, plus
 * screens in a ViewFlipper for the overlay, autostart and special permissions. It serves as the
 * PermissionView for PermissionDelegate. The delegate calls showSettingsScreen,
 * showPermissionPrompt or hidePermissionPrompt to switch the flipper's child, and the buttons on
 * those children call back into the delegate or set AppFlags values before
 * notifyVerifyPermissions. Injection and the grant subscription happen in subscribeToPermissions,
 * run from onCreate or deferred to onCreateView. Lifecycle calls are forwarded to the delegate,
 * and onDestroy clears the subscriptions.
 */
package permission

import ai.sync.base.ui.StringResources
import ai.sync.call.R
import analytics.AmplitudeTracker
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.fragment.app.Fragment
import app.account2.isCreated
import app.account2.setClickableSpan
import app.context.di.AppFlags
import app.context.di.UserStorage
import app.dialer.ContactActionRouter
import app.dialer.DialogLauncher
import app.util2.subscribeObservableOnMain
import dagger.android.support.AndroidSupportInjection
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject
import app.di4.NetworkInterceptors.DebugLogger
import app.inject.viewmodel.MainFragment
import permission.ui.PermissionDelegate
import permission.ui.PermissionView
import viewutil.setDebouncedClickListener

class PermissionFragment : Fragment(), PermissionView {

    /**
     * The flipper is looked up again on every call, so requireView throws if this runs before
     * onCreateView has returned or after the view is destroyed.
     */
    private fun viewFlipperOf(): ViewFlipper = requireView().findViewById(R.id.viewFlipper)

    companion object {
        private const val TAG = "PermissionFragment"
    }

    @Inject
    lateinit var navigator: DialogLauncher

    @Inject
    lateinit var appSettingsPreference: AppFlags

    @Inject
    lateinit var amplitudeTracker: AmplitudeTracker

    @Inject
    lateinit var permissionDelegate: PermissionDelegate

    @Inject
    lateinit var userSettings: UserStorage

    @Inject
    lateinit var activityNavigation: ContactActionRouter

    // Set when the activity was not yet created in onCreate; the subscription then happens in onCreateView
    private var permissionCheckPending = false
    private val disposables = CompositeDisposable()

    private fun subscribeToPermissions() {
        AndroidSupportInjection.inject(this)
        permissionDelegate.attachView(this)
        permissionDelegate.onStart()
        // Clearing the flag keeps a later onCreateView, for example when the view is recreated,
        // from injecting and subscribing a second time.
        permissionCheckPending = false
        // Only true emissions pass the filter; a false emission neither stores the setting nor
        // resumes the main screen's view model.
        permissionDelegate.permissionGrantedSubject.filter { it }.subscribeObservableOnMain {
            userSettings.setNotificationsEnabled(true)

            // If main_container holds no fragment, the grant only stores the notifications
            // setting.
            requireActivity().supportFragmentManager
                .findFragmentById(R.id.main_container)?.let {
                    (it as MainFragment).viewModel.onResume()
                }
        }.addTo(disposables)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Finishes the setup that onCreate deferred, before any injected field is used below or in
        // onViewCreated.
        if (this.permissionCheckPending) {
            this.subscribeToPermissions()
        }
        val view = inflater.inflate(R.layout.fragment_access_permission, container, false)

        val context = requireContext()
        val privacyPolicy = StringResources.getString(context, R.string.privacy_policy)
        val and = " " + StringResources.getString(context, R.string.and) + " "
        val termsOfUse = StringResources.getString(context, R.string.term_of_use)
        // Span bounds come from string lengths, so they follow any translation: with "Privacy
        // Policy" (14), " and " (5) and "Terms of Use" (12), the first link covers 0..14 and the
        // second covers 19..31.
        val privacyText = privacyPolicy + and + termsOfUse
        val privacyPolicyWithClickableLink = SpannableStringBuilder(privacyText)
        privacyPolicyWithClickableLink
            .setClickableSpan(context, 0, privacyPolicy.length, R.color.main, true) {
                activityNavigation.openPrivacyPolicy()
            }
        privacyPolicyWithClickableLink
            .setClickableSpan(
                context,
                (privacyPolicy + and).length,
                privacyPolicyWithClickableLink.length,
                R.color.main,
                true
            ) {
                activityNavigation.openTermsOfService()
            }

        val privacyPolicyView = view.findViewById<TextView>(R.id.tvPrivacyPolicy)
        // Without LinkMovementMethod the clickable spans are drawn but never receive taps.
        privacyPolicyView.movementMethod = LinkMovementMethod.getInstance()
        privacyPolicyView.text = privacyPolicyWithClickableLink

        view.findViewById<View>(R.id.tvAccept).setDebouncedClickListener {
            amplitudeTracker.trackEvent("access_contacts_taps_button")
            permissionDelegate.notifyVerifyPermissions()
        }
        return view
    }

    override fun onDestroy() {
        DebugLogger.logDebug(TAG, "onDestroy")
        super.onDestroy()
        permissionDelegate.onDestroy()
        permissionDelegate.detachView()
        // clear disposes the grant subscription but leaves the CompositeDisposable usable, unlike
        // dispose.
        disposables.clear()
    }

    override fun onPause() {
        super.onPause()
        DebugLogger.logDebug(TAG, "onPause")
        permissionDelegate.onPause()
    }

    override fun onResume() {
        super.onResume()
        DebugLogger.logDebug(TAG, "onResume")
        permissionDelegate.onResume()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DebugLogger.logDebug(TAG, "onCreate " + this.hashCode())
        // When the activity is not created yet, setup waits for onCreateView, so no injected field
        // may be used in the rest of onCreate.
        if (requireActivity().isCreated) {
            this.subscribeToPermissions()
        } else {
            this.permissionCheckPending = true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        amplitudeTracker.trackEvent("access_contacts_view")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        permissionDelegate.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Marks the overlay delegate as awaiting a result before the caller-id screen is shown and its
     * buttons are wired.
     */
    override fun showSettingsScreen() {
        permissionDelegate.drawOnTopDelegate.setAwaitingResult(true)
        viewFlipperOf().displayedChild =
            viewFlipperOf().indexOfChild(viewFlipperOf().findViewById(R.id.caller_id_permission))
        val closeButton = viewFlipperOf().findViewById<View>(R.id.special_permissions_icon_close)
        val turnOnButton = viewFlipperOf().findViewById<View>(R.id.turn_on_on_top_permission_btn)
        val declineButton = viewFlipperOf().findViewById<View>(R.id.decline_draw_on_top_permission_btn)
        highlightOverlayText()
        // Close sets both callerIdPermission and overlayPermission to false and returns to the
        // consent screen without asking the delegate to re-check.
        val closeAction = {
            permissionDelegate.isPermissionRequestPending = true
            appSettingsPreference.callerIdPermission = false
            appSettingsPreference.overlayPermission = false
            viewFlipperOf().displayedChild =
                viewFlipperOf().indexOfChild(viewFlipperOf().findViewById(R.id.access_permission))
        }
        // Skip records the overlay step as handled (true) and asks the delegate to verify
        // permissions again, which lets it move on to the next screen.
        val skipAction = {
            permissionDelegate.isPermissionRequestPending = true
            appSettingsPreference.overlayPermission = true
            permissionDelegate.notifyVerifyPermissions()
        }
        // Restarts the host activity in a new task once the overlay permission flow reports back
        permissionDelegate.drawOnTopDelegate.watchOverlayPermissionGranted {
            requireContext().startActivity(
                Intent(context, requireActivity().javaClass)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }

        closeButton.setDebouncedClickListener {
            closeAction()
        }
        turnOnButton.setDebouncedClickListener {
            // Passes this fragment as the requester, so a result delivered to onActivityResult
            // reaches the delegate through the override above.
            permissionDelegate.drawOnTopDelegate.requestOverlayPermission(this)
        }
        declineButton.setDebouncedClickListener {
            skipAction()
        }
    }

    // Makes the app name and the "display over other apps" phrase bold in the description
    private fun highlightOverlayText() {
        val overlayPermissionDescription =
            viewFlipperOf().findViewById<TextView>(R.id.display_over_other_apps_text)
        val text = overlayPermissionDescription.text.toString()
        val first = getString(R.string.app_name_root)
        val second = getString(R.string.display_over_other_apps)
        // Example: for text "Allow App to display over other apps", the app name "App" is at 6, so
        // secondSymbol is 9; the phrase is at 10, so partTwo is the single space between them, and
        // the rebuilt text matches the original with both parts bold.
        val firstIndex = text.indexOf(first)
        val secondIndex = text.indexOf(second)
        val secondSymbol = firstIndex + first.length
        val styledText = SpannableStringBuilder()
        // A name at index 0 has no prefix, and a missing name (-1) also skips the prefix, so the
        // name is still appended at the start.
        if (firstIndex > 0) {
            val partOne = text.substring(0, firstIndex)
            styledText.append(partOne)
        }
        val boldStyle = StyleSpan(Typeface.BOLD)
        styledText.append(first)
        // The bold span is set on the last first.length characters just appended, so its bounds
        // hold whatever prefix came before.
        styledText.setSpan(
            boldStyle,
            styledText.length - first.length,
            styledText.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // If the phrase is missing, starts the text or comes before the name, a single space joins
        // the two bold parts instead of the original text between them.
        if (secondIndex > 0 && secondIndex >= secondSymbol) {
            val partTwo = text.substring(secondSymbol, secondIndex)
            styledText.append(partTwo)
        } else {
            styledText.append(" ")
        }
        val boldStyleTwo = StyleSpan(Typeface.BOLD)
        styledText.append(second)
        styledText.setSpan(
            boldStyleTwo,
            styledText.length - second.length,
            styledText.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // SpannedString makes an immutable copy of the builder's text and spans for the TextView.
        overlayPermissionDescription.text = SpannedString(styledText)
    }

    /**
     * Shows the autostart child. Allow hands the request to the delegate, and skip records
     * autoStartPermission as true, then asks for re-verification.
     */
    override fun showPermissionPrompt() {
        viewFlipperOf().displayedChild =
            viewFlipperOf().indexOfChild(viewFlipperOf().findViewById(R.id.autostart_permission))
        val closeButton = viewFlipperOf().findViewById<View>(R.id.autostart_permissions_icon_close)
        val allowButton = viewFlipperOf().findViewById<View>(R.id.autostart_permissions_allow_permission_btn)
        val skipButton = viewFlipperOf().findViewById<View>(R.id.autostart_permissions_skip_permission_btn)
        // Close only flips back to the consent screen; no flag or delegate state changes.
        closeButton.setDebouncedClickListener {
            viewFlipperOf().displayedChild =
                viewFlipperOf().indexOfChild(viewFlipperOf().findViewById(R.id.access_permission))
        }
        allowButton.setDebouncedClickListener {
            permissionDelegate.askAutoStartPermission()
        }
        skipButton.setDebouncedClickListener {
            // Every skip path sets isPermissionRequestPending before notifyVerifyPermissions, and
            // this one keeps the same order.
            permissionDelegate.isPermissionRequestPending = true
            appSettingsPreference.autoStartPermission = true
            permissionDelegate.notifyVerifyPermissions()
        }
    }

    /**
     * Switches to the special-permissions child and wires its buttons the same way as the
     * autostart screen, with the skip storing specialPermission instead.
     */
    override fun hidePermissionPrompt() {
        viewFlipperOf().displayedChild =
            viewFlipperOf().indexOfChild(viewFlipperOf().findViewById(R.id.special_permissions))
        val closeButton = viewFlipperOf().findViewById<View>(R.id.special_permissions_icon_close)
        val allowButton = viewFlipperOf().findViewById<View>(R.id.special_permissions_allow_permission_btn)
        val skipButton = viewFlipperOf().findViewById<View>(R.id.special_permissions_skip_permission_btn)
        closeButton.setDebouncedClickListener {
            viewFlipperOf().displayedChild =
                viewFlipperOf().indexOfChild(viewFlipperOf().findViewById(R.id.access_permission))
        }
        allowButton.setDebouncedClickListener {
            // The delegate performs the special-permission request; this screen stays shown until
            // the delegate calls another view method.
            permissionDelegate.askSpecialPermission()
        }
        skipButton.setDebouncedClickListener {
            permissionDelegate.isPermissionRequestPending = true
            appSettingsPreference.specialPermission = true
            permissionDelegate.notifyVerifyPermissions()
        }
    }
}
