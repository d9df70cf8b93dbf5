/*
 * Dependency-free factory for NameCompletionRelay: create() always returns the same factory
 * object, yet every get() returns a newly built relay.
 */
package app.di.singletons;

import dagger.internal.Factory;

public final class SingletonFactory implements Factory<NameCompletionRelay> {
  @Override
  public NameCompletionRelay get() {
    return newInstance();
  }

  public static SingletonFactory create() {
    return Holder.getInstance();
  }

  public static NameCompletionRelay newInstance() {
    return new NameCompletionRelay();
  }

  /**
   * INSTANCE is created lazily when create() first loads this holder class, and only once.
   */
  private static final class Holder {
    private static final SingletonFactory INSTANCE = new SingletonFactory();

    static SingletonFactory getInstance() {
      return INSTANCE;
    }
  }
}
