/*
 * Supplies the FragmentActivity for a SearchActivity by delegating to
 * CallComponentImpl.provideFragmentActivity. checkNotNullFromProvides throws if that call returns
 * null, so a null activity never reaches injection.
 */
package alnetia;

import ai.sync.calls.activity.search.SearchActivity;

import androidx.fragment.app.FragmentActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class SearchActivityModule implements Factory<FragmentActivity> {
  public static FragmentActivity provideActivity(CallComponentImpl callComponent, SearchActivity activity) {
    return Preconditions.checkNotNullFromProvides(callComponent.provideFragmentActivity(activity));
  }
}
