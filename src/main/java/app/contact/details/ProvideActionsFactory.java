/*
 * Dagger factory that builds a ContactMeetingListArgs from the screen's CallInfoArgs by calling
 * createLinkArgs on the ContactDetailsFactories module. get() resolves the CallInfoArgs provider
 * on every call and keeps no instance, so each request goes back to the module.
 */
package app.contact.details;

import ai.sync.calls.activity.call.info.BaseContactDetailsActivity;

import javax.inject.Provider;

import app.contactdetails.CallInfoArgs;

import app.screen.ContactMeetingListArgs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideActionsFactory<T extends BaseContactDetailsActivity> implements Factory<ContactMeetingListArgs> {
    private final Provider<CallInfoArgs> detailsProvider;
    private final ContactDetailsFactories<T> module;

    public ProvideActionsFactory(ContactDetailsFactories<T> module, Provider<CallInfoArgs> detailsProvider) {
        this.module = module;
        this.detailsProvider = detailsProvider;
    }

    public static <T extends BaseContactDetailsActivity> ProvideActionsFactory<T> create(ContactDetailsFactories<T> module, Provider<CallInfoArgs> detailsProvider) {
        return new ProvideActionsFactory<>(module, detailsProvider);
    }

    /**
     * Static form for callers that already hold the CallInfoArgs. If createLinkArgs returns null,
     * checkNotNullFromProvides throws a NullPointerException instead of passing null on.
     */
    public static <T extends BaseContactDetailsActivity> ContactMeetingListArgs provideActions(ContactDetailsFactories<T> module, CallInfoArgs callInfoArgs) {
        return Preconditions.checkNotNullFromProvides(module.createLinkArgs(callInfoArgs));
    }

    @Override
    public ContactMeetingListArgs get() {
        return provideActions(this.module, this.detailsProvider.get());
    }
}
