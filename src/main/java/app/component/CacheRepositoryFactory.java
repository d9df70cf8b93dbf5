/*
 * Dagger factory that exposes the CallInfoSource binding by resolving a CallInfoSourceImpl and
 * passing it through AfterCallModule.provideCallStateUseCase. Each get() call resolves and passes
 * again, without caching.
 */
package app.component;

import javax.inject.Provider;
import aftercall2.CallInfoSource;
import aftercall2.CallInfoSourceImpl;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CacheRepositoryFactory
  implements Factory<CallInfoSource>
{
  private final AfterCallModule module;
  private final Provider<CallInfoSourceImpl> provider;
  
  public CacheRepositoryFactory(AfterCallModule module, Provider<CallInfoSourceImpl> provider)
  {
    this.module = module;
    this.provider = provider;
  }
  
  public static CacheRepositoryFactory create(AfterCallModule module, Provider<CallInfoSourceImpl> provider)
  {
    return new CacheRepositoryFactory(module, provider);
  }
  
  public static CallInfoSource createCacheRepository(AfterCallModule module, CallInfoSourceImpl callInfoSource)
  {
    // A null result from provideCallStateUseCase is rejected with NullPointerException, so a
    // CallInfoSource consumer never receives null.
    return Preconditions.checkNotNullFromProvides(module.provideCallStateUseCase(callInfoSource));
  }
  
  @Override
  public CallInfoSource get()
  {
    return createCacheRepository(module, provider.get());
  }
}
