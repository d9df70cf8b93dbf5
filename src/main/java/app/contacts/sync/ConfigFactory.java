/*
 * Builds this package's CustomFieldValueMapper around the same-named mapper from app.factory. The
 * fully qualified name is needed because the two classes share a simple name, and the unqualified
 * name here resolves to the app.contacts.sync class.
 */
package app.contacts.sync;

public final class ConfigFactory implements dagger.internal.Factory<CustomFieldValueMapper> {
  private final javax.inject.Provider<app.factory.CustomFieldValueMapper> configProvider;

  public ConfigFactory(javax.inject.Provider<app.factory.CustomFieldValueMapper> configProvider) {
    this.configProvider = configProvider;
  }

  @Override
  public CustomFieldValueMapper get() {
    return newInstance(configProvider.get());
  }

  public static ConfigFactory create(javax.inject.Provider<app.factory.CustomFieldValueMapper> configProvider) {
    return new ConfigFactory(configProvider);
  }

  public static CustomFieldValueMapper newInstance(
      app.factory.CustomFieldValueMapper arg0) {
    return new CustomFieldValueMapper(arg0);
  }
}
