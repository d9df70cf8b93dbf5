/*
 * Provides ContactNoteMapper, which has no dependencies, for Dagger. A single shared factory lives
 * in a lazily loaded holder class, but each get still creates a new mapper.
 */
package app.di.database;

import dagger.internal.Factory;

public final class SingletonFactory implements Factory<ContactNoteMapper> {
  public static SingletonFactory getInstance() {
    return InstanceHolder.getInstance();
  }

  public static ContactNoteMapper newInstance() {
    return new ContactNoteMapper();
  }

  @Override
  public ContactNoteMapper get() {
    return newInstance();
  }

  private static final class InstanceHolder {
    private static final SingletonFactory instance = new SingletonFactory();

    static SingletonFactory getInstance() {
      return instance;
    }
  }
}
