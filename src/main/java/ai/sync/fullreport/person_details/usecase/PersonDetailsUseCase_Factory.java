/*
 * Builds PersonDetailsUseCase instances for Dagger from a person enrichment repository provider
 * and a time provider. get reads one value from each and passes them to newInstance, which calls
 * the use case constructor; create and the constructor only store the providers.
 */
package ai.sync.fullreport.person_details.usecase;

import ai.sync.fullreport.person_details.abstractions.IPersonEnrichmentRepository;
import ai.sync.fullreport.person_details.abstractions.ITimeProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PersonDetailsUseCase_Factory implements Factory<PersonDetailsUseCase> {
  private final Provider<IPersonEnrichmentRepository> personEnrichmentRepositoryProvider;

  private final Provider<ITimeProvider> timeProvider;

  public PersonDetailsUseCase_Factory(
      Provider<IPersonEnrichmentRepository> personEnrichmentRepositoryProvider,
      Provider<ITimeProvider> timeProvider) {
    this.personEnrichmentRepositoryProvider = personEnrichmentRepositoryProvider;
    this.timeProvider = timeProvider;
  }

  @Override
  public PersonDetailsUseCase get() {
    // Builds a new use case on every call; the repository is read first and then the time
    // provider, matching the constructor order.
    return newInstance(personEnrichmentRepositoryProvider.get(), timeProvider.get());
  }

  public static PersonDetailsUseCase_Factory create(
      Provider<IPersonEnrichmentRepository> personEnrichmentRepositoryProvider,
      Provider<ITimeProvider> timeProvider) {
    return new PersonDetailsUseCase_Factory(personEnrichmentRepositoryProvider, timeProvider);
  }

  public static PersonDetailsUseCase newInstance(
      IPersonEnrichmentRepository personEnrichmentRepository, ITimeProvider timeProvider) {
    return new PersonDetailsUseCase(personEnrichmentRepository, timeProvider);
  }
}
