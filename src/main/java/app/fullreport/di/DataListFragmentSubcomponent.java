/*
 * Declares an AndroidInjector for DataListFragment, with a nested Builder that serves as its
 * AndroidInjector.Factory.
 */
package app.fullreport.di;

import ai.sync.fullreport.common.ui.DataListFragment;

import dagger.android.AndroidInjector;

public interface DataListFragmentSubcomponent extends AndroidInjector<DataListFragment> {
  interface Builder extends AndroidInjector.Factory<DataListFragment> {
  }
}
