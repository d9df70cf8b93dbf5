/*
 * Produces BackupSharer objects from a Context, a UserStorage and a SharedPreferences, each taken
 * from its own provider. get asks the three providers in that order and passes the values to
 * newInstance. newInstance constructs a new BackupSharer every time, and the factory keeps no
 * built instance.
 */
package app.backup;

import android.content.Context;
import android.content.SharedPreferences;

import app.context.di.UserStorage;

import dagger.internal.Factory;

public final class BackupStorageFactory implements Factory<BackupSharer> {
  private final javax.inject.Provider<Context> contextProvider;

  private final javax.inject.Provider<UserStorage> apiProvider;

  private final javax.inject.Provider<SharedPreferences> preferencesProvider;

  public BackupStorageFactory(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<UserStorage> apiProvider, javax.inject.Provider<SharedPreferences> preferencesProvider) {
    this.contextProvider = contextProvider;
    this.apiProvider = apiProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static BackupStorageFactory create(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<UserStorage> apiProvider, javax.inject.Provider<SharedPreferences> preferencesProvider) {
    return new BackupStorageFactory(contextProvider, apiProvider, preferencesProvider);
  }

  /**
   * Can be called without providers when all three dependencies are already at hand.
   */
  public static BackupSharer newInstance(Context context, UserStorage api,
      SharedPreferences preferences) {
    return new BackupSharer(context, api, preferences);
  }

  @Override
  public BackupSharer get() {
    return newInstance(contextProvider.get(), apiProvider.get(), preferencesProvider.get());
  }
}
