/*
 * Supplies ExecutorHolder objects to Dagger without any dependencies. There is one shared factory
 * instance, reached through getInstance, but each get builds a new holder.
 */
package app.contacts4;

import dagger.internal.Factory;

public final class SingletonFactory implements Factory<ExecutorHolder> {
  /**
   * The nested holder class creates INSTANCE the first time it is touched, and the JVM's class
   * initialization makes that happen only once, even when several threads call at the same time.
   */
  private static final class Holder {
    private static final SingletonFactory INSTANCE = new SingletonFactory();

    static SingletonFactory getInstance() {
      return Holder.INSTANCE;
    }
  }

  public static SingletonFactory getInstance() {
    return Holder.getInstance();
  }

  public static ExecutorHolder newInstance() {
    return new ExecutorHolder();
  }

  @Override
  public ExecutorHolder get() {
    // Returns a new ExecutorHolder on each call, even though the factory itself is shared.
    return newInstance();
  }
}
