/*
 * Supplies EditCustomFieldsViewModel.Arguments derived from the current EditContactActivity
 * through EditContactModule. get() fetches the activity from its provider at call time and routes
 * it through the static provide. The static method can also be called directly with an activity
 * already in hand.
 */
package app.di.contact;

import ai.sync.calls.calls.info.contact.edit.EditContactActivity;

import app.settings.EditCustomFieldsViewModel;

public final class EditContactViewModelFactory implements dagger.internal.Factory<EditCustomFieldsViewModel.Arguments> {
    private final EditContactModule module;
    private final javax.inject.Provider<EditContactActivity> activityProvider;

    public EditContactViewModelFactory(EditContactModule module, javax.inject.Provider<EditContactActivity> activityProvider) {
        this.module = module;
        this.activityProvider = activityProvider;
    }

    public static  EditContactViewModelFactory create(EditContactModule module,
        javax.inject.Provider<EditContactActivity> activityProvider) {
        {
            return new EditContactViewModelFactory(module, activityProvider);
        }
    }

    public static  EditCustomFieldsViewModel.Arguments provide(EditContactModule module,
        EditContactActivity activity) {
        {
            // Unlike EditContactFragmentFactory, this result passes the null check. If
            // provideEditContactArgs returns null, the call fails with a NullPointerException
            // instead of handing null to the consumer.
            return dagger.internal.Preconditions.checkNotNullFromProvides(
                module.provideEditContactArgs(activity));
        }
    }

    @Override
    public  EditCustomFieldsViewModel.Arguments get() {
        {
            return EditContactViewModelFactory.provide(this.module, this.activityProvider.get());
        }
    }
}
