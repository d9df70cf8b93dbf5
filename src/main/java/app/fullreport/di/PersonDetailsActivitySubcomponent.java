/*
 * Declares an AndroidInjector for PersonDetailsActivity, with a nested Builder that acts as its
 * AndroidInjector.Factory.
 */
package app.fullreport.di;

import ai.sync.fullreport.person_details.PersonDetailsActivity;

import dagger.android.AndroidInjector;

public interface PersonDetailsActivitySubcomponent extends AndroidInjector<PersonDetailsActivity> {
  interface Builder extends AndroidInjector.Factory<PersonDetailsActivity> {
  }
}
