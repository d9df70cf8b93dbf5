/*
 * Factory for TabChangeRelay that needs no dependencies, so one shared factory object is enough,
 * while each get() still builds a new relay.
 */
package app.di.singletons;

import dagger.internal.Factory;

public final class SecondSingletonFactory implements Factory<TabChangeRelay> {
  @Override
  public TabChangeRelay get() {
    return newInstance();
  }

  public static SecondSingletonFactory create() {
    return Holder.getInstance();
  }

  public static TabChangeRelay newInstance() {
    return new TabChangeRelay();
  }

  /**
   * JVM class initialization creates INSTANCE once, on the first create() call.
   */
  private static final class Holder {
    private static final SecondSingletonFactory INSTANCE = new SecondSingletonFactory();

    static SecondSingletonFactory getInstance() {
      return INSTANCE;
    }
  }
}
