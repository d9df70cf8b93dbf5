package app.contactsearch;

import ai.sync.calls.activity.search.contact.ContactSearchActivity;

import androidx.fragment.app.FragmentActivity;

import pp.d_2;
import pp.f_2;

public final class ContactSearchActivityModule_ProvideActivityFactory implements d_2<FragmentActivity> {
  /**
   * Holds no state; every call converts the activity passed in rather than reusing an earlier
   * result.
   */
  public static FragmentActivity provideActivity(ActivityConverter activityConverter,
      ContactSearchActivity activity) {
    return f_2.f(activityConverter.toFragmentActivity(activity));
  }
}
