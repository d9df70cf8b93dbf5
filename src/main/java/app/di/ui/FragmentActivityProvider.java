package app.di.ui;

import androidx.fragment.app.FragmentActivity;

import inject.internal.Factory;

import inject.internal.Preconditions;

public final class FragmentActivityProvider implements Factory<FragmentActivity> {
  /**
   * A null module throws NullPointerException when getActivity is called on it.
   */
  public static FragmentActivity provideActivity(PersonalNotesViewModelFactory module, PersonalNotesFragment fragment) {
    return Preconditions.f(module.getActivity(fragment));
  }
}
