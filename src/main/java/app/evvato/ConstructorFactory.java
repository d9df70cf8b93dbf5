/*
 * Creates UploadFileMapper objects, which need no dependencies; each get() builds a new one, while
 * create() returns one shared factory.
 */
package app.evvato;

import dagger.internal.Factory;

public final class ConstructorFactory implements Factory<UploadFileMapper> {
  @Override
  public UploadFileMapper get() {
    return newInstance();
  }

  public static ConstructorFactory create() {
    return SingletonHolder.getInstance();
  }

  public static UploadFileMapper newInstance() {
    return new UploadFileMapper();
  }

  /**
   * The JVM initializes this holder once, on the first getInstance call, so every create() returns
   * the same object.
   */
  private static final class SingletonHolder {
    private static final ConstructorFactory instance = new ConstructorFactory();

    static ConstructorFactory getInstance() {
      return instance;
    }
  }
}
