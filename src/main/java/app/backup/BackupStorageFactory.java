package app.backup;

import android.content.Context;
import android.content.SharedPreferences;

import app.context.di.UserStorage;

import pp.d_2;

/**
 * Builds a BackupSharer. apiProvider supplies a UserStorage, not an API client.
 */
public final class BackupStorageFactory implements d_2<BackupSharer> {
  private final bq.a_2<Context> contextProvider;

  private final bq.a_2<UserStorage> apiProvider;

  private final bq.a_2<SharedPreferences> preferencesProvider;

  public BackupStorageFactory(bq.a_2<Context> contextProvider,
      bq.a_2<UserStorage> apiProvider, bq.a_2<SharedPreferences> preferencesProvider) {
    this.contextProvider = contextProvider;
    this.apiProvider = apiProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static BackupStorageFactory create(bq.a_2<Context> contextProvider,
      bq.a_2<UserStorage> apiProvider, bq.a_2<SharedPreferences> preferencesProvider) {
    return new BackupStorageFactory(contextProvider, apiProvider, preferencesProvider);
  }

  public static BackupSharer newInstance(Context context, UserStorage api,
      SharedPreferences preferences) {
    // The order is Context, UserStorage, SharedPreferences, matching the BackupSharer constructor.
    // Each get() builds a new instance.
    return new BackupSharer(context, api, preferences);
  }

  @Override
  public BackupSharer get() {
    return newInstance(contextProvider.get(), apiProvider.get(), preferencesProvider.get());
  }
}
