/*
 * Produces a new dependency-free TagBoardOrderMapper on each get(). create() returns one shared
 * factory, created on first use by the nested Holder class's static initialiser.
 */
package app.contacts.sync;

public final class DefaultsFactory implements dagger.internal.Factory<TagBoardOrderMapper> {
  @Override
  public TagBoardOrderMapper get() {
    return newInstance();
  }

  public static DefaultsFactory create() {
    return Holder.getInstance();
  }

  public static TagBoardOrderMapper newInstance() {
    return new TagBoardOrderMapper();
  }

  private static final class Holder {
    private static final DefaultsFactory INSTANCE = new DefaultsFactory();

    static DefaultsFactory getInstance() {
      return INSTANCE;
    }
  }
}
