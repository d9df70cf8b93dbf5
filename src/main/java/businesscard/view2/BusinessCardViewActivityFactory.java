/*
 * Extracts BusinessCardViewArgs from a BusinessCardViewActivity through
 * BusinessCardViewModule.extractArgs. The factory keeps the module instance and an activity
 * provider; get() resolves the activity and delegates to the static provideActivity, which throws
 * a NullPointerException when extractArgs returns null.
 */
package businesscard.view2;

import ai.sync.calls.businesscard.feature.view.BusinessCardViewActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BusinessCardViewActivityFactory implements Factory<BusinessCardViewActivity.BusinessCardViewArgs> {
  private final BusinessCardViewModule module;

  private final javax.inject.Provider<BusinessCardViewActivity> activityProvider;

  public BusinessCardViewActivityFactory(BusinessCardViewModule module,
                               javax.inject.Provider<BusinessCardViewActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  public static BusinessCardViewActivityFactory create(BusinessCardViewModule module,
      javax.inject.Provider<BusinessCardViewActivity> activityProvider) {
    return new BusinessCardViewActivityFactory(module, activityProvider);
  }

  public static BusinessCardViewActivity.BusinessCardViewArgs provideActivity(
      BusinessCardViewModule instance, BusinessCardViewActivity activity) {
    return Preconditions.checkNotNullFromProvides(instance.extractArgs(activity));
  }

  /**
   * Each call fetches the activity again and re-runs extractArgs, so this factory caches no args
   * object.
   */
  @Override
  public BusinessCardViewActivity.BusinessCardViewArgs get() {
    return provideActivity(module, activityProvider.get());
  }
}
