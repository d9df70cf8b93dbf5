/*
 * Builds an SmsSendTimeRepository around the SmsSendTimeDao that its provider supplies. get() asks
 * the provider and constructs a new repository each time.
 */
package app.sms.data;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SmsSendTimeStoreFactory implements Factory<SmsSendTimeRepository> {
  private final Provider<SmsSendTimeDao> dbProvider;

  public SmsSendTimeStoreFactory(Provider<SmsSendTimeDao> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public SmsSendTimeRepository get() {
    return provideStore(dbProvider.get());
  }

  public static SmsSendTimeStoreFactory create(Provider<SmsSendTimeDao> dbProvider) {
    return new SmsSendTimeStoreFactory(dbProvider);
  }

  /**
   * Lets a caller that already has a DAO build the repository without going through a provider.
   */
  public static SmsSendTimeRepository provideStore(SmsSendTimeDao db) {
    return new SmsSendTimeRepository(db);
  }
}
