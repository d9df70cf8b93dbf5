/*
 * Supplies ExecutorHolder objects without dependencies: each get() builds a new one, while
 * create() always returns the same shared factory.
 */
package app.contacts5;

import dagger.internal.Factory;

public final class DefaultSingletonFactory implements Factory<ExecutorHolder> {
  public static DefaultSingletonFactory create() {
    return InstanceHolder.instance();
  }

  public static ExecutorHolder newInstance() {
    return new ExecutorHolder();
  }

  @Override
  public ExecutorHolder get() {
    return newInstance();
  }

  /**
   * This holder is initialized only when instance() is first called, and that initialization
   * creates INSTANCE once.
   */
  private static final class InstanceHolder {
    private static final DefaultSingletonFactory INSTANCE = new DefaultSingletonFactory();

    static DefaultSingletonFactory instance() {
      return INSTANCE;
    }
  }
}
