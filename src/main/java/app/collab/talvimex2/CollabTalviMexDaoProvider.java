package app.collab.talvimex2;

/**
 * create() returns one shared factory instance, while provide() and get() build a new
 * CollabTalviMexItemMapper on every call.
 */
public final class CollabTalviMexDaoProvider implements dagger.internal.Factory<CollabTalviMexItemMapper> {
  public static CollabTalviMexDaoProvider create() {
    return InstanceHolder.instance();
  }

  public static CollabTalviMexItemMapper provide() {
    return new CollabTalviMexItemMapper();
  }

  @Override
  public CollabTalviMexItemMapper get() {
    return provide();
  }

  private static final class InstanceHolder {
    private static final CollabTalviMexDaoProvider INSTANCE = new CollabTalviMexDaoProvider();

    static CollabTalviMexDaoProvider instance() {
      return INSTANCE;
    }
  }
}
