/*
 * Creates a TagBoardItemMapper with no dependencies. create() hands out one shared factory held in
 * a lazily loaded nested class, while get() still returns a new mapper every time.
 */
package app.contacts.sync;

public final class CacheFactory implements dagger.internal.Factory<TagBoardItemMapper> {
  @Override
  public TagBoardItemMapper get() {
    return newInstance();
  }

  public static CacheFactory create() {
    return Holder.getInstance();
  }

  public static TagBoardItemMapper newInstance() {
    return new TagBoardItemMapper();
  }

  private static final class Holder {
    private static final CacheFactory INSTANCE = new CacheFactory();

    static CacheFactory getInstance() {
      return INSTANCE;
    }
  }
}
