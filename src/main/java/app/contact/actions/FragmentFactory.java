/*
 * Builds a ContactActionsNavigator from a Fragment, a ContactActionRouter, a
 * ContactMeetingLauncher, a FragmentSmsNavigator, a ShareNavigator and a Gson. get() pulls one
 * value from each of the six providers in constructor order and passes them to newInstance, which
 * calls the navigator's constructor. No result is cached, so every call gives a new navigator.
 */
package app.contact.actions;

import androidx.fragment.app.Fragment;

import app.businesscard4.ShareNavigator;
import app.nortevex.ContactMeetingLauncher;
import app.dialer.ContactActionRouter;
import app.di.billing.FragmentSmsNavigator;

import javax.inject.Provider;

import com.google.gson.Gson;

import dagger.internal.Factory;

public final class FragmentFactory implements Factory<ContactActionsNavigator> {
    /**
     * Each field holds the type in its generic argument whatever its name: settingsStore holds the
     * Fragment, databaseHelper the router, analyticsTracker the meeting launcher, repository the
     * SMS navigator, rxBus the ShareNavigator and dialogHelper the Gson.
     */
    private final Provider<ContactMeetingLauncher> analyticsTracker;
    private final Provider<ContactActionRouter> databaseHelper;
    private final Provider<Gson> dialogHelper;
    private final Provider<FragmentSmsNavigator> repository;
    private final Provider<ShareNavigator> rxBus;
    private final Provider<Fragment> settingsStore;

    public FragmentFactory(Provider<Fragment> provider, Provider<ContactActionRouter> provider2, Provider<ContactMeetingLauncher> provider3, Provider<FragmentSmsNavigator> provider4, Provider<ShareNavigator> provider5, Provider<Gson> provider6) {
        this.settingsStore = provider;
        this.databaseHelper = provider2;
        this.analyticsTracker = provider3;
        this.repository = provider4;
        this.rxBus = provider5;
        this.dialogHelper = provider6;
    }

    public static FragmentFactory create(Provider<Fragment> provider, Provider<ContactActionRouter> provider2, Provider<ContactMeetingLauncher> provider3, Provider<FragmentSmsNavigator> provider4, Provider<ShareNavigator> provider5, Provider<Gson> provider6) {
        return new FragmentFactory(provider, provider2, provider3, provider4, provider5, provider6);
    }

    public static ContactActionsNavigator newInstance(Fragment fragment, ContactActionRouter router, ContactMeetingLauncher launcher, FragmentSmsNavigator smsNavigator, ShareNavigator navigator, Gson gson) {
        return new ContactActionsNavigator(fragment, router, launcher, smsNavigator, navigator, gson);
    }

    @Override
    public ContactActionsNavigator get() {
        return newInstance(this.settingsStore.get(), this.databaseHelper.get(), this.analyticsTracker.get(), this.repository.get(), this.rxBus.get(), this.dialogHelper.get());
    }
}
