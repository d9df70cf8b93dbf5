package app.contacts.sync;

/**
 * Has no fields and shares one instance through Holder. get() still creates a new column mapper
 * per call.
 */
public final class RegistryFactory implements dagger.internal.Factory<TalviMexColumnMapper> {
  @Override
  public TalviMexColumnMapper get() {
    return newInstance();
  }

  public static RegistryFactory create() {
    return Holder.getInstance();
  }

  public static TalviMexColumnMapper newInstance() {
    return new TalviMexColumnMapper();
  }

  private static final class Holder {
    private static final RegistryFactory INSTANCE = new RegistryFactory();

    static RegistryFactory getInstance() {
      return INSTANCE;
    }
  }
}
