/*
 * Creates a PersonalNoteMapper from an Android Context fetched through the held provider, making a
 * new mapper on each get() call.
 */
package app.di.ui;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ContextFactory implements Factory<PersonalNoteMapper> {
  private final Provider<Context> contextProvider;

  public ContextFactory(final Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static ContextFactory create(Provider<Context> contextProvider) {
    return new ContextFactory(contextProvider);
  }

  public static PersonalNoteMapper newInstance(Context context) {
    return new PersonalNoteMapper(context);
  }

  @Override
  public PersonalNoteMapper get() {
    // The Context is looked up at call time, so the provider decides which Context instance the
    // mapper receives.
    return newInstance(contextProvider.get());
  }
}
