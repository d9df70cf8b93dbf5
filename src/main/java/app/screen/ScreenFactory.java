/*
 * Builds ContactMeetingListViewModel objects from seven dependencies: a ContactRepository, a
 * ContactDisplayFormatter, a PhoneFormatter, an EventSink, a ContactMeetingCreatedDelegate, a
 * ContactLinkChanges and a ContactMeetingListArgs. Each dependency has its own stored provider.
 * get() resolves all seven and passes them to newInstance, which callers can also use directly.
 */
package app.screen;

import analytics.EventSink;

import app.nortevex.ContactMeetingCreatedDelegate;
import app.contacts3.ContactDisplayFormatter;
import app.contact.details.ContactLinkChanges;
import app.util2.PhoneFormatter;

import javax.inject.Provider;

import contact2.ContactRepository;

import dagger.internal.Factory;

public final class ScreenFactory implements Factory<ContactMeetingListViewModel> {
	private final Provider<ContactRepository> appProvider;

	private final Provider<ContactDisplayFormatter> configProvider;

	private final Provider<PhoneFormatter> storeProvider;

	private final Provider<EventSink> repositoryProvider;

	private final Provider<ContactMeetingCreatedDelegate> sessionProvider;

	private final Provider<ContactLinkChanges> preferencesProvider;

	/**
	 * Supplies the ContactMeetingListArgs, the last constructor argument.
	 */
	private final Provider<ContactMeetingListArgs> analyticsProvider;

	/**
	 * Nothing is resolved here; the providers are queried only in get().
	 */
	public ScreenFactory(Provider<ContactRepository> appProvider,
	                     Provider<ContactDisplayFormatter> configProvider,
	                     Provider<PhoneFormatter> storeProvider,
	                     Provider<EventSink> repositoryProvider,
	                     Provider<ContactMeetingCreatedDelegate> sessionProvider,
	                     Provider<ContactLinkChanges> preferencesProvider,
	                     Provider<ContactMeetingListArgs> analyticsProvider) {
		this.appProvider = appProvider;
		this.configProvider = configProvider;
		this.storeProvider = storeProvider;
		this.repositoryProvider = repositoryProvider;
		this.sessionProvider = sessionProvider;
		this.preferencesProvider = preferencesProvider;
		this.analyticsProvider = analyticsProvider;
	}

	public static ScreenFactory create(Provider<ContactRepository> appProvider,
	                                   Provider<ContactDisplayFormatter> configProvider,
	                                   Provider<PhoneFormatter> storeProvider,
	                                   Provider<EventSink> repositoryProvider,
	                                   Provider<ContactMeetingCreatedDelegate> sessionProvider,
	                                   Provider<ContactLinkChanges> preferencesProvider,
	                                   Provider<ContactMeetingListArgs> analyticsProvider) {
		return new ScreenFactory(appProvider, configProvider, storeProvider, repositoryProvider, sessionProvider, preferencesProvider, analyticsProvider);
	}

	/**
	 * Parameter names do not follow the types: repository is the EventSink, session the
	 * ContactMeetingCreatedDelegate, preferences the ContactLinkChanges and analytics the
	 * ContactMeetingListArgs. They are matched to the constructor by position.
	 */
	public static ContactMeetingListViewModel newInstance(ContactRepository app,
	                                               ContactDisplayFormatter config, PhoneFormatter store, EventSink repository,
	                                               ContactMeetingCreatedDelegate session, ContactLinkChanges preferences,
	                                               ContactMeetingListArgs analytics) {
		return new ContactMeetingListViewModel(app, config, store, repository, session, preferences, analytics);
	}

	@Override
	public ContactMeetingListViewModel get() {
		// Each call queries every provider once, in constructor order, and yields a new view
		// model. configProvider supplies the ContactDisplayFormatter, storeProvider the
		// PhoneFormatter, repositoryProvider the EventSink, sessionProvider the delegate,
		// preferencesProvider the ContactLinkChanges and analyticsProvider the
		// ContactMeetingListArgs.
		return newInstance(appProvider.get(), configProvider.get(), storeProvider.get(), repositoryProvider.get(), sessionProvider.get(), preferencesProvider.get(), analyticsProvider.get());
	}
}
