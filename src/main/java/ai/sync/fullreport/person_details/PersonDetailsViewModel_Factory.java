/*
 * Builds PersonDetailsViewModel instances for Dagger from eight dependency providers. The
 * constructor and create only store the providers and call none of them. Each get call asks every
 * provider for a value and passes the eight values to newInstance, which calls the view model
 * constructor. newInstance can also be called directly with ready-made dependencies, which skips
 * the providers.
 */
package ai.sync.fullreport.person_details;

import ai.sync.fullreport.person_details.abstractions.IAttendeeEnrichmentUseCase;
import ai.sync.fullreport.person_details.abstractions.IFullReportAnalyticsHelper;
import ai.sync.fullreport.person_details.abstractions.IPersonDetailsUseCase;
import ai.sync.fullreport.person_details.abstractions.IPersonEnrichmentRepository;
import ai.sync.fullreport.person_details.abstractions.ITimeProvider;
import ai.sync.fullreport.person_details.entities.responce.ResponseToPersonMapper;
import ai.sync.fullreport.purchases.IBillingManager;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PersonDetailsViewModel_Factory implements Factory<PersonDetailsViewModel> {
  /**
   * Each field holds a Provider rather than the dependency itself, so get is called on every
   * provider each time a view model is built.
   */
  private final Provider<IPersonDetailsUseCase> personDetailsUseCaseProvider;

  private final Provider<ResponseToPersonMapper> personMapperProvider;

  private final Provider<IAttendeeEnrichmentUseCase> attendeeEnrichmentUseCaseProvider;

  private final Provider<IPersonEnrichmentRepository> personEnrichmentRepositoryProvider;

  private final Provider<IBillingManager> billingManagerProvider;

  private final Provider<Context> contextProvider;

  private final Provider<ITimeProvider> timeProvider;

  private final Provider<IFullReportAnalyticsHelper> analyticsProvider;

  public PersonDetailsViewModel_Factory(
      Provider<IPersonDetailsUseCase> personDetailsUseCaseProvider,
      Provider<ResponseToPersonMapper> personMapperProvider,
      Provider<IAttendeeEnrichmentUseCase> attendeeEnrichmentUseCaseProvider,
      Provider<IPersonEnrichmentRepository> personEnrichmentRepositoryProvider,
      Provider<IBillingManager> billingManagerProvider, Provider<Context> contextProvider,
      Provider<ITimeProvider> timeProvider, Provider<IFullReportAnalyticsHelper> analyticsProvider) {
    this.personDetailsUseCaseProvider = personDetailsUseCaseProvider;
    this.personMapperProvider = personMapperProvider;
    this.attendeeEnrichmentUseCaseProvider = attendeeEnrichmentUseCaseProvider;
    this.personEnrichmentRepositoryProvider = personEnrichmentRepositoryProvider;
    this.billingManagerProvider = billingManagerProvider;
    this.contextProvider = contextProvider;
    this.timeProvider = timeProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Builds a new view model on every call; whether the dependencies are shared between calls
   * depends on how each provider is bound, not on this code. The providers are read in the order
   * of the constructor's parameters.
   */
  @Override
  public PersonDetailsViewModel get() {
    return newInstance(personDetailsUseCaseProvider.get(), personMapperProvider.get(), attendeeEnrichmentUseCaseProvider.get(), personEnrichmentRepositoryProvider.get(), billingManagerProvider.get(), contextProvider.get(), timeProvider.get(), analyticsProvider.get());
  }

  /**
   * Static equivalent of the constructor; it only stores the providers, so no dependency is
   * created until get is called.
   */
  public static PersonDetailsViewModel_Factory create(
      Provider<IPersonDetailsUseCase> personDetailsUseCaseProvider,
      Provider<ResponseToPersonMapper> personMapperProvider,
      Provider<IAttendeeEnrichmentUseCase> attendeeEnrichmentUseCaseProvider,
      Provider<IPersonEnrichmentRepository> personEnrichmentRepositoryProvider,
      Provider<IBillingManager> billingManagerProvider, Provider<Context> contextProvider,
      Provider<ITimeProvider> timeProvider, Provider<IFullReportAnalyticsHelper> analyticsProvider) {
    return new PersonDetailsViewModel_Factory(personDetailsUseCaseProvider, personMapperProvider, attendeeEnrichmentUseCaseProvider, personEnrichmentRepositoryProvider, billingManagerProvider, contextProvider, timeProvider, analyticsProvider);
  }

  /**
   * The values are passed positionally, so this parameter order must match the
   * PersonDetailsViewModel constructor; get relies on the same order when it calls this method.
   */
  public static PersonDetailsViewModel newInstance(IPersonDetailsUseCase personDetailsUseCase,
      ResponseToPersonMapper personMapper, IAttendeeEnrichmentUseCase attendeeEnrichmentUseCase,
      IPersonEnrichmentRepository personEnrichmentRepository, IBillingManager billingManager,
      Context context, ITimeProvider timeProvider, IFullReportAnalyticsHelper analytics) {
    return new PersonDetailsViewModel(personDetailsUseCase, personMapper, attendeeEnrichmentUseCase, personEnrichmentRepository, billingManager, context, timeProvider, analytics);
  }
}
