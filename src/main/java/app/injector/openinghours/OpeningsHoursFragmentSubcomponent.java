/*
 * Declares the Dagger Android injector for OpeningsHoursFragment, with a nested Builder that
 * serves as its AndroidInjector.Factory.
 */
package app.injector.openinghours;

import ai.sync.calls.businesscard.feature.openinghours.OpeningsHoursFragment;

public interface OpeningsHoursFragmentSubcomponent extends dagger.android.AndroidInjector<OpeningsHoursFragment> {
  interface Builder extends dagger.android.AndroidInjector.Factory<OpeningsHoursFragment> {
  }
}
