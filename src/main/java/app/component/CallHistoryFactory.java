/*
 * Dagger factory that supplies a TabChangeSource by resolving a TabChangeHolder and handing it to
 * AfterCallModule.provideContactListener, repeating both steps on every get() call.
 */
package app.component;

import app.di.factory.TabChangeHolder;
import app.di.factory.TabChangeSource;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CallHistoryFactory
  implements Factory<TabChangeSource>
{
  private final AfterCallModule module;
  private final Provider<TabChangeHolder> provider;
  
  public CallHistoryFactory(AfterCallModule module, Provider<TabChangeHolder> provider)
  {
    this.module = module;
    this.provider = provider;
  }
  
  public static CallHistoryFactory create(AfterCallModule module, Provider<TabChangeHolder> provider)
  {
    return new CallHistoryFactory(module, provider);
  }
  
  public static TabChangeSource createCallHistory(AfterCallModule module, TabChangeHolder tabChangeHolder)
  {
    // checkNotNullFromProvides throws NullPointerException when the module returns null, rather
    // than passing null on to injection sites.
    return Preconditions.checkNotNullFromProvides(module.provideContactListener(tabChangeHolder));
  }
  
  @Override
  public TabChangeSource get()
  {
    return createCallHistory(module, provider.get());
  }
}
