/*
 * Dagger factory that produces a ContactDetailsView for activity type T through the module's
 * createViewModel method. get() resolves only the activity. The ContactInfoViewModel provider is
 * passed through whole, so the module decides when, and how often, a view model is created.
 */
package app.contact.details;

import ai.sync.calls.activity.call.info.BaseContactDetailsActivity;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideContactDetailsViewFactory<T extends BaseContactDetailsActivity> implements Factory<ContactDetailsView> {
    private final Provider<T> activityProvider;
    private final ContactDetailsFactories<T> module;
    /**
     * Kept as a provider and never resolved within this class.
     */
    private final Provider<ContactInfoViewModel> viewModelProvider;

    public ProvideContactDetailsViewFactory(ContactDetailsFactories<T> module, Provider<T> activityProvider, Provider<ContactInfoViewModel> viewModelProvider) {
        this.module = module;
        this.activityProvider = activityProvider;
        this.viewModelProvider = viewModelProvider;
    }

    public static <T extends BaseContactDetailsActivity> ProvideContactDetailsViewFactory<T> create(ContactDetailsFactories<T> module, Provider<T> activityProvider, Provider<ContactInfoViewModel> viewModelProvider) {
        return new ProvideContactDetailsViewFactory<>(module, activityProvider, viewModelProvider);
    }

    // The view model is handed over as a provider, not resolved here
    public static <T extends BaseContactDetailsActivity> ContactDetailsView provideContactDetailsView(ContactDetailsFactories<T> module, T activity, Provider<ContactInfoViewModel> viewModelProvider) {
        return Preconditions.checkNotNullFromProvides(module.createViewModel(activity, viewModelProvider));
    }

    @Override
    public ContactDetailsView get() {
        // Each call resolves the activity afresh. A null from createViewModel surfaces as a
        // NullPointerException thrown by the static method.
        return provideContactDetailsView(this.module, this.activityProvider.get(), this.viewModelProvider);
    }
}
