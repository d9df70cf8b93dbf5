/*
 * Builds EditCustomFieldsViewModel objects from eight dependencies: a ContactRepository, a
 * CustomFieldStore, a CustomFieldRepository, a CustomFieldsEditor, a SyncLocalCallsUseCase, the
 * view model's own Arguments type, a PhoneFormatter and a CreateContactArgs. The factory only
 * keeps providers. get() resolves each of them and hands the values to newInstance, which can also
 * be called with objects the caller already has.
 */
package app.settings;

import app.contacts.di.SyncLocalCallsUseCase;
import contact.create.CreateContactArgs;
import app.customfield.data.CustomFieldRepository;
import app.customfield.data.CustomFieldStore;
import app.util2.PhoneFormatter;

import javax.inject.Provider;

import contact2.ContactRepository;

import torsalin.CustomFieldsEditor;

import dagger.internal.Factory;

public final class SettingsFactory implements Factory<EditCustomFieldsViewModel> {
	private final Provider<ContactRepository> appProvider;

	private final Provider<CustomFieldStore> storageProvider;

	private final Provider<CustomFieldRepository> cacheProvider;

	private final Provider<CustomFieldsEditor> networkProvider;

	private final Provider<SyncLocalCallsUseCase> ioProvider;

	/**
	 * Supplies EditCustomFieldsViewModel.Arguments, the nested argument type the view model is
	 * built with.
	 */
	private final Provider<EditCustomFieldsViewModel.Arguments> configProvider;

	private final Provider<PhoneFormatter> stateProvider;

	private final Provider<CreateContactArgs> logProvider;

	/**
	 * Holds the providers without calling any of them, so building the factory fetches nothing.
	 */
	public SettingsFactory(Provider<ContactRepository> appProvider,
	                       Provider<CustomFieldStore> storageProvider,
	                       Provider<CustomFieldRepository> cacheProvider,
	                       Provider<CustomFieldsEditor> networkProvider,
	                       Provider<SyncLocalCallsUseCase> ioProvider,
	                       Provider<EditCustomFieldsViewModel.Arguments> configProvider,
	                       Provider<PhoneFormatter> stateProvider,
	                       Provider<CreateContactArgs> logProvider) {
		this.appProvider = appProvider;
		this.storageProvider = storageProvider;
		this.cacheProvider = cacheProvider;
		this.networkProvider = networkProvider;
		this.ioProvider = ioProvider;
		this.configProvider = configProvider;
		this.stateProvider = stateProvider;
		this.logProvider = logProvider;
	}

	public static SettingsFactory create(Provider<ContactRepository> appProvider,
	                                     Provider<CustomFieldStore> storageProvider,
	                                     Provider<CustomFieldRepository> cacheProvider,
	                                     Provider<CustomFieldsEditor> networkProvider,
	                                     Provider<SyncLocalCallsUseCase> ioProvider,
	                                     Provider<EditCustomFieldsViewModel.Arguments> configProvider,
	                                     Provider<PhoneFormatter> stateProvider,
	                                     Provider<CreateContactArgs> logProvider) {
		return new SettingsFactory(appProvider, storageProvider, cacheProvider, networkProvider, ioProvider, configProvider, stateProvider, logProvider);
	}

	/**
	 * Names come from the fields rather than the types: storage is the CustomFieldStore, cache the
	 * CustomFieldRepository, network the CustomFieldsEditor, io the SyncLocalCallsUseCase, config
	 * the Arguments, state the PhoneFormatter and log the CreateContactArgs.
	 */
	public static EditCustomFieldsViewModel newInstance(ContactRepository app,
	                                                    CustomFieldStore storage, CustomFieldRepository cache,
	                                                    CustomFieldsEditor network, SyncLocalCallsUseCase io,
	                                                    EditCustomFieldsViewModel.Arguments config,
	                                                    PhoneFormatter state, CreateContactArgs log) {
		return new EditCustomFieldsViewModel(app, storage, cache, network, io, config, state, log);
	}

	@Override
	public EditCustomFieldsViewModel get() {
		// Each call asks all eight providers once, in constructor order, and returns a new view
		// model. Because values are fetched per call, two results share an object only if a
		// provider itself returns the same one.
		return newInstance(appProvider.get(), storageProvider.get(), cacheProvider.get(), networkProvider.get(), ioProvider.get(), configProvider.get(), stateProvider.get(), logProvider.get());
	}
}
