/*
 * Dagger factory that builds ContactLinkChanges from two resolved inputs, the screen's
 * CallInfoArgs and an ActiveContactLink, by passing both to createLinkViewModel on the module.
 * get() resolves both providers on every call, details first. Nothing is cached, so each call may
 * yield a new object.
 */
package app.contact.details;

import ai.sync.calls.activity.call.info.BaseContactDetailsActivity;

import javax.inject.Provider;

import app.contactdetails.CallInfoArgs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideContactLinkChangesFactory<T extends BaseContactDetailsActivity> implements Factory<ContactLinkChanges> {
    private final Provider<CallInfoArgs> detailsProvider;
    private final ContactDetailsFactories<T> module;
    /**
     * Despite its name, this supplies an ActiveContactLink, which the module receives as its
     * second argument.
     */
    private final Provider<ActiveContactLink> viewModelProvider;

    public ProvideContactLinkChangesFactory(ContactDetailsFactories<T> module, Provider<CallInfoArgs> detailsProvider, Provider<ActiveContactLink> viewModelProvider) {
        this.module = module;
        this.detailsProvider = detailsProvider;
        this.viewModelProvider = viewModelProvider;
    }

    public static <T extends BaseContactDetailsActivity> ProvideContactLinkChangesFactory<T> create(ContactDetailsFactories<T> module, Provider<CallInfoArgs> detailsProvider, Provider<ActiveContactLink> viewModelProvider) {
        return new ProvideContactLinkChangesFactory<>(module, detailsProvider, viewModelProvider);
    }

    /**
     * Throws a NullPointerException through checkNotNullFromProvides when the module returns null,
     * so a null value is never injected.
     */
    public static <T extends BaseContactDetailsActivity> ContactLinkChanges provideContactLinkChanges(ContactDetailsFactories<T> module, CallInfoArgs callInfoArgs, ActiveContactLink activeContactLink) {
        return Preconditions.checkNotNullFromProvides(module.createLinkViewModel(callInfoArgs, activeContactLink));
    }

    @Override
    public ContactLinkChanges get() {
        return provideContactLinkChanges(this.module, this.detailsProvider.get(), this.viewModelProvider.get());
    }
}
