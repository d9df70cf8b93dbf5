/*
 * Factory for TagChangeRelay with no inputs; a single shared factory hands out a new
 * TagChangeRelay from each get() call.
 */
package app.di.singletons;

import dagger.internal.Factory;

public final class ThirdSingletonFactory implements Factory<TagChangeRelay> {
  @Override
  public TagChangeRelay get() {
    return newInstance();
  }

  public static ThirdSingletonFactory create() {
    return Holder.getInstance();
  }

  public static TagChangeRelay newInstance() {
    return new TagChangeRelay();
  }

  /**
   * Loading this nested class on the first create() call builds the one INSTANCE returned from
   * then on.
   */
  private static final class Holder {
    private static final ThirdSingletonFactory INSTANCE = new ThirdSingletonFactory();

    static ThirdSingletonFactory getInstance() {
      return INSTANCE;
    }
  }
}
