/*
 * Supplies a new ContactCache on each get(); the cache takes no dependencies, so the factory
 * itself is one shared object.
 */
package app.contacts5;

import dagger.internal.Factory;

public final class DefaultFactory implements Factory<ContactCache> {
  public static DefaultFactory create() {
    return InstanceHolder.instance();
  }

  public static ContactCache newInstance() {
    return new ContactCache();
  }

  @Override
  public ContactCache get() {
    return newInstance();
  }

  /**
   * The JVM initializes this holder only on the first call to instance(), so INSTANCE is created
   * lazily and exactly once.
   */
  private static final class InstanceHolder {
    private static final DefaultFactory INSTANCE = new DefaultFactory();

    static DefaultFactory instance() {
      return INSTANCE;
    }
  }
}
