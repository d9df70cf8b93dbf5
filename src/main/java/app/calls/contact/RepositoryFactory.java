/*
 * Creates ContactInfoBuilder objects from a ContactRepository and a CallDao. get() fetches both
 * from stored providers, while newInstance takes them directly.
 */
package app.calls.contact;

import app.database.CallDao;

import javax.inject.Provider;

import contact2.ContactRepository;

import dagger.internal.Factory;

public final class RepositoryFactory implements Factory<ContactInfoBuilder> {
	private final Provider<ContactRepository> appProvider;

	private final Provider<CallDao> settingsProvider;

	public RepositoryFactory(Provider<ContactRepository> appProvider, Provider<CallDao> settingsProvider) {
		this.appProvider = appProvider;
		this.settingsProvider = settingsProvider;
	}

	public static RepositoryFactory create(Provider<ContactRepository> appProvider, Provider<CallDao> settingsProvider) {
		return new RepositoryFactory(appProvider, settingsProvider);
	}

	public static ContactInfoBuilder newInstance(ContactRepository app, CallDao settings) {
		return new ContactInfoBuilder(app, settings);
	}

	@Override
	public ContactInfoBuilder get() {
		// The providers are read in constructor order: appProvider yields the ContactRepository
		// and settingsProvider the CallDao. Each call builds a new ContactInfoBuilder.
		return newInstance(appProvider.get(), settingsProvider.get());
	}
}
