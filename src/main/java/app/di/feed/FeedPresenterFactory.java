/*
 * Exposes a static provider that turns a Fragment and a Provider of FeedViewModel into a
 * FeedContract by calling createFeedViewModel on FeedViewModelProvider, rejecting a null result
 * through checkNotNullFromProvides.
 */
package app.di.feed;

import ai.sync.calls.calls.feed.FeedViewModel;

import androidx.fragment.app.Fragment;

import app.feed.di.FeedContract;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FeedPresenterFactory implements Factory<FeedContract> {
  public static FeedContract provideFeedPresenter(FeedViewModelProvider viewModelProvider,
      Fragment fragment, Provider<FeedViewModel> feedViewModelProvider) {
    // The FeedViewModel provider is passed on unresolved, so createFeedViewModel decides when, or
    // whether, a view model is built.
    return Preconditions.checkNotNullFromProvides(viewModelProvider.createFeedViewModel(fragment, feedViewModelProvider));
  }

  // Only the static provider method is used; this factory keeps no providers.
  @Override
  public FeedContract get() {
    throw new UnsupportedOperationException();
  }
}
