/*
 * Supplies the objects a contact details activity needs, built from the CallInfoArgs stored in the
 * activity's intent. getCallInfo reads those args, and most builders take them and copy selected
 * fields into argument objects for the meeting, message, note and task lists. Other builders wrap
 * the activity itself into a permission helper, a dialog launcher, an action router or a view
 * model. Subclasses fix the activity type through T.
 */
package app.contact.details

import com.tbruyelle.rxpermissions2.RxPermissions as ActionsPresenter
import ai.sync.base.ui.mvvm.ViewModelFactory
import ai.sync.calls.activity.call.info.BaseContactDetailsActivity
import androidx.lifecycle.ViewModelProvider
import app.contactdetails.AdArgs
import app.contactdetails.CallInfoArgs
import app.dialer.ContactActionRouter
import app.dialer.DialogLauncher
import permissionrequest.PermissionRequester
import app.di.providers.ActivityContextProvider
import app.injection.contactdetails.ContactMessageListArgs
import app.notes.list.NoteListArgs
import app.notes.list.NoteListMode
import app.screen.ContactMeetingListArgs
import app.sim.SimCardManager
import app.util2.PhoneFormatter
import app.workspace2.WorkspaceState
import calls.tasklist.di.ContactTaskListArgs
import calls.tasklist.di.ContactTaskListMode
import di.billing.NoteNavigator
import di.billing.TaskNavigator
import permission.CallPermissions
import javax.inject.Provider

abstract class ContactDetailsFactories<T : BaseContactDetailsActivity> : ActivityContextProvider<T>() {

    /**
     * Throws a NullPointerException when the intent is null or has no "call_info" extra, so the
     * activity must always be started with it.
     */
    fun getCallInfo(activity: T): CallInfoArgs = activity.intent?.getParcelableExtra<CallInfoArgs>("call_info")!!

    /**
     * Unlike getCallInfo, this returns null when the "ad_info" extra is absent.
     */
    fun getAdInfo(activity: T): AdArgs? = activity.intent?.getParcelableExtra("ad_info")

    fun createLinkArgs(args: CallInfoArgs): ContactMeetingListArgs =
        ContactMeetingListArgs(contactUuid = args.contactUuid, phone = args.phone)

    fun createNoteArgs(args: CallInfoArgs): ContactMessageListArgs =
        ContactMessageListArgs(contactUuid = args.contactUuid, contactWorkspaceId = args.contactWorkspaceId)

    /**
     * Builds NoteListArgs in CONTACT_DETAILS mode from the call, contact and workspace ids plus
     * the phone.
     */
    fun createContactRouter(args: CallInfoArgs): NoteListArgs =
        NoteListArgs(args.callUuid, args.contactUuid, args.contactWorkspaceId, args.phone, NoteListMode.CONTACT_DETAILS)

    /**
     * The alias names RxPermissions, so this returns a permission helper bound to the given
     * activity.
     */
    fun createActionsPresenter(activity: T) = ActionsPresenter(activity)

    /**
     * Builds ContactTaskListArgs in CONTACT_DETAILS mode; unlike the note args, it carries no
     * workspace id.
     */
    fun createCallPresenter(args: CallInfoArgs): ContactTaskListArgs =
        ContactTaskListArgs(args.callUuid, args.contactUuid, args.phone, ContactTaskListMode.CONTACT_DETAILS)

    fun createContactDetailsPresenter(
        activity: T,
        workspaceManager: WorkspaceState,
        createTaskRouter: TaskNavigator,
        createNoteRouter: NoteNavigator,
        phoneNumberHelper: PhoneFormatter,
        simCardManager: SimCardManager,
        checkPermissionUseCase: CallPermissions,
        permission: PermissionRequester
    ): ContactActionRouter {
        // Passes the dependencies through in the order the ContactActionRouter constructor takes
        // them.
        return ContactActionRouter(
            activity, workspaceManager, createTaskRouter, createNoteRouter,
            phoneNumberHelper, simCardManager, checkPermissionUseCase, permission
        )
    }

    fun createLinkViewModel(args: CallInfoArgs, activeContactLink: ActiveContactLink): ContactLinkChanges {
        // Pairs the currently active link with the link the screen was opened for.
        return ContactLinkChanges(activeContactLink, args.contactLink)
    }

    fun createAvatarPresenter(activity: T) = DialogLauncher(activity)

    fun createViewModel(activity: T, provider: Provider<ContactInfoViewModel>): ContactDetailsView {
        // The factory calls provider.get() only when the activity's ViewModelStore holds no
        // ContactInfoViewModel yet.
        val factory = ViewModelFactory { provider.get() }
        // Scoped to the activity, so a recreated activity gets the same instance back;
        // ContactInfoViewModel must implement ContactDetailsView for this return to compile.
        return ViewModelProvider(activity, factory).get(ContactInfoViewModel::class.java)
    }

}
