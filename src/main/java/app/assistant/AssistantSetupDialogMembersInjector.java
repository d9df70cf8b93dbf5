/*
 * Sets the three dependencies of an AssistantSetupDialog by assigning its fields directly, with
 * one static method per field, so each field must be visible within app.assistant rather than
 * private. The calls are independent and may run in any order, and nothing here checks for null.
 */
package app.assistant;

import app.contact.actions.ContactActionsNavigator;

import dialog.fragment.DialogFragmentController;

import dagger.MembersInjector;

public final class AssistantSetupDialogMembersInjector implements MembersInjector<AssistantSetupDialog> {
    public void injectMembers(AssistantSetupDialog assistantSetupDialog) {
        throw new UnsupportedOperationException();
    }

    /**
     * The parameter named smsPermissionViewModel has the type AfterCallPermissionContract, and
     * that value is what lands in viewModel.
     */
    public static void injectViewModel(AssistantSetupDialog assistantSetupDialog, AfterCallPermissionContract smsPermissionViewModel) {
        assistantSetupDialog.viewModel = smsPermissionViewModel;
    }

    public static void injectAfterCallNavigation(AssistantSetupDialog assistantSetupDialog, ContactActionsNavigator contactActionsNavigator) {
        assistantSetupDialog.afterCallNavigation = contactActionsNavigator;
    }

    public static void injectSetupNavigation(AssistantSetupDialog assistantSetupDialog, DialogFragmentController dialogFragmentController) {
        assistantSetupDialog.setupNavigation = dialogFragmentController;
    }
}
