package app.contacts.sync;

/**
 * Has no fields and shares one factory, but returns a new TalviMexItemMapper on every get().
 */
public final class CacheFactory implements dagger.internal.Factory<TalviMexItemMapper> {
  @Override
  public TalviMexItemMapper get() {
    return newInstance();
  }

  public static CacheFactory create() {
    return Holder.getInstance();
  }

  public static TalviMexItemMapper newInstance() {
    return new TalviMexItemMapper();
  }

  private static final class Holder {
    private static final CacheFactory INSTANCE = new CacheFactory();

    static CacheFactory getInstance() {
      return INSTANCE;
    }
  }
}
