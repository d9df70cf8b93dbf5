package app.di.android;

import pp.d_2;

/**
 * create() returns one shared factory. get() builds a new TagItemFactory on every call.
 */
public final class PlainFactory implements d_2<TagItemFactory> {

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
