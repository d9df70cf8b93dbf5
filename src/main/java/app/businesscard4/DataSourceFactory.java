/*
 * Creates MessagesSyncer for Dagger from four providers: context, BusinessCardMessageApi,
 * BusinessCardMessageDao and user storage. create captures the providers, get resolves them in
 * order, and newInstance passes them unchanged to the syncer constructor.
 */
package app.businesscard4;

import android.content.Context;

import app.businesscard2.BusinessCardMessageApi;
import app.businesscard3.BusinessCardMessageDao;
import app.context.di.UserStorage;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class DataSourceFactory implements Factory<MessagesSyncer> {
  private final Provider<Context> contextProvider;

  private final Provider<BusinessCardMessageApi> businessCardMessageApiProvider;

  private final Provider<BusinessCardMessageDao> businessCardMessageDaoProvider;

  private final Provider<UserStorage> userStorageProvider;

  public DataSourceFactory(Provider<Context> contextProvider,
      Provider<BusinessCardMessageApi> businessCardMessageApiProvider, Provider<BusinessCardMessageDao> businessCardMessageDaoProvider,
      Provider<UserStorage> userStorageProvider) {
    this.contextProvider = contextProvider;
    this.businessCardMessageApiProvider = businessCardMessageApiProvider;
    this.businessCardMessageDaoProvider = businessCardMessageDaoProvider;
    this.userStorageProvider = userStorageProvider;
  }

  /**
   * Resolves context, message API, message DAO and user storage in that order and returns a new
   * syncer on each call; nothing is cached here.
   */
  @Override
  public MessagesSyncer get() {
    return newInstance(contextProvider.get(), businessCardMessageApiProvider.get(), businessCardMessageDaoProvider.get(), userStorageProvider.get());
  }

  public static DataSourceFactory create(Provider<Context> contextProvider,
      Provider<BusinessCardMessageApi> businessCardMessageApiProvider, Provider<BusinessCardMessageDao> businessCardMessageDaoProvider,
      Provider<UserStorage> userStorageProvider) {
    return new DataSourceFactory(contextProvider, businessCardMessageApiProvider, businessCardMessageDaoProvider, userStorageProvider);
  }

  /**
   * Argument order must match the MessagesSyncer constructor, and any change here has to be
   * repeated in the call inside get.
   */
  public static MessagesSyncer newInstance(Context context, BusinessCardMessageApi businessCardMessageApi,
      BusinessCardMessageDao businessCardMessageDao, UserStorage userStorage) {
    return new MessagesSyncer(context, businessCardMessageApi, businessCardMessageDao, userStorage);
  }
}
