/*
 * Dagger factory that exposes the concrete ContactDetailsActivity as a FragmentActivity through
 * ContactDetailsActivityModule.provideFragmentActivity. Unlike the generic factories in this
 * package, it is tied to one activity class and a different module type, so it has no type
 * parameter.
 */
package app.contact.details;

import ai.sync.calls.activity.call.info.ContactDetailsActivity;

import androidx.fragment.app.FragmentActivity;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideFragmentActivityFactory implements Factory<FragmentActivity> {
    private final Provider<ContactDetailsActivity> activityProvider;
    private final ContactDetailsActivityModule module;

    public ProvideFragmentActivityFactory(ContactDetailsActivityModule module, Provider<ContactDetailsActivity> activityProvider) {
        this.module = module;
        this.activityProvider = activityProvider;
    }

    public static ProvideFragmentActivityFactory create(ContactDetailsActivityModule module, Provider<ContactDetailsActivity> activityProvider) {
        return new ProvideFragmentActivityFactory(module, activityProvider);
    }

    /**
     * The module decides which FragmentActivity to return. A null result throws a
     * NullPointerException rather than being injected.
     */
    public static FragmentActivity provideFragmentActivity(ContactDetailsActivityModule module, ContactDetailsActivity contactDetailsActivity) {
        return Preconditions.checkNotNullFromProvides(module.provideFragmentActivity(contactDetailsActivity));
    }

    @Override
    public FragmentActivity get() {
        return provideFragmentActivity(this.module, this.activityProvider.get());
    }
}
