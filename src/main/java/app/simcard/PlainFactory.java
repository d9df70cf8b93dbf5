/*
 * Creates SimCardStateMapper objects that take no dependencies; get() builds a new one per call,
 * and create() returns one shared factory.
 */
package app.simcard;

import dagger.internal.Factory;

public final class PlainFactory implements Factory<SimCardStateMapper> {
  @Override
  public SimCardStateMapper get() {
    return newInstance();
  }

  public static PlainFactory create() {
    return SingletonHolder.getInstance();
  }

  public static SimCardStateMapper newInstance() {
    return new SimCardStateMapper();
  }

  /**
   * The JVM initializes this holder class once, on first use, so every create() returns this same
   * PlainFactory.
   */
  private static final class SingletonHolder {
    private static final PlainFactory instance = new PlainFactory();

    static PlainFactory getInstance() {
      return instance;
    }
  }
}
