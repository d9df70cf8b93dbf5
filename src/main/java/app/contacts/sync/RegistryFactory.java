/*
 * Makes a fresh TagBoardColumnMapper per get() with no dependencies. The single factory instance
 * lives in Holder, and the mapper is the type SessionFactory takes as input.
 */
package app.contacts.sync;

public final class RegistryFactory implements dagger.internal.Factory<TagBoardColumnMapper> {
  @Override
  public TagBoardColumnMapper get() {
    return newInstance();
  }

  public static RegistryFactory create() {
    return Holder.getInstance();
  }

  public static TagBoardColumnMapper newInstance() {
    return new TagBoardColumnMapper();
  }

  private static final class Holder {
    private static final RegistryFactory INSTANCE = new RegistryFactory();

    static RegistryFactory getInstance() {
      return INSTANCE;
    }
  }
}
