/*
 * Declares a binding from OrganizationDetailsActivitySubcomponent.Factory to
 * AndroidInjector.Factory, so that dagger.android can create that subcomponent and call its
 * inject(Object) on an instance.
 */
package ai.sync.fullreport.common.di;

import dagger.android.AndroidInjector;

public abstract class FullReportExampleModule_BindOrganizationDetailsActivityy {
  private FullReportExampleModule_BindOrganizationDetailsActivityy() {
  }

  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      OrganizationDetailsActivitySubcomponent.Factory builder);

  public interface OrganizationDetailsActivitySubcomponent extends AndroidInjector {
    @Override
    void inject(Object instance);

    interface Factory extends AndroidInjector.Factory {
      @Override
      AndroidInjector create(Object instance);
    }
  }
}
