/*
 * Carries out MainNavigation and its SMS dialogs against one activity's support fragment manager,
 * using three containers: root_container for full-screen overlays (permission, restore, SIM
 * picker, congratulations), main_container for the call screen, and call_container for tab
 * fragments managed through a lazily built FragmentHost. Each show-tab method builds one
 * fade-animated transaction that hides every other tag in tabs.tags, caps it at STARTED, hands the
 * target to the host if it is missing and shows it. SMS dialogs and the snackbar attach to the
 * MainFragment found by CALL_FRAGMENT_TAG, so they do nothing until showCallScreen has placed it.
 * Dialpad, notifications and the role request start other activities.
 */
package app.navigation2

import ai.sync.call.R
import ai.sync.calls.dialer.feature.dialpad.DialpadActivity
import ai.sync.calls.notifications_history.ui.NotificationsActivity
import android.app.role.RoleManager
import android.content.Intent
import android.os.Build
import android.view.View
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import app.account2.SettingsSnackbar
import app.congratulations.CongratulationsFragment
import app.contacts.ui.ContactListFragment
import app.dialer.ContactActionRouter
import app.di.android.TagListFragment
import app.di.ui2.SimCardPickerFragment
import app.feed.di.CallFeedFragment
import app.feed.pager.RestoreFragment
import app.fragment.FragmentHost
import app.inject.viewmodel.MainFragment
import app.limit.LimitCounter
import app.log.DebugLog
import app.logging.Logger.DebugLogger
import app.navigation.ScreenKey
import app.sms.SendSmsInputDialogFragment
import app.sms.SmsType
import app.rendatec.MessageReceiver
import app.task.list.TaskListFragment
import di.billing.TaskNavigator
import permission.PermissionFragment

/**
 * Tags under which tab fragments are registered with the FragmentHost and later found with
 * findFragmentByTag; a fragment restored under a changed tag would no longer be found.
 */
private const val TAG_FEED_FRAGMENT = "FeedFragment"
private const val TAG_TASK_FRAGMENT = "TaskListFragment"
private const val TAG_TAGS_FRAGMENT = "TagListFragment"
private const val TAG_CONTACTS_FRAGMENT = "ContactListFragment"
/**
 * Set by showCongratulations and used by dismissCongratulations to find that fragment again.
 */
private const val TAG_CONGRATULATION_FRAGMENT = "CongratulationsFragment"
/**
 * Tag of the MainFragment placed in main_container by showCallScreen; getCallFragment, the SMS
 * dialogs and the snackbar depend on it.
 */
private const val CALL_FRAGMENT_TAG = "CallFragmentTag"
/**
 * Request code passed with the role request so the activity's result callback can tell this result
 * apart.
 */
private const val CALLER_ID_ROLE_REQUEST_CODE = 12321

