/*
 * Resolves the FragmentActivity for a PersonalNotesFragment through the module's getActivity,
 * throwing rather than returning null.
 */
package app.di.ui;

import androidx.fragment.app.FragmentActivity;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public abstract class FragmentActivityProvider implements Factory<FragmentActivity> {
  public static FragmentActivity provideActivity(PersonalNotesViewModelFactory module, PersonalNotesFragment fragment) {
    return Preconditions.checkNotNullFromProvides(module.getActivity(fragment));
  }
}
