/*
 * Builds a new ContactSearchProcessor on every get() from a ContactSearchApi, a
 * ContactSearchMapper and a LetterFirstComparator, each resolved from its provider at that moment.
 * create() only wraps the three providers, and newInstance() is the constructor call shared by
 * get() and any caller already holding the instances. No null check is applied to the result.
 */
package app.search.factory;

import ai.sync.calls.search.base.domain.ContactSearchApi;
import app.di3.LetterFirstComparator;
import app.search.ContactSearchMapper;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class SearchEngineFactory implements Factory<ContactSearchProcessor> {
  private final Provider<ContactSearchApi> requestProvider;

  private final Provider<ContactSearchMapper> settingsProvider;

  private final Provider<LetterFirstComparator> cacheProvider;

  public SearchEngineFactory(Provider<ContactSearchApi> requestProvider,
      Provider<ContactSearchMapper> settingsProvider,
      Provider<LetterFirstComparator> cacheProvider) {
    this.requestProvider = requestProvider;
    this.settingsProvider = settingsProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public ContactSearchProcessor get() {
    // Arguments must stay in constructor order: request (the API), settings (the mapper), cache
    // (the comparator).
    return newInstance(this.requestProvider.get(), this.settingsProvider.get(), this.cacheProvider.get());
  }

  public static SearchEngineFactory create(
      Provider<ContactSearchApi> requestProvider,
      Provider<ContactSearchMapper> settingsProvider,
      Provider<LetterFirstComparator> cacheProvider) {
    return new SearchEngineFactory(requestProvider, settingsProvider, cacheProvider);
  }

  public static ContactSearchProcessor newInstance(ContactSearchApi request, ContactSearchMapper settings,
      LetterFirstComparator cache) {
    return new ContactSearchProcessor(request, settings, cache);
  }
}
