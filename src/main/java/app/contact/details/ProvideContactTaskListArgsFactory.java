/*
 * Dagger factory that turns the screen's CallInfoArgs into ContactTaskListArgs by calling
 * createCallPresenter on the ContactDetailsFactories module. get() resolves the details provider
 * each time and keeps nothing, so the module runs once per request.
 */
package app.contact.details;

import ai.sync.calls.activity.call.info.BaseContactDetailsActivity;

import javax.inject.Provider;

import app.contactdetails.CallInfoArgs;

import calls.tasklist.di.ContactTaskListArgs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideContactTaskListArgsFactory<T extends BaseContactDetailsActivity> implements Factory<ContactTaskListArgs> {
    private final Provider<CallInfoArgs> detailsProvider;
    private final ContactDetailsFactories<T> module;

    public ProvideContactTaskListArgsFactory(ContactDetailsFactories<T> module, Provider<CallInfoArgs> detailsProvider) {
        this.module = module;
        this.detailsProvider = detailsProvider;
    }

    public static <T extends BaseContactDetailsActivity> ProvideContactTaskListArgsFactory<T> create(ContactDetailsFactories<T> module, Provider<CallInfoArgs> detailsProvider) {
        return new ProvideContactTaskListArgsFactory<>(module, detailsProvider);
    }

    /**
     * Static form for callers that already hold the CallInfoArgs. A null result from the module
     * becomes a NullPointerException instead of being injected.
     */
    public static <T extends BaseContactDetailsActivity> ContactTaskListArgs provideContactTaskListArgs(ContactDetailsFactories<T> module, CallInfoArgs callInfoArgs) {
        return Preconditions.checkNotNullFromProvides(module.createCallPresenter(callInfoArgs));
    }

    @Override
    public ContactTaskListArgs get() {
        return provideContactTaskListArgs(this.module, this.detailsProvider.get());
    }
}
