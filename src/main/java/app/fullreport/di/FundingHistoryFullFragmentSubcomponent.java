/*
 * Declares an AndroidInjector for FundingHistoryFullFragment, with a nested Builder that is the
 * AndroidInjector.Factory for that fragment type.
 */
package app.fullreport.di;

import ai.sync.fullreport.common.ui.funding_history_full.FundingHistoryFullFragment;

import dagger.android.AndroidInjector;

public interface FundingHistoryFullFragmentSubcomponent extends AndroidInjector<FundingHistoryFullFragment> {
  interface Builder extends AndroidInjector.Factory<FundingHistoryFullFragment> {
  }
}
