/*
 * Supplies a fresh NoteMapper on every get() and needs no inputs. The factory itself is a single
 * instance, which the JVM initialises lazily when Holder is first accessed.
 */
package app.contacts.sync;

public final class EmptyProviderFactory implements dagger.internal.Factory<NoteMapper> {
  @Override
  public NoteMapper get() {
    return newInstance();
  }

  public static EmptyProviderFactory create() {
    return Holder.getInstance();
  }

  public static NoteMapper newInstance() {
    return new NoteMapper();
  }

  private static final class Holder {
    private static final EmptyProviderFactory INSTANCE = new EmptyProviderFactory();

    static EmptyProviderFactory getInstance() {
      return INSTANCE;
    }
  }
}
