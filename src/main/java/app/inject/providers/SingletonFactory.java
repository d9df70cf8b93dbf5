/*
 * The factory is shared through Holder, but each get() still constructs a separate
 * CompanySelectionRelay with no arguments. The relay itself is therefore not shared by this class.
 */
package app.inject.providers;

public final class SingletonFactory implements dagger.internal.Factory<CompanySelectionRelay> {
  @Override
  public CompanySelectionRelay get() {
    return newInstance();
  }

  public static SingletonFactory create() {
    return Holder.getInstance();
  }

  public static CompanySelectionRelay newInstance() {
    return new CompanySelectionRelay();
  }

  private static final class Holder {
    private static final SingletonFactory INSTANCE = new SingletonFactory();

    static SingletonFactory getInstance() {
      return INSTANCE;
    }
  }
}
