/*
 * Builds a DuringCallPresenter from fourteen dependencies, each drawn from its own provider. get()
 * asks every provider for a value in declaration order and hands the values to the static
 * createPresenter, which calls the DuringCallPresenter constructor in the same order. The
 * constructor and create only store the providers, so no dependency is resolved until get() runs.
 * Each get() produces a new presenter.
 */
package app.fullreport.di2;

import android.content.Context;

import ai.sync.calls.billing.SubscriptionBillingManager;
import analytics.EventSink;
import app.calls.di.ChooseTabUseCase;
import app.calls2.CallStateStore;
import app.contacts.lookup.PhoneLookupService;
import app.contacts3.ContactDisplayFormatter;
import app.database.CallDao;
import app.di.singletons.TabChangeSource;
import app.di.singletons.TagChangeSource;
import app.factory.context.ContactNavigator;
import app.inject.presenter.DuringCallInfoSource;
import app.tags.TagLimiter;
import app.util2.PhoneFormatter;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class FeatureFactory implements Factory<DuringCallPresenter> {
    private final Provider<Context> contextProvider;

    private final Provider<DuringCallInfoSource> duringCallInfoSourceProvider;

    private final Provider<PhoneLookupService> phoneLookupServiceProvider;

    /**
     * TabChangeSource and TagChangeSource differ by one letter, so keep each provider paired with
     * its matching parameter when editing.
     */
    private final Provider<TabChangeSource> tabChangeSourceProvider;

    private final Provider<TagChangeSource> tagChangeSourceProvider;

    private final Provider<ChooseTabUseCase> chooseTabUseCaseProvider;

    private final Provider<TagLimiter> tagLimiterProvider;

    private final Provider<ContactNavigator> contactNavigatorProvider;

    /**
     * Supplies a PhoneFormatter despite the settings name. It becomes the ninth value passed to
     * the presenter.
     */
    private final Provider<PhoneFormatter> settingsProvider;

    private final Provider<CallStateStore> callStateStoreProvider;

    /**
     * Supplies the EventSink. It and the CallDao that follows are the eleventh and twelfth values
     * passed to the presenter.
     */
    private final Provider<EventSink> eventSinkProvider;

    private final Provider<CallDao> callDaoProvider;

    private final Provider<SubscriptionBillingManager> billingProvider;

    private final Provider<ContactDisplayFormatter> contactDisplayFormatterProvider;

    /**
     * Stores the fourteen providers without calling any of them, so building the factory creates
     * no dependencies. The parameter order here and in create must stay aligned with the field
     * assignments below.
     */
    public FeatureFactory(Provider<Context> contextProvider,
            Provider<DuringCallInfoSource> duringCallInfoSourceProvider,
            Provider<PhoneLookupService> phoneLookupServiceProvider, Provider<TabChangeSource> tabChangeSourceProvider,
            Provider<TagChangeSource> tagChangeSourceProvider, Provider<ChooseTabUseCase> chooseTabUseCaseProvider,
            Provider<TagLimiter> tagLimiterProvider, Provider<ContactNavigator> contactNavigatorProvider,
            Provider<PhoneFormatter> settingsProvider,
            Provider<CallStateStore> callStateStoreProvider, Provider<EventSink> eventSinkProvider,
            Provider<CallDao> callDaoProvider,
            Provider<SubscriptionBillingManager> billingProvider,
            Provider<ContactDisplayFormatter> contactDisplayFormatterProvider) {
        this.contextProvider = contextProvider;
        this.duringCallInfoSourceProvider = duringCallInfoSourceProvider;
        this.phoneLookupServiceProvider = phoneLookupServiceProvider;
        this.tabChangeSourceProvider = tabChangeSourceProvider;
        this.tagChangeSourceProvider = tagChangeSourceProvider;
        this.chooseTabUseCaseProvider = chooseTabUseCaseProvider;
        this.tagLimiterProvider = tagLimiterProvider;
        this.contactNavigatorProvider = contactNavigatorProvider;
        this.settingsProvider = settingsProvider;
        this.callStateStoreProvider = callStateStoreProvider;
        this.eventSinkProvider = eventSinkProvider;
        this.callDaoProvider = callDaoProvider;
        this.billingProvider = billingProvider;
        this.contactDisplayFormatterProvider = contactDisplayFormatterProvider;
    }

    /**
     * Static entry point that forwards its arguments unchanged to the constructor. Its argument
     * list must keep the same order as the constructor's parameters.
     */
    public static FeatureFactory create(Provider<Context> contextProvider,
            Provider<DuringCallInfoSource> duringCallInfoSourceProvider,
            Provider<PhoneLookupService> phoneLookupServiceProvider, Provider<TabChangeSource> tabChangeSourceProvider,
            Provider<TagChangeSource> tagChangeSourceProvider, Provider<ChooseTabUseCase> chooseTabUseCaseProvider,
            Provider<TagLimiter> tagLimiterProvider, Provider<ContactNavigator> contactNavigatorProvider,
            Provider<PhoneFormatter> settingsProvider,
            Provider<CallStateStore> callStateStoreProvider, Provider<EventSink> eventSinkProvider,
            Provider<CallDao> callDaoProvider,
            Provider<SubscriptionBillingManager> billingProvider,
            Provider<ContactDisplayFormatter> contactDisplayFormatterProvider) {
        return new FeatureFactory(contextProvider, duringCallInfoSourceProvider, phoneLookupServiceProvider, tabChangeSourceProvider, tagChangeSourceProvider, chooseTabUseCaseProvider, tagLimiterProvider, contactNavigatorProvider, settingsProvider, callStateStoreProvider, eventSinkProvider, callDaoProvider, billingProvider, contactDisplayFormatterProvider);
    }

    /**
     * Lets the presenter be built from values that are already resolved, with no providers
     * involved. It passes all fourteen values positionally to DuringCallPresenter.
     */
    public static DuringCallPresenter createPresenter(Context context,
            DuringCallInfoSource duringCallInfoSource, PhoneLookupService phoneLookupService,
            TabChangeSource tabChangeSource, TagChangeSource tagChangeSource, ChooseTabUseCase chooseTabUseCase, TagLimiter tagLimiter,
            ContactNavigator contactNavigator, PhoneFormatter settings, CallStateStore callStateStore,
            EventSink eventSink, CallDao callDao, SubscriptionBillingManager billingManager,
            ContactDisplayFormatter contactDisplayFormatter) {
        // This call relies on the DuringCallPresenter constructor taking these fourteen values in
        // exactly this order. Reordering only one side would pair values with the wrong
        // parameters.
        return new DuringCallPresenter(context, duringCallInfoSource, phoneLookupService, tabChangeSource, tagChangeSource, chooseTabUseCase, tagLimiter, contactNavigator, settings, callStateStore, eventSink, callDao, billingManager, contactDisplayFormatter);
    }

    @Override
    public DuringCallPresenter get() {
        // Java evaluates these arguments left to right, so the providers are called from
        // contextProvider through contactDisplayFormatterProvider in that order. If one of them
        // throws, the providers after it are not called and no presenter is built.
        return createPresenter(contextProvider.get(), duringCallInfoSourceProvider.get(), phoneLookupServiceProvider.get(), tabChangeSourceProvider.get(), tagChangeSourceProvider.get(), chooseTabUseCaseProvider.get(), tagLimiterProvider.get(), contactNavigatorProvider.get(), settingsProvider.get(), callStateStoreProvider.get(), eventSinkProvider.get(), callDaoProvider.get(), billingProvider.get(), contactDisplayFormatterProvider.get());
    }
}
