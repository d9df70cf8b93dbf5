/*
 * Dagger factory for TagItemFactory that takes no inputs. create() returns one shared factory from
 * a holder class, and get() builds a new TagItemFactory each time.
 */
package app.di.android;

import dagger.internal.Factory;

public final class PlainFactory implements Factory<TagItemFactory> {

  public static PlainFactory create() {
    return SingletonHolder.INSTANCE;
  }

  public static TagItemFactory newInstance() {
    return new TagItemFactory();
  }

  @Override
  public TagItemFactory get() {
    return newInstance();
  }

  private static final class SingletonHolder {

    private static final PlainFactory INSTANCE = new PlainFactory();
  }
}
