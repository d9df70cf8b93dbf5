package app.component;

import app.di.factory.SuggestionHolder;
import app.di.factory.SuggestionSource;
import bq.a_2;
import pp.d_2;
import pp.f_2;

/**
 * Supplies SuggestionSource, not a contact repository, through
 * AfterCallModule.provideNameChangeListener from a SuggestionHolder.
 */
public final class ContactRepositoryFactory
  implements d_2<SuggestionSource>
{
  private final AfterCallModule module;
  private final a_2<SuggestionHolder> provider;
  
  public ContactRepositoryFactory(AfterCallModule module, a_2<SuggestionHolder> provider)
  {
    this.module = module;
    this.provider = provider;
  }
  
  public static ContactRepositoryFactory create(AfterCallModule module, a_2<SuggestionHolder> provider)
  {
    return new ContactRepositoryFactory(module, provider);
  }
  
  public static SuggestionSource createContactRepository(AfterCallModule module, SuggestionHolder suggestionHolder)
  {
    return f_2.f(module.provideNameChangeListener(suggestionHolder));
  }
  
  @Override
  public SuggestionSource get()
  {
    // Resolves a SuggestionHolder on each call and runs it through the module again.
    return createContactRepository(module, provider.get());
  }
}
