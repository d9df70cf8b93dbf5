/*
 * Dagger factory that builds a ContactMessageListArgs from the screen's CallInfoArgs by calling
 * createNoteArgs on the ContactDetailsFactories module. get() resolves the CallInfoArgs provider
 * on every call and keeps no instance, so each request goes back to the module.
 */
package app.contact.details;

import ai.sync.calls.activity.call.info.BaseContactDetailsActivity;

import javax.inject.Provider;

import app.injection.contactdetails.ContactMessageListArgs;

import app.contactdetails.CallInfoArgs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideBinderFactory<T extends BaseContactDetailsActivity> implements Factory<ContactMessageListArgs> {
    private final Provider<CallInfoArgs> detailsProvider;
    private final ContactDetailsFactories<T> module;

    public ProvideBinderFactory(ContactDetailsFactories<T> module, Provider<CallInfoArgs> detailsProvider) {
        this.module = module;
        this.detailsProvider = detailsProvider;
    }

    public static <T extends BaseContactDetailsActivity> ProvideBinderFactory<T> create(ContactDetailsFactories<T> module, Provider<CallInfoArgs> detailsProvider) {
        return new ProvideBinderFactory<>(module, detailsProvider);
    }

    /**
     * Static form for callers that already hold the CallInfoArgs. If createNoteArgs returns null,
     * checkNotNullFromProvides throws a NullPointerException instead of passing null on.
     */
    public static <T extends BaseContactDetailsActivity> ContactMessageListArgs provideBinder(ContactDetailsFactories<T> module, CallInfoArgs callInfoArgs) {
        return Preconditions.checkNotNullFromProvides(module.createNoteArgs(callInfoArgs));
    }

    @Override
    public ContactMessageListArgs get() {
        return provideBinder(this.module, this.detailsProvider.get());
    }
}
