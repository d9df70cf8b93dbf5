/*
 * Creates ContactRemover objects that each wrap a SelectedPhoneRepository. get() takes the
 * repository from the stored provider, while newInstance takes one the caller already holds.
 */
package app.calls.contact;

import javax.inject.Provider;

import dagger.internal.Factory;

import selectedphone.SelectedPhoneRepository;

public final class GatewayFactory implements Factory<ContactRemover> {
	private final Provider<SelectedPhoneRepository> dependencyProvider;

	public GatewayFactory(Provider<SelectedPhoneRepository> dependencyProvider) {
		this.dependencyProvider = dependencyProvider;
	}

	public static GatewayFactory create(Provider<SelectedPhoneRepository> dependencyProvider) {
		return new GatewayFactory(dependencyProvider);
	}

	public static ContactRemover newInstance(SelectedPhoneRepository dependency) {
		return new ContactRemover(dependency);
	}

	@Override
	public ContactRemover get() {
		// The provider is asked again on every call, and a new ContactRemover is built each time.
		return newInstance(dependencyProvider.get());
	}
}
