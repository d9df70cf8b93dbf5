/*
 * Supplies CallerContactsConverter for Dagger by wrapping a SyncConverter, which
 * ContactSyncFactory in this package can build. Each get resolves the SyncConverter provider and
 * constructs a new converter around it.
 */
package app.calllog.merge;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ContactSourceFactory implements Factory<CallerContactsConverter> {
  private final Provider<SyncConverter> sourceProvider;

  public ContactSourceFactory(Provider<SyncConverter> sourceProvider) {
    this.sourceProvider = sourceProvider;
  }

  public static ContactSourceFactory create(Provider<SyncConverter> sourceProvider) {
    return new ContactSourceFactory(sourceProvider);
  }

  public static CallerContactsConverter newInstance(SyncConverter source) {
    return new CallerContactsConverter(source);
  }

  @Override
  public CallerContactsConverter get() {
    return newInstance(sourceProvider.get());
  }
}
