/*
 * Turns navigation requests from one fragment into screen changes. Most methods swap the content
 * of R.id.fragment_container for a new fragment in a transaction that has the same four animations
 * and a back-stack entry. The rest start activities from the host activity or show a snackbar.
 * Transactions go either through the fragment's nullable fragmentManager, where nothing happens
 * when it is null, or through parentFragmentManager. Each method below names the fragment it
 * installs, since that is what it really opens.
 */
package app.ui.navigation

import ai.sync.call.R
import ai.sync.calls.App
import ai.sync.calls.activity.welcome.WelcomeActivity
import ai.sync.calls.businesscard.feature.edit.EditBusinessCardActivity
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.di.calls.AccountSettingsFragment
import accountsettings.SettingsAccountFragment
import assistant.settings.AssistantSettingsFragment
import app.pelvimex.AutomaticMessagesFragment
import app.di.facade.BlockListFragment
import app.account2.SettingsSnackbar
import app.account3.DeleteAccountFragment
import app.contacts.block.DisabledContactsFragment
import workspace.settings.ExportNavigation
import app.di4.DebugLogger
import app.calls.settings.AssistantType
import app.calls.settings.GeneralSettingsFragment
import app.calls.settings.GreetingMessageFragment
import app.calls.settings.SettingsCallsFragment
import app.calls.settings.SettingsNotificationsFragment
import app.share.canHandleIntent

