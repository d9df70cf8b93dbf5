/*
 * Supplies AppPreferences for Dagger by passing an Android Context from its provider to the
 * AppPreferences constructor; each get() yields a new instance.
 */
package app.context.di;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ContextFactory implements Factory<AppPreferences> {
  private final Provider<Context> fileProvider;

  public ContextFactory(Provider<Context> fileProvider) {
    this.fileProvider = fileProvider;
  }

  public static ContextFactory create(Provider<Context> fileProvider) {
    return new ContextFactory(fileProvider);
  }

  public static AppPreferences newInstance(Context context) {
    return new AppPreferences(context);
  }

  @Override
  public AppPreferences get() {
    // The Context is resolved anew on every call.
    return newInstance(fileProvider.get());
  }
}
