/*
 * Builds a FieldMapper from the Context its provider yields. get() queries the provider on each
 * call, and newInstance can also be called directly with a Context.
 */
package app.evvato;

import android.content.Context;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class ContextFactory implements Factory<FieldMapper> {
  private final Provider<Context> provider;

  public ContextFactory(Provider<Context> provider) {
    this.provider = provider;
  }

  @Override
  public FieldMapper get() {
    return newInstance(provider.get());
  }

  public static ContextFactory create(Provider<Context> provider) {
    return new ContextFactory(provider);
  }

  public static FieldMapper newInstance(Context context) {
    return new FieldMapper(context);
  }
}
