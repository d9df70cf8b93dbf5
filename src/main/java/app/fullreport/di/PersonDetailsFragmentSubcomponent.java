/*
 * Declares an AndroidInjector for PersonDetailsFragment, with a nested Builder that acts as its
 * AndroidInjector.Factory.
 */
package app.fullreport.di;

import ai.sync.fullreport.person_details.PersonDetailsFragment;

import dagger.android.AndroidInjector;

public interface PersonDetailsFragmentSubcomponent extends AndroidInjector<PersonDetailsFragment> {
  interface Builder extends AndroidInjector.Factory<PersonDetailsFragment> {
  }
}
