/*
 * Creates ContactPhoneLinker objects around a SelectedPhoneRepository. The constructor and create
 * only store the provider, which is not queried until get() runs.
 */
package app.calls.contact;

import javax.inject.Provider;

import dagger.internal.Factory;

import selectedphone.SelectedPhoneRepository;

public final class HelperFactory implements Factory<ContactPhoneLinker> {
	private final Provider<SelectedPhoneRepository> dependencyProvider;

	public HelperFactory(Provider<SelectedPhoneRepository> dependencyProvider) {
		this.dependencyProvider = dependencyProvider;
	}

	public static HelperFactory create(Provider<SelectedPhoneRepository> dependencyProvider) {
		return new HelperFactory(dependencyProvider);
	}

	public static ContactPhoneLinker newInstance(SelectedPhoneRepository dependency) {
		return new ContactPhoneLinker(dependency);
	}

	@Override
	public ContactPhoneLinker get() {
		// Each call fetches the repository afresh and returns a separate ContactPhoneLinker;
		// newInstance does not use the provider at all.
		return newInstance(dependencyProvider.get());
	}
}
