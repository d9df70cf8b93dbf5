package app.contact.actions;

import androidx.fragment.app.Fragment;

import app.businesscard4.ShareNavigator;
import app.nortevex.NorteVexLauncher;
import app.dialer.ContactActionRouter;
import app.di.billing.FragmentSmsNavigator;

import bq.a_2;

import com.google.gson.Gson;

import pp.d_2;

/**
 * Each get() builds a new ContactActionsNavigator; this factory caches no instance.
 */
public final class FragmentFactory implements d_2<ContactActionsNavigator> {
    private final a_2<NorteVexLauncher> analyticsTracker;
    private final a_2<ContactActionRouter> databaseHelper;
    private final a_2<Gson> dialogHelper;
    private final a_2<FragmentSmsNavigator> repository;
    private final a_2<ShareNavigator> rxBus;
    /**
     * Each field's type, not its name, tells which dependency it supplies. For example,
     * settingsStore supplies the Fragment, dialogHelper the Gson and analyticsTracker the
     * NorteVexLauncher.
     */
    private final a_2<Fragment> settingsStore;

    public FragmentFactory(a_2<Fragment> provider, a_2<ContactActionRouter> provider2, a_2<NorteVexLauncher> provider3, a_2<FragmentSmsNavigator> provider4, a_2<ShareNavigator> provider5, a_2<Gson> provider6) {
        this.settingsStore = provider;
        this.databaseHelper = provider2;
        this.analyticsTracker = provider3;
        this.repository = provider4;
        this.rxBus = provider5;
        this.dialogHelper = provider6;
    }

    public static FragmentFactory create(a_2<Fragment> provider, a_2<ContactActionRouter> provider2, a_2<NorteVexLauncher> provider3, a_2<FragmentSmsNavigator> provider4, a_2<ShareNavigator> provider5, a_2<Gson> provider6) {
        return new FragmentFactory(provider, provider2, provider3, provider4, provider5, provider6);
    }

    public static ContactActionsNavigator newInstance(Fragment fragment, ContactActionRouter router, NorteVexLauncher launcher, FragmentSmsNavigator smsNavigator, ShareNavigator navigator, Gson gson) {
        return new ContactActionsNavigator(fragment, router, launcher, smsNavigator, navigator, gson);
    }

    @Override
    public ContactActionsNavigator get() {
        // Each provider is read once per call, in constructor argument order.
        return newInstance(this.settingsStore.get(), this.databaseHelper.get(), this.analyticsTracker.get(), this.repository.get(), this.rxBus.get(), this.dialogHelper.get());
    }
}
