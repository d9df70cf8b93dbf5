/*
 * Dagger factory that extracts the CallInfoArgs for a contact-details activity of type T through
 * the module's getCallInfo. It is the only factory shown that produces CallInfoArgs, which several
 * of the other factories take as their input. get() resolves the activity and calls the module
 * anew on every request.
 */
package app.contact.details;

import ai.sync.calls.activity.call.info.BaseContactDetailsActivity;

import javax.inject.Provider;

import app.contactdetails.CallInfoArgs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideDetailsFactory<T extends BaseContactDetailsActivity> implements Factory<CallInfoArgs> {
    private final Provider<T> activityProvider;
    private final ContactDetailsFactories<T> module;

    public ProvideDetailsFactory(ContactDetailsFactories<T> module, Provider<T> activityProvider) {
        this.module = module;
        this.activityProvider = activityProvider;
    }

    public static <T extends BaseContactDetailsActivity> ProvideDetailsFactory<T> create(ContactDetailsFactories<T> module, Provider<T> activityProvider) {
        return new ProvideDetailsFactory<>(module, activityProvider);
    }

    /**
     * The resolved CallInfoArgs must be non-null; if getCallInfo returns null, a
     * NullPointerException is thrown.
     */
    public static <T extends BaseContactDetailsActivity> CallInfoArgs provideDetails(ContactDetailsFactories<T> module, T activity) {
        return Preconditions.checkNotNullFromProvides(module.getCallInfo(activity));
    }

    @Override
    public CallInfoArgs get() {
        return provideDetails(this.module, this.activityProvider.get());
    }
}
