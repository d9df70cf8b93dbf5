/*
 * Builds SyncConverter objects for Dagger from a PhoneFormatter, a
 * ContactExtendedRemoteDataConverter and a SimCardManager; ContactSourceFactory wraps the result
 * into a CallerContactsConverter. get resolves the three providers per call and passes them
 * through newInstance.
 */
package app.calllog.merge;

import ai.sync.calls.common.data.contacts.converter.ContactExtendedRemoteDataConverter;

import app.sim.SimCardManager;

import app.util2.PhoneFormatter;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ContactSyncFactory implements Factory<SyncConverter> {
  private final Provider<PhoneFormatter> prefsProvider;

  private final Provider<ContactExtendedRemoteDataConverter> converterProvider;

  private final Provider<SimCardManager> mapperProvider;

  public ContactSyncFactory(Provider<PhoneFormatter> prefsProvider,
      Provider<ContactExtendedRemoteDataConverter> converterProvider,
      Provider<SimCardManager> mapperProvider) {
    this.prefsProvider = prefsProvider;
    this.converterProvider = converterProvider;
    this.mapperProvider = mapperProvider;
  }

  public static ContactSyncFactory create(Provider<PhoneFormatter> prefsProvider,
      Provider<ContactExtendedRemoteDataConverter> converterProvider,
      Provider<SimCardManager> mapperProvider) {
    return new ContactSyncFactory(prefsProvider, converterProvider, mapperProvider);
  }

  public static SyncConverter newInstance(PhoneFormatter prefs,
      ContactExtendedRemoteDataConverter converter, SimCardManager simCardManager) {
    // The SimCardManager comes from mapperProvider and goes into the third constructor slot; keep
    // positions aligned when adding dependencies.
    return new SyncConverter(prefs, converter, simCardManager);
  }

  @Override
  public SyncConverter get() {
    return newInstance(prefsProvider.get(), converterProvider.get(), mapperProvider.get());
  }
}
