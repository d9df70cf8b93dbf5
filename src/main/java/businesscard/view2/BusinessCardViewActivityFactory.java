package businesscard.view2;

import ai.sync.calls.businesscard.feature.view.BusinessCardViewActivity;

import pp.d_2;
import pp.f_2;

public final class BusinessCardViewActivityFactory implements d_2<BusinessCardViewActivity.BusinessCardViewArgs> {
  private final BusinessCardViewModule module;

  private final bq.a_2<BusinessCardViewActivity> activityProvider;

  public BusinessCardViewActivityFactory(BusinessCardViewModule module,
                               bq.a_2<BusinessCardViewActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  public static BusinessCardViewActivityFactory create(BusinessCardViewModule module,
      bq.a_2<BusinessCardViewActivity> activityProvider) {
    return new BusinessCardViewActivityFactory(module, activityProvider);
  }

  /**
   * Static, so args can be pulled from an activity without a factory instance; the module does the
   * extraction.
   */
  public static BusinessCardViewActivity.BusinessCardViewArgs provideActivity(
      BusinessCardViewModule instance, BusinessCardViewActivity activity) {
    return f_2.f(instance.extractArgs(activity));
  }

  /**
   * Reads the activity provider on every call, so the args come from whatever activity it returns
   * at that moment. The module is fixed once, at construction.
   */
  @Override
  public BusinessCardViewActivity.BusinessCardViewArgs get() {
    return provideActivity(module, activityProvider.get());
  }
}