class FragmentNavigator(
    private val fragment: Fragment
) : Navigator, ExportNavigation {

    /**
     * Nullable accessor. Every method that uses it wraps the transaction in ?.apply, so that
     * transaction is silently skipped when the fragment has no manager.
     */
    private val fragmentManager: FragmentManager?
        get() = fragment.fragmentManager

    /**
     * AndroidX accessor that throws IllegalStateException rather than returning null when the
     * fragment is not attached, so every method that uses it needs an attached fragment.
     */
    private val parentFragmentManager: FragmentManager
        get() = fragment.parentFragmentManager

    /**
     * Installs DisabledContactsFragment built for the given tab. The first two animations play on
     * this replace and the last two on the back press that pops it. addToBackStack(null) adds an
     * unnamed entry so back restores the previous fragment.
     */
    private fun showTab(tab: AssistantType) {
        fragmentManager?.apply {
            beginTransaction()
                .setCustomAnimations(
                    R.anim.open_enter,
                    R.anim.open_exit,
                    R.anim.close_enter,
                    R.anim.close_exit
                )
                .replace(
                    R.id.fragment_container, DisabledContactsFragment.newInstance(
                        tab
                    )
                )
                .addToBackStack(null)
                .commit()
        }
    }

    /**
     * showTab is private and this is its only caller, always passing ASSISTANT.
     */
    fun openAssistant() {
        showTab(AssistantType.ASSISTANT)
    }

    /**
     * Delegates entirely to SettingsSnackbar with this fragment and changes no screen.
     */
    fun showInterstitial() {
        SettingsSnackbar.showForFragment(fragment)
    }

    /**
     * Installs SettingsAccountFragment through the parent manager, with a back-stack entry.
     */
    override fun openCallLog() {
        parentFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.open_enter,
                R.anim.open_exit,
                R.anim.close_enter,
                R.anim.close_exit
            )
            .replace(R.id.fragment_container, SettingsAccountFragment())
            .addToBackStack(null)
            .commit()
    }

    /**
     * Same transaction shape as openCallLog, installing AccountSettingsFragment.
     */
    override fun openSettings() {
        parentFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.open_enter,
                R.anim.open_exit,
                R.anim.close_enter,
                R.anim.close_exit
            )
            .replace(R.id.fragment_container, AccountSettingsFragment())
            .addToBackStack(null)
            .commit()
    }

    /**
     * Hands the host activity to App.start. requireActivity throws if the fragment is detached.
     */
    override fun openPremium() {
        App.start(fragment.requireActivity())
    }

    /**
     * Installs BlockListFragment through the nullable manager, so this does nothing when that
     * manager is null.
     */
    override fun openNotes() {
        fragmentManager?.apply {
            beginTransaction()
                .setCustomAnimations(
                    R.anim.open_enter,
                    R.anim.open_exit,
                    R.anim.close_enter,
                    R.anim.close_exit
                )
                .replace(R.id.fragment_container, BlockListFragment())
                .addToBackStack(null)
                .commit()
        }
    }

    /**
     * Installs DeleteAccountFragment through the parent manager, with a back-stack entry.
     */
    override fun openDialer() {
        parentFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.open_enter,
                R.anim.open_exit,
                R.anim.close_enter,
                R.anim.close_exit
            )
            .replace(R.id.fragment_container, DeleteAccountFragment())
            .addToBackStack(null)
            .commit()
    }

    /**
     * Starts the intent only when canHandleIntent reports a handler, so an unhandled intent is
     * dropped without notice. Any exception, including requireActivity failing on a detached
     * fragment, is logged under the CSV tag instead of propagating.
     */
    override fun openShareDialog(intent: Intent) {
        try {
            val context = fragment.requireActivity()
            if (intent.canHandleIntent(context)) {
                context.startActivity(intent)
            }
        } catch (e: Exception) {
            DebugLogger.logInfo("CSV", "Unable to send")
        }
    }

    /**
     * Launches WelcomeActivity before finishAffinity closes this activity and those below it in
     * the task that share its affinity. This leaves the welcome screen on top.
     */
    override fun restartToWelcome() {
        val activity = fragment.requireActivity()
        activity.startActivity(Intent(activity, WelcomeActivity::class.java))
        activity.finishAffinity()
    }

    fun openEditBusinessCard() {
        fragment.requireActivity().apply {
            startActivity(EditBusinessCardActivity.createIntent(fragment.requireContext()))
            // Called right after startActivity so that this launch uses open_enter and open_exit
            // instead of the default transition.
            overridePendingTransition(R.anim.open_enter, R.anim.open_exit)
        }
    }

    /**
     * Installs AutomaticMessagesFragment through the nullable manager, and does nothing when it is
     * null.
     */
    fun openSearch() {
        fragmentManager?.apply {
            beginTransaction()
                .setCustomAnimations(
                    R.anim.open_enter,
                    R.anim.open_exit,
                    R.anim.close_enter,
                    R.anim.close_exit
                )
                .replace(R.id.fragment_container, AutomaticMessagesFragment())
                .addToBackStack(null)
                .commit()
        }
    }

    /**
     * Installs SettingsCallsFragment through the parent manager, with a back-stack entry.
     */
    fun openFavorites() {
        parentFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.open_enter,
                R.anim.open_exit,
                R.anim.close_enter,
                R.anim.close_exit
            )
            .replace(R.id.fragment_container, SettingsCallsFragment())
            .addToBackStack(null)
            .commit()
    }

    /**
     * Installs GeneralSettingsFragment through the parent manager, with a back-stack entry.
     */
    fun openHistory() {
        parentFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.open_enter,
                R.anim.open_exit,
                R.anim.close_enter,
                R.anim.close_exit
            )
            .replace(R.id.fragment_container, GeneralSettingsFragment())
            .addToBackStack(null)
            .commit()
    }

    /**
     * Installs GreetingMessageFragment through the nullable manager, and does nothing when it is
     * null.
     */
    fun openSettingsScreen() {
        fragmentManager?.apply {
            beginTransaction()
                .setCustomAnimations(
                    R.anim.open_enter,
                    R.anim.open_exit,
                    R.anim.close_enter,
                    R.anim.close_exit
                )
                .replace(R.id.fragment_container, GreetingMessageFragment())
                .addToBackStack(null)
                .commit()
        }
    }

    /**
     * Installs AssistantSettingsFragment through the nullable manager, and does nothing when it is
     * null.
     */
    fun openProfile() {
        fragmentManager?.apply {
            beginTransaction()
                .setCustomAnimations(
                    R.anim.open_enter,
                    R.anim.open_exit,
                    R.anim.close_enter,
                    R.anim.close_exit
                )
                .replace(R.id.fragment_container, AssistantSettingsFragment())
                .addToBackStack(null)
                .commit()
        }
    }

    /**
     * Installs SettingsNotificationsFragment through the parent manager, with a back-stack entry.
     */
    fun openInbox() {
        parentFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.open_enter,
                R.anim.open_exit,
                R.anim.close_enter,
                R.anim.close_exit
            )
            .replace(R.id.fragment_container, SettingsNotificationsFragment())
            .addToBackStack(null)
            .commit()
    }
}
