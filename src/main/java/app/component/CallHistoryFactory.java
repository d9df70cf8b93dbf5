package app.component;

import app.di.factory.TabChangeHolder;
import app.di.factory.TabChangeSource;
import bq.a_2;
import pp.d_2;
import pp.f_2;

/**
 * Supplies TabChangeSource, not call history, through AfterCallModule.provideContactListener from
 * a TabChangeHolder.
 */
public final class CallHistoryFactory
  implements d_2<TabChangeSource>
{
  private final AfterCallModule module;
  private final a_2<TabChangeHolder> provider;
  
  public CallHistoryFactory(AfterCallModule module, a_2<TabChangeHolder> provider)
  {
    this.module = module;
    this.provider = provider;
  }
  
  public static CallHistoryFactory create(AfterCallModule module, a_2<TabChangeHolder> provider)
  {
    return new CallHistoryFactory(module, provider);
  }
  
  public static TabChangeSource createCallHistory(AfterCallModule module, TabChangeHolder tabChangeHolder)
  {
    return f_2.f(module.provideContactListener(tabChangeHolder));
  }
  
  @Override
  public TabChangeSource get()
  {
    // Resolves a TabChangeHolder on every call, and nothing is cached here.
    return createCallHistory(module, provider.get());
  }
}
