/*
 * Dagger factory supplying a SuggestionSource by resolving a SuggestionHolder and handing it to
 * AfterCallModule.provideNameChangeListener. Every get() call repeats both the lookup and the
 * module call.
 */
package app.component;

import app.di.factory.SuggestionHolder;
import app.di.factory.SuggestionSource;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContactRepositoryFactory
  implements Factory<SuggestionSource>
{
  private final AfterCallModule module;
  private final Provider<SuggestionHolder> provider;
  
  public ContactRepositoryFactory(AfterCallModule module, Provider<SuggestionHolder> provider)
  {
    this.module = module;
    this.provider = provider;
  }
  
  public static ContactRepositoryFactory create(AfterCallModule module, Provider<SuggestionHolder> provider)
  {
    return new ContactRepositoryFactory(module, provider);
  }
  
  public static SuggestionSource createContactRepository(AfterCallModule module, SuggestionHolder suggestionHolder)
  {
    // If provideNameChangeListener returns null, this throws NullPointerException, so no null
    // SuggestionSource is injected.
    return Preconditions.checkNotNullFromProvides(module.provideNameChangeListener(suggestionHolder));
  }
  
  @Override
  public SuggestionSource get()
  {
    return createContactRepository(module, provider.get());
  }
}
