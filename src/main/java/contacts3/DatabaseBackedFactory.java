/*
 * Dagger factory that creates ContactDataCleaner objects from providers of user storage, the
 * AppDatabase, a logo cache, a pager controller, a device-contacts hash store and a purchase
 * controller. get resolves all six providers and forwards them to newInstance, which calls the
 * cleaner's constructor in the same order. The factory holds only the providers, never a cleaner.
 */
package contacts3;

import ai.sync.calls.calls.data.AppDatabase;

import app.context.di.UserStorage;
import app.contacts4.DeviceContactsHashStore;
import app.di.purchases.PurchaseController;
import app.feed.pager.PagerController;
import app.logo.LogoCache;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class DatabaseBackedFactory implements Factory<ContactDataCleaner> {
  private final Provider<UserStorage> userStorage;

  /**
   * The database arrives through a provider like every other dependency, so it is not resolved
   * until get runs.
   */
  private final Provider<AppDatabase> database;

  private final Provider<LogoCache> logoCache;

  private final Provider<PagerController> pagerController;

  private final Provider<DeviceContactsHashStore> deviceContactsHashStore;

  private final Provider<PurchaseController> purchaseController;

  public DatabaseBackedFactory(Provider<UserStorage> userStorage, Provider<AppDatabase> database,
      Provider<LogoCache> logoCache, Provider<PagerController> pagerController,
      Provider<DeviceContactsHashStore> deviceContactsHashStore,
      Provider<PurchaseController> purchaseController) {
    this.userStorage = userStorage;
    this.database = database;
    this.logoCache = logoCache;
    this.pagerController = pagerController;
    this.deviceContactsHashStore = deviceContactsHashStore;
    this.purchaseController = purchaseController;
  }

  public static DatabaseBackedFactory create(Provider<UserStorage> userStorage,
      Provider<AppDatabase> database, Provider<LogoCache> logoCache,
      Provider<PagerController> pagerController,
      Provider<DeviceContactsHashStore> deviceContactsHashStore,
      Provider<PurchaseController> purchaseController) {
    return new DatabaseBackedFactory(userStorage, database, logoCache, pagerController, deviceContactsHashStore, purchaseController);
  }

  public static ContactDataCleaner newInstance(UserStorage userStorage, AppDatabase database,
      LogoCache logoCache, PagerController pagerController,
      DeviceContactsHashStore deviceContactsHashStore, PurchaseController purchaseController) {
    // Arguments are passed by position, so this order must match the ContactDataCleaner
    // constructor exactly.
    return new ContactDataCleaner(userStorage, database, logoCache, pagerController, deviceContactsHashStore, purchaseController);
  }

  @Override
  public ContactDataCleaner get() {
    // Provider order here tracks the newInstance signature, and every call returns a new
    // ContactDataCleaner.
    return newInstance(userStorage.get(), database.get(), logoCache.get(), pagerController.get(), deviceContactsHashStore.get(), purchaseController.get());
  }
}
