/*
 * Creates ContactInfoFetcher objects that wrap a SelectedPhoneRepository, taken from the stored
 * provider in get() or passed straight to newInstance.
 */
package app.calls.contact;

import javax.inject.Provider;

import dagger.internal.Factory;

import selectedphone.SelectedPhoneRepository;

public final class ServiceFactory implements Factory<ContactInfoFetcher> {
	private final Provider<SelectedPhoneRepository> dependencyProvider;

	public ServiceFactory(Provider<SelectedPhoneRepository> dependencyProvider) {
		this.dependencyProvider = dependencyProvider;
	}

	public static ServiceFactory create(Provider<SelectedPhoneRepository> dependencyProvider) {
		return new ServiceFactory(dependencyProvider);
	}

	public static ContactInfoFetcher newInstance(SelectedPhoneRepository dependency) {
		return new ContactInfoFetcher(dependency);
	}

	@Override
	public ContactInfoFetcher get() {
		// Nothing is cached here: every call queries the provider and constructs a new
		// ContactInfoFetcher.
		return newInstance(dependencyProvider.get());
	}
}
