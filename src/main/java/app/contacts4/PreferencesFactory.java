/*
 * Supplies DeviceContactsHashStore objects to Dagger. Each get resolves a SharedPreferences
 * instance and wraps it in a new store. CallRepositoryFactory takes the store as one of the
 * importer's inputs.
 */
package app.contacts4;

import android.content.SharedPreferences;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PreferencesFactory implements Factory<DeviceContactsHashStore> {
  private final Provider<SharedPreferences> statePrefs;

  public PreferencesFactory(Provider<SharedPreferences> statePrefs) {
    this.statePrefs = statePrefs;
  }

  public static PreferencesFactory create(Provider<SharedPreferences> statePrefs) {
    return new PreferencesFactory(statePrefs);
  }

  public static DeviceContactsHashStore newInstance(SharedPreferences statePrefs) {
    return new DeviceContactsHashStore(statePrefs);
  }

  @Override
  public DeviceContactsHashStore get() {
    // Each call builds a new store object. Stores built over the same SharedPreferences share
    // whatever is saved there.
    return newInstance(statePrefs.get());
  }
}
