/*
 * Declares a binding from FundingHistoryFullFragmentSubcomponent.Factory to
 * AndroidInjector.Factory, so that dagger.android can create that subcomponent and call its
 * inject(Object) on an instance.
 */
package ai.sync.fullreport.common.di;

import dagger.android.AndroidInjector;

public abstract class FullReportExampleModule_BindFundinfHIstoryFullFragment {
  private FullReportExampleModule_BindFundinfHIstoryFullFragment() {
  }

  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      FundingHistoryFullFragmentSubcomponent.Factory builder);

  public interface FundingHistoryFullFragmentSubcomponent extends AndroidInjector {
    @Override
    void inject(Object instance);

    interface Factory extends AndroidInjector.Factory {
      @Override
      AndroidInjector create(Object instance);
    }
  }
}
