package app.sms.data;

import bq.a_2;

import pp.d_2;

public final class SmsSendTimeStoreFactory implements d_2<SmsSendTimeRepository> {
  private final a_2<SmsSendTimeDao> dbProvider;

  public SmsSendTimeStoreFactory(a_2<SmsSendTimeDao> dbProvider) {
    this.dbProvider = dbProvider;
  }

  /**
   * Every get() builds a new SmsSendTimeRepository around the dao dbProvider returns at that
   * moment; nothing is cached here.
   */
  @Override
  public SmsSendTimeRepository get() {
    return provideStore(dbProvider.get());
  }

  public static SmsSendTimeStoreFactory create(a_2<SmsSendTimeDao> dbProvider) {
    return new SmsSendTimeStoreFactory(dbProvider);
  }

  public static SmsSendTimeRepository provideStore(SmsSendTimeDao db) {
    return new SmsSendTimeRepository(db);
  }
}
