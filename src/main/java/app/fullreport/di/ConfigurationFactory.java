/*
 * Creates a new TimeProviderImpl on each get. create always returns one shared factory, kept in a
 * nested holder class whose field the JVM initializes once, on first use.
 */
package app.fullreport.di;

import dagger.internal.Factory;

public final class ConfigurationFactory implements Factory<TimeProviderImpl> {
  @Override
  public TimeProviderImpl get() {
    return newInstance();
  }

  public static ConfigurationFactory create() {
    return InstanceHolder.instance();
  }

  public static TimeProviderImpl newInstance() {
    return new TimeProviderImpl();
  }

  private static final class InstanceHolder {
    private static final ConfigurationFactory INSTANCE = new ConfigurationFactory();

    static ConfigurationFactory instance() {
      return INSTANCE;
    }
  }
}