class MainNavigatorImpl(
    private val activity: FragmentActivity,
    private val compatActivity: AppCompatActivity,
    private val activityNavigation: ContactActionRouter,
    private val showBusinessCardTrigger: LimitCounter,
    private val showBusinessCardSecondTimeTrigger: LimitCounter,
    private val taskRouter: TaskNavigator
) : MainNavigation {

    private val fragmentManagerLazy = lazy { activity.supportFragmentManager }
    /**
     * Built on first access; registers call_container and the four tab tags with the host, which
     * the show-tab methods then walk through tabs.tags.
     */
    private val tabsLazy = lazy {
        FragmentHost(compatActivity).apply {
            setContainer(
                R.id.call_container,
                TAG_FEED_FRAGMENT,
                TAG_TASK_FRAGMENT,
                TAG_TAGS_FRAGMENT,
                TAG_CONTACTS_FRAGMENT
            )
        }
    }

    private val fragmentManager: FragmentManager
        get() = fragmentManagerLazy.value

    /**
     * Null when no fragment carries CALL_FRAGMENT_TAG or its view holds no mainCoordinator;
     * requireView expects the fragment's view to exist once the fragment is found.
     */
    private val findMainCoordinator: View?
        get() = getCallFragment()?.requireView()?.findViewById<CoordinatorLayout>(R.id.mainCoordinator)

    /**
     * Read only inside an SDK_INT >= Q check, since RoleManager exists from that level on.
     */
    @get:RequiresApi(Build.VERSION_CODES.Q)
    private val getRoleManager: RoleManager
        get() = activity.applicationContext.getSystemService(RoleManager::class.java)
    /**
     * Whatever currently occupies root_container, or null; showRootFragment and showRestore use it
     * to avoid stacking the same overlay twice.
     */
    private val rootFragment
        get() = activity.supportFragmentManager.findFragmentById(R.id.root_container)

    /**
     * Nothing is shown if the call screen or its coordinator is absent; the snackbar's settings
     * action opens this app's system settings page.
     */
    override fun showSmsUnavailableDialog() {
        findMainCoordinator?.apply {
            SettingsSnackbar.showSnackbar(this,
                R.string.assistant_sms_permission_needed_snackbar_message, true,
                onOpenSettings = { SettingsSnackbar.openAppSettings(activity) }, onAction = { })
        }
    }

    override fun showSendSmsDialog(
        receiver: MessageReceiver,
        smsText: String?,
        messageType: SmsType
    ) {
        // The dialog is attached to the call fragment, so the request is dropped silently while
        // showCallScreen has not run.
        getCallFragment()?.let {
            SendSmsInputDialogFragment.showInFragment(it, receiver, smsText, messageType)
        }
    }

    /**
     * Skips the replace when a SimCardPickerFragment is already in root_container, so repeated
     * calls do not recreate it.
     */
    override fun showRootFragment() {
        if(rootFragment !is SimCardPickerFragment){
            SimCardPickerFragment.show(activity.supportFragmentManager, R.id.root_container)
        }
    }

    override fun showSendSmsDialog(
        receivers: List<MessageReceiver>,
        smsText: String?,
        messageType: SmsType
    ) {
        getCallFragment()?.let {
            SendSmsInputDialogFragment.showForReceiversInFragment(it, receivers, smsText, messageType)
        }
    }

    /**
     * True when nothing at all sits in call_container, whichever tab that would have been.
     */
    override fun isCallContainerEmpty(): Boolean {
        return fragmentManager.findFragmentById(R.id.call_container) == null
    }

    /**
     * Removes only the fragment found by TAG_CONGRATULATION_FRAGMENT and is a no-op when it is
     * absent.
     */
    fun dismissCongratulations() {
        activity.supportFragmentManager.findFragmentByTag(TAG_CONGRATULATION_FRAGMENT)?.let {
            activity.supportFragmentManager.beginTransaction()
                .remove(it)
                .commit()
        }
    }

    /**
     * Removes whatever fragment is in root_container, congratulations, permission, restore or SIM
     * picker alike; allowing state loss lets it run even after the activity saved its state.
     */
    fun dismissRootFragment() {
        activity.supportFragmentManager.findFragmentById(R.id.root_container)?.let {
            activity.supportFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
        }
    }

    fun getContactListFragment(): ContactListFragment? {
        return fragmentManager.findFragmentByTag(TAG_CONTACTS_FRAGMENT) as? ContactListFragment
    }

    override fun showCalls() {
        DebugLogger.logDebug("Navigation", "showCalls")
        val fragmentTransaction = fragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.fade_in,
                R.anim.fade_out
            )

        // Every other tab is hidden and limited to STARTED, so only the visible tab reaches
        // RESUMED; tabs not created yet are skipped.
        tabs.tags.forEach { tag ->
            if (tag != TAG_FEED_FRAGMENT) {
                val fragment = tabs.fragmentManager.findFragmentByTag(tag)

                fragment?.let {
                    fragmentTransaction.apply {
                        hide(it)
                        setMaxLifecycle(it, Lifecycle.State.STARTED)
                    }
                }
            }
        }

        var fragment = tabs.fragmentManager.findFragmentByTag(TAG_FEED_FRAGMENT)

        // On first visit the feed is created and handed to the host inside the same transaction,
        // so it appears together with the hide steps and the same fade animation.
        if (fragment == null) {
            fragment = CallFeedFragment::class.java.newInstance() as Fragment
            tabs.showFragment(fragmentTransaction, TAG_FEED_FRAGMENT, fragment)
        }

        // commitAllowingStateLoss avoids the exception plain commit throws after
        // onSaveInstanceState, at the cost of this change being lost if state is later restored.
        fragmentTransaction.show(fragment).commitAllowingStateLoss()

        fragmentTransaction.setMaxLifecycle(fragment, Lifecycle.State.RESUMED)

        // commit runs asynchronously, so a feed created in this call is not yet found here and
        // only an already existing feed gets refreshFeed.
        fragmentManager.findFragmentByTag(TAG_FEED_FRAGMENT)?.let { it as? CallFeedFragment }?.apply {
            refreshFeed()
        }
    }

    val tabs: FragmentHost
        get() = tabsLazy.value

    override fun dialNumber(phoneNumber: String) {
        activityNavigation.call(phoneNumber = phoneNumber)
    }

    fun getFeedFragment(): CallFeedFragment? {
        return fragmentManager.findFragmentByTag(TAG_FEED_FRAGMENT) as? CallFeedFragment
    }

    override fun requestCallScreeningRole() {
        DebugLog.log(ScreenKey.NAVIGATION, { "askCallerIdPermission " })
        // Below Android Q nothing happens and no result is delivered; otherwise the outcome of the
        // role dialog reaches the activity's onActivityResult with CALLER_ID_ROLE_REQUEST_CODE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val intent: Intent = getRoleManager.createRequestRoleIntent(RoleManager.ROLE_CALL_SCREENING)
            activity.startActivityForResult(intent, CALLER_ID_ROLE_REQUEST_CODE)
        }
    }

    /**
     * Null until the showCallScreen transaction has executed, or when the fragment holding that
     * tag is not a MainFragment.
     */
    fun getCallFragment(): MainFragment? {
        return fragmentManager.findFragmentByTag(CALL_FRAGMENT_TAG) as? MainFragment
    }

    /**
     * Same hide-others, show-target transaction as showCalls, but with no refresh step afterwards.
     */
    override fun showTaskList() {
        val fragmentTransaction = fragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.fade_in, R.anim.fade_out)

        tabs.tags.forEach { tag ->
            if (tag != TAG_TASK_FRAGMENT) {

                val fragment = tabs.fragmentManager.findFragmentByTag(tag)

                fragment?.let {
                    fragmentTransaction.apply {
                        hide(it)
                        setMaxLifecycle(it, Lifecycle.State.STARTED)
                    }
                }
            }
        }

        var fragment = tabs.fragmentManager.findFragmentByTag(TAG_TASK_FRAGMENT)

        if (fragment == null) {
            fragment = TaskListFragment::class.java.newInstance() as Fragment
            tabs.showFragment(fragmentTransaction, TAG_TASK_FRAGMENT, fragment)
        }

        fragmentTransaction.show(fragment).commitAllowingStateLoss()

        fragmentTransaction.setMaxLifecycle(fragment, Lifecycle.State.RESUMED)
    }

    fun openTaskRouter() {
        taskRouter.openTask()
    }

    override fun openDialpad() {
        activity.startActivity(DialpadActivity.createIntent(activity))
    }

    fun openMainScreen() {
        activityNavigation.openWelcomeWithLogin()
    }

    override fun showWelcome() {
        val fm = activity.supportFragmentManager
        val fragment = fm.findFragmentById(R.id.root_container)
        // Replaces root_container only when it does not already hold a PermissionFragment; plain
        // commit throws if the activity has already saved its state.
        if (fragment == null || fragment !is PermissionFragment) {
            fm.beginTransaction()
                .replace(R.id.root_container, PermissionFragment(), null)
                .commit()
        }
    }

    fun showCallScreen() {
        // An attempt is consumed on both triggers each time the call screen is created, before the
        // transaction runs.
        showBusinessCardTrigger.consumeAttempt(true)
        showBusinessCardSecondTimeTrigger.consumeAttempt(true)
        // replace discards whatever is in main_container, so calling this again builds a fresh
        // MainFragment under the same tag.
        activity.supportFragmentManager.beginTransaction()
            .replace(
                R.id.main_container, MainFragment(),
                CALL_FRAGMENT_TAG
            )
            .commitAllowingStateLoss()
    }

    // Opens the call screen when the main container is empty; returns true if it did.
    fun openMainIfNone(): Boolean {
        val fragmentManager = activity.supportFragmentManager
        val mainFragment = fragmentManager.findFragmentById(R.id.main_container)
        DebugLogger.logInfo("restore", "openMainIfNone: $mainFragment")
        // Any fragment in main_container counts, not only a MainFragment, so an existing screen,
        // for example one restored with the activity, is kept.
        if (mainFragment == null) {
            showCallScreen()
            return true
        }
        return false
    }

    override fun openNotifications() {
        activity.startActivity(NotificationsActivity.createIntent(activity))
    }

    /**
     * Same tab transaction as showCalls; afterwards an already existing contact list dismisses its
     * keyboard, while one created in this call is not yet findable.
     */
    override fun showContacts() {
        val fragmentTransaction = fragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.fade_in, R.anim.fade_out)

        tabs.tags.forEach { tag ->
            if (tag != TAG_CONTACTS_FRAGMENT) {

                val fragment = tabs.fragmentManager.findFragmentByTag(tag)

                fragment?.let {
                    fragmentTransaction.apply {
                        hide(it)
                        setMaxLifecycle(it, Lifecycle.State.STARTED)
                    }
                }
            }
        }

        var fragment = tabs.fragmentManager.findFragmentByTag(TAG_CONTACTS_FRAGMENT)

        if (fragment == null) {
            fragment = ContactListFragment::class.java.newInstance() as Fragment
            tabs.showFragment(fragmentTransaction, TAG_CONTACTS_FRAGMENT, fragment)
        }

        fragmentTransaction.show(fragment).commitAllowingStateLoss()

        fragmentTransaction.setMaxLifecycle(fragment, Lifecycle.State.RESUMED)

        fragmentManager.findFragmentByTag(TAG_CONTACTS_FRAGMENT)?.let { it as? ContactListFragment }?.apply {
            dismissKeyboard()
        }
    }

    override fun showRestore() {
        val fm = activity.supportFragmentManager
        val fragment = rootFragment
        // Returns early when root_container already shows a RestoreFragment, keeping its state;
        // otherwise it replaces whatever overlay is there.
        if (fragment != null && fragment is RestoreFragment) {
            DebugLogger.logDebug("restore", "RestoreFragment already exist -> skip")
            return
        }
        fm.beginTransaction()
            .replace(R.id.root_container, RestoreFragment.create(), null)
            .commit()
    }

    /**
     * Same tab-switching transaction as showTaskList, aimed at the tag list.
     */
    override fun showTags() {
        val fragmentTransaction = fragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.fade_in, R.anim.fade_out)

        tabs.tags.forEach { tag ->
            if (tag != TAG_TAGS_FRAGMENT) {

                val fragment = tabs.fragmentManager.findFragmentByTag(tag)

                fragment?.let {
                    fragmentTransaction.apply {
                        hide(it)
                        setMaxLifecycle(it, Lifecycle.State.STARTED)
                    }
                }
            }
        }

        var fragment = tabs.fragmentManager.findFragmentByTag(TAG_TAGS_FRAGMENT)

        if (fragment == null) {
            fragment = TagListFragment::class.java.newInstance() as Fragment
            tabs.showFragment(fragmentTransaction, TAG_TAGS_FRAGMENT, fragment)
        }

        fragmentTransaction.show(fragment).commitAllowingStateLoss()

        fragmentTransaction.setMaxLifecycle(fragment, Lifecycle.State.RESUMED)
    }

    /**
     * Replaces any root overlay with the congratulations screen under its tag; plain commit throws
     * once the activity's state has been saved.
     */
    fun showCongratulations() {
        activity.supportFragmentManager.beginTransaction()
            .replace(R.id.root_container, CongratulationsFragment(), TAG_CONGRATULATION_FRAGMENT)
            .commit()
    }
}
