/*
 * Declares a binding from PersonDetailsFragmentSubcomponent.Factory to AndroidInjector.Factory, so
 * that dagger.android can create that subcomponent and call its inject(Object) on an instance.
 */
package ai.sync.fullreport.common.di;

import dagger.android.AndroidInjector;

public abstract class FullReportExampleModule_BindPersonDetailsFragment {
  private FullReportExampleModule_BindPersonDetailsFragment() {
  }

  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      PersonDetailsFragmentSubcomponent.Factory builder);

  public interface PersonDetailsFragmentSubcomponent extends AndroidInjector {
    @Override
    void inject(Object instance);

    interface Factory extends AndroidInjector.Factory {
      @Override
      AndroidInjector create(Object instance);
    }
  }
}
