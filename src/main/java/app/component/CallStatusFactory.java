/*
 * Dagger factory yielding a NameCompleteSource: get() resolves a NameCompleteHolder and routes it
 * through AfterCallModule.provideCallListener, with no caching between calls.
 */
package app.component;

import app.di.factory.NameCompleteHolder;
import app.di.factory.NameCompleteSource;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CallStatusFactory
  implements Factory<NameCompleteSource>
{
  private final AfterCallModule module;
  private final Provider<NameCompleteHolder> provider;
  
  public CallStatusFactory(AfterCallModule module, Provider<NameCompleteHolder> provider)
  {
    this.module = module;
    this.provider = provider;
  }
  
  public static CallStatusFactory create(AfterCallModule module, Provider<NameCompleteHolder> provider)
  {
    return new CallStatusFactory(module, provider);
  }
  
  public static NameCompleteSource createCallStatus(AfterCallModule module, NameCompleteHolder nameCompleteHolder)
  {
    // The Dagger precondition throws NullPointerException if provideCallListener returns null, so
    // this binding is never null.
    return Preconditions.checkNotNullFromProvides(module.provideCallListener(nameCompleteHolder));
  }
  
  @Override
  public NameCompleteSource get()
  {
    return createCallStatus(module, provider.get());
  }
}
