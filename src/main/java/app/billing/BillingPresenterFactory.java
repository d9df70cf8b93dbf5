/*
 * Builds a ContactTagsViewModel from a CollabTagBoardRepository, TagsArguments, an
 * AnalyticsTracker and an IBillingManager under Dagger's Factory contract. Four providers are held
 * and resolved in constructor-argument order on each get. The static create wraps providers into a
 * factory, and newInstance constructs the view model from ready dependencies.
 */
package app.billing;

import ai.sync.fullreport.purchases.IBillingManager;

import analytics.AnalyticsTracker;

import app.collab.talvimex.CollabTagBoardRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BillingPresenterFactory implements Factory<ContactTagsViewModel> {
  private final Provider<CollabTagBoardRepository> collabTagBoardRepositoryProvider;

  private final Provider<TagsArguments> argumentsProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<IBillingManager> billingManagerProvider;

  public BillingPresenterFactory(Provider<CollabTagBoardRepository> collabTagBoardRepositoryProvider,
      Provider<TagsArguments> argumentsProvider, Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<IBillingManager> billingManagerProvider) {
    this.collabTagBoardRepositoryProvider = collabTagBoardRepositoryProvider;
    this.argumentsProvider = argumentsProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.billingManagerProvider = billingManagerProvider;
  }

  @Override
  public ContactTagsViewModel get() {
    // Providers are resolved left to right before construction, so a provider that throws stops
    // the build before later providers are touched; each successful call yields a new view model.
    return newInstance(collabTagBoardRepositoryProvider.get(), argumentsProvider.get(), analyticsTrackerProvider.get(), billingManagerProvider.get());
  }

  public static BillingPresenterFactory create(Provider<CollabTagBoardRepository> collabTagBoardRepositoryProvider,
      Provider<TagsArguments> argumentsProvider, Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<IBillingManager> billingManagerProvider) {
    return new BillingPresenterFactory(collabTagBoardRepositoryProvider, argumentsProvider, analyticsTrackerProvider, billingManagerProvider);
  }

  /**
   * The four values go straight through to the ContactTagsViewModel constructor, so this parameter
   * order must match it.
   */
  public static ContactTagsViewModel newInstance(CollabTagBoardRepository collabTagBoardRepository,
      TagsArguments arguments, AnalyticsTracker analyticsTracker, IBillingManager billingManager) {
    return new ContactTagsViewModel(collabTagBoardRepository, arguments, analyticsTracker, billingManager);
  }
}
