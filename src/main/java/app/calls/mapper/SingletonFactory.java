/*
 * Dagger factory for CallBodyMapper, which has no dependencies. A single factory object is created
 * lazily in a nested holder, but each get() still returns a new mapper.
 */
package app.calls.mapper;

import dagger.internal.Factory;

public final class SingletonFactory implements Factory<CallBodyMapper> {
  
  @Override
  public CallBodyMapper get() {
    return newInstance();
  }
  
  public static SingletonFactory getInstance() {
    return Holder.getInstance();
  }

  public static CallBodyMapper newInstance() {
    return new CallBodyMapper();
  }

  /**
   * The holder's static field is initialized once, on the first getInstance call.
   */
  private static final class Holder {

    private static final SingletonFactory INSTANCE = new SingletonFactory();

    static SingletonFactory getInstance() {
      return INSTANCE;
    }
  }
}
