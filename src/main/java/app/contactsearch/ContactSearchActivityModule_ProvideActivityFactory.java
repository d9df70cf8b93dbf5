/*
 * Converts the ContactSearchActivity into a FragmentActivity via
 * ActivityConverter.toFragmentActivity and throws a NullPointerException if the conversion yields
 * null.
 */
package app.contactsearch;

import ai.sync.calls.activity.search.contact.ContactSearchActivity;

import androidx.fragment.app.FragmentActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ContactSearchActivityModule_ProvideActivityFactory implements Factory<FragmentActivity> {
  public static FragmentActivity provideActivity(ActivityConverter activityConverter,
      ContactSearchActivity activity) {
    return Preconditions.checkNotNullFromProvides(activityConverter.toFragmentActivity(activity));
  }
}
