/*
 * Creates DialpadViewModel for Dagger from ten providers. They include a Context, contact search,
 * call history loading and saving, last-call names, phone formatting, a query holder, an event
 * sink, a DialpadItemMapper (the type ContextServiceFactory produces) and the dialer arguments of
 * DialerFragment. create stores the providers, and get() resolves every one on each call.
 * newInstance passes the values to the view model constructor in its parameter order.
 */
package dialer.ui;

import android.content.Context;

import app.calls.search.CallHistoryLoader;
import app.calls.search.ContactHistorySaver;
import app.calls.search.ContactSearchProvider;
import app.calls.search.LastCallNameSource;
import app.search.QueryHolder;
import app.util2.PhoneFormatter;

import analytics.EventSink;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class HostPresenterFactory implements Factory<DialpadViewModel> {
    private final Provider<CallHistoryLoader> callHistoryLoaderProvider;
    private final Provider<ContactHistorySaver> contactHistorySaverProvider;
    private final Provider<QueryHolder> queryHolderProvider;
    private final Provider<ContactSearchProvider> contactSearchProviderProvider;
    private final Provider<DialpadItemMapper> dialpadItemMapperProvider;
    /**
     * The dialer arguments arrive through a provider like any other dependency, so the view model
     * receives whatever DialerArgs instance that provider yields when get() runs.
     */
    private final Provider<DialerFragment.DialerArgs> dialerArgsProvider;

    private final Provider<Context> contextProvider;

    private final Provider<EventSink> eventSinkProvider;
    private final Provider<LastCallNameSource> lastCallNameSourceProvider;
    private final Provider<PhoneFormatter> phoneFormatterProvider;

    /**
     * The parameter order is Context, search, history loader, history saver, last-call names,
     * formatter, item mapper, query holder, event sink, dialer args. The fields are declared in
     * another order, so these assignments are what tie each position to its field.
     */
    public HostPresenterFactory(Provider<Context> provider, Provider<ContactSearchProvider> provider2, Provider<CallHistoryLoader> provider3, Provider<ContactHistorySaver> provider4, Provider<LastCallNameSource> provider5, Provider<PhoneFormatter> provider6, Provider<DialpadItemMapper> provider7, Provider<QueryHolder> provider8, Provider<EventSink> provider9, Provider<DialerFragment.DialerArgs> provider10) {
        this.contextProvider = provider;
        this.contactSearchProviderProvider = provider2;
        this.callHistoryLoaderProvider = provider3;
        this.contactHistorySaverProvider = provider4;
        this.lastCallNameSourceProvider = provider5;
        this.phoneFormatterProvider = provider6;
        this.dialpadItemMapperProvider = provider7;
        this.queryHolderProvider = provider8;
        this.eventSinkProvider = provider9;
        this.dialerArgsProvider = provider10;
    }

    public static HostPresenterFactory create(Provider<Context> provider, Provider<ContactSearchProvider> provider2, Provider<CallHistoryLoader> provider3, Provider<ContactHistorySaver> provider4, Provider<LastCallNameSource> provider5, Provider<PhoneFormatter> provider6, Provider<DialpadItemMapper> provider7, Provider<QueryHolder> provider8, Provider<EventSink> provider9, Provider<DialerFragment.DialerArgs> provider10) {
        return new HostPresenterFactory(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9, provider10);
    }

    public static DialpadViewModel newInstance(Context context, ContactSearchProvider contactSearchProvider, CallHistoryLoader callHistoryLoader, ContactHistorySaver contactHistorySaver, LastCallNameSource lastCallNameSource, PhoneFormatter phoneFormatter, DialpadItemMapper dialpadItemMapper, QueryHolder queryHolder, EventSink eventSink, DialerFragment.DialerArgs dialerArgs) {
        return new DialpadViewModel(context, contactSearchProvider, callHistoryLoader, contactHistorySaver, lastCallNameSource, phoneFormatter, dialpadItemMapper, queryHolder, eventSink, dialerArgs);
    }

    @Override // javax.inject.Provider
    public DialpadViewModel get() {
        // Resolves all ten providers in constructor order and returns a new DialpadViewModel.
        // Every parameter type differs, so a misplaced argument is a compile error rather than a
        // silent swap.
        return newInstance(this.contextProvider.get(), this.contactSearchProviderProvider.get(), this.callHistoryLoaderProvider.get(), this.contactHistorySaverProvider.get(), this.lastCallNameSourceProvider.get(), this.phoneFormatterProvider.get(), this.dialpadItemMapperProvider.get(), this.queryHolderProvider.get(), this.eventSinkProvider.get(), this.dialerArgsProvider.get());
    }
}
