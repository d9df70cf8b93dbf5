/*
 * Dagger factory that hands out mappers: create returns one shared factory held by a lazily loaded
 * nested holder, while get and provide build a fresh CollabTagBoardItemMapper on every call.
 */
package app.collab.talvimex2;

public final class CollabTagBoardDaoProvider implements dagger.internal.Factory<CollabTagBoardItemMapper> {
  public static CollabTagBoardDaoProvider create() {
    return InstanceHolder.instance();
  }

  public static CollabTagBoardItemMapper provide() {
    return new CollabTagBoardItemMapper();
  }

  @Override
  public CollabTagBoardItemMapper get() {
    return provide();
  }

  private static final class InstanceHolder {
    private static final CollabTagBoardDaoProvider INSTANCE = new CollabTagBoardDaoProvider();

    static CollabTagBoardDaoProvider instance() {
      return INSTANCE;
    }
  }
}
