package app.component;

import bq.a_2;
import aftercall2.CallInfoSource;
import aftercall2.CallInfoSourceImpl;
import pp.d_2;
import pp.f_2;

/**
 * Exposes CallInfoSource through AfterCallModule.provideCallStateUseCase, built from the concrete
 * CallInfoSourceImpl.
 */
public final class CacheRepositoryFactory
  implements d_2<CallInfoSource>
{
  private final AfterCallModule module;
  private final a_2<CallInfoSourceImpl> provider;
  
  public CacheRepositoryFactory(AfterCallModule module, a_2<CallInfoSourceImpl> provider)
  {
    this.module = module;
    this.provider = provider;
  }
  
  public static CacheRepositoryFactory create(AfterCallModule module, a_2<CallInfoSourceImpl> provider)
  {
    return new CacheRepositoryFactory(module, provider);
  }
  
  public static CallInfoSource createCacheRepository(AfterCallModule module, CallInfoSourceImpl callInfoSource)
  {
    return f_2.f(module.provideCallStateUseCase(callInfoSource));
  }
  
  @Override
  public CallInfoSource get()
  {
    // Resolves CallInfoSourceImpl on every call, and no result is kept here.
    return createCacheRepository(module, provider.get());
  }
}
