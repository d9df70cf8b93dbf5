/*
 * Supplies a CallListStore from CallComponentImpl.provideCallListStore, given the activity and a
 * CallViewModel Provider. The store is built inside that method, and a null result throws instead
 * of being returned.
 */
package alnetia;

import androidx.fragment.app.FragmentActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public abstract class SearchSuggestionModule implements Factory<CallListStore> {
  public static CallListStore provideSearchSuggestions(CallComponentImpl callComponent, FragmentActivity activity,
      Provider<CallViewModel> suggestionState) {
    return Preconditions.checkNotNullFromProvides(callComponent.provideCallListStore(activity, suggestionState));
  }
}
