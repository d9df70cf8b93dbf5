/*
 * Dagger factory that hands out an RxPermissions instance for a contact-details activity of type T
 * by passing the resolved activity to the ContactDetailsFactories module. No instance is kept, so
 * each get() asks the module again and may return a different object.
 */
package app.contact.details;

import ai.sync.calls.activity.call.info.BaseContactDetailsActivity;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies com.tbruyelle.rxpermissions2.RxPermissions through module.createActionsPresenter, despite the factory being named for
 * permissions. When tracing, follow the module call.
 */
public final class ProvidePermissionsFactory<T extends BaseContactDetailsActivity> implements Factory<com.tbruyelle.rxpermissions2.RxPermissions> {
    private final Provider<T> activityProvider;
    private final ContactDetailsFactories<T> module;

    public ProvidePermissionsFactory(ContactDetailsFactories<T> module, Provider<T> activityProvider) {
        this.module = module;
        this.activityProvider = activityProvider;
    }

    public static <T extends BaseContactDetailsActivity> ProvidePermissionsFactory<T> create(ContactDetailsFactories<T> module, Provider<T> activityProvider) {
        return new ProvidePermissionsFactory<>(module, activityProvider);
    }

    /**
     * Takes an already-resolved activity. When the module returns null, checkNotNullFromProvides
     * throws a NullPointerException instead of handing null to the injection site.
     */
    public static <T extends BaseContactDetailsActivity> com.tbruyelle.rxpermissions2.RxPermissions providePermissions(ContactDetailsFactories<T> module, T activity) {
        return Preconditions.checkNotNullFromProvides(module.createActionsPresenter(activity));
    }

    @Override
    public com.tbruyelle.rxpermissions2.RxPermissions get() {
        return providePermissions(this.module, this.activityProvider.get());
    }
}
