/*
 * Every get() returns a new CustomFieldNetworkRepository, built with no arguments. create() always
 * returns the one factory held by the nested Holder, which the JVM initialises on first access.
 */
package app.contacts.sync;

public final class ProbeFactory implements dagger.internal.Factory<CustomFieldNetworkRepository> {
  @Override
  public CustomFieldNetworkRepository get() {
    return newInstance();
  }

  public static ProbeFactory create() {
    return Holder.getInstance();
  }

  public static CustomFieldNetworkRepository newInstance() {
    return new CustomFieldNetworkRepository();
  }

  private static final class Holder {
    private static final ProbeFactory INSTANCE = new ProbeFactory();

    static ProbeFactory getInstance() {
      return INSTANCE;
    }
  }
}
