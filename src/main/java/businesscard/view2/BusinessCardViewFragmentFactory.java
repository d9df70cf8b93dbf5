package businesscard.view2;

import ai.sync.calls.businesscard.feature.view.BusinessCardViewFragment;

import businesscard.view.BusinessCardRouter;

import pp.d_2;
import pp.f_2;

public final class BusinessCardViewFragmentFactory implements d_2<BusinessCardRouter> {
  /**
   * The router comes from the module's createPresenter for this fragment; no state is kept here.
   */
  public static BusinessCardRouter provideFragment(BusinessCardViewModule instance,
      BusinessCardViewFragment fragment) {
    return f_2.f(instance.createPresenter(fragment));
  }
}
