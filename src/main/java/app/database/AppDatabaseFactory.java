/*
 * Supplies the AppDatabase by passing the App obtained from appProvider to DatabaseModule's
 * createDatabase. get resolves the App and asks the module again on every call, and this factory
 * keeps no database itself.
 */
package app.database;

import ai.sync.calls.App;
import ai.sync.calls.calls.data.AppDatabase;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppDatabaseFactory implements Factory<AppDatabase> {
  private final DatabaseModule module;

  private final Provider<App> appProvider;

  public AppDatabaseFactory(DatabaseModule module, Provider<App> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  public static AppDatabaseFactory create(DatabaseModule module,
      Provider<App> appProvider) {
    return new AppDatabaseFactory(module, appProvider);
  }

  public static AppDatabase provideAppDatabase(DatabaseModule module, App app) {
    // checkNotNullFromProvides throws NullPointerException when createDatabase returns null and
    // otherwise returns the value unchanged.
    return Preconditions.checkNotNullFromProvides(module.createDatabase(app));
  }

  @Override
  public AppDatabase get() {
    return provideAppDatabase(module, appProvider.get());
  }
}
