package app.di.feed;

import androidx.fragment.app.Fragment;

import app.feed.di.CallFeedFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FragmentProvider implements Factory<Fragment> {
  /**
   * Supplies the fragment used for feed injection. A null from asFragment throws
   * NullPointerException instead of being passed on.
   */
  public static Fragment provideFragment(FeedViewModelProvider feedViewModelProvider,
      CallFeedFragment callFeedFragment) {
    return Preconditions.checkNotNullFromProvides(feedViewModelProvider.asFragment(callFeedFragment));
  }

  // Only the static provider method is used; this factory keeps no providers.
  @Override
  public Fragment get() {
    throw new UnsupportedOperationException();
  }
}
