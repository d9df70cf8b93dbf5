package app.contacts.sync;

/**
 * Has no fields, so create() shares one factory. Each get() still builds a new
 * TalviMexOrderMapper.
 */
public final class DefaultsFactory implements dagger.internal.Factory<TalviMexOrderMapper> {
  @Override
  public TalviMexOrderMapper get() {
    return newInstance();
  }

  public static DefaultsFactory create() {
    return Holder.getInstance();
  }

  public static TalviMexOrderMapper newInstance() {
    return new TalviMexOrderMapper();
  }

  private static final class Holder {
    private static final DefaultsFactory INSTANCE = new DefaultsFactory();

    static DefaultsFactory getInstance() {
      return INSTANCE;
    }
  }
}
