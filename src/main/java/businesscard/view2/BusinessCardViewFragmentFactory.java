/*
 * Asks BusinessCardViewModule.createPresenter for a BusinessCardRouter tied to the given fragment,
 * throwing a NullPointerException if it returns null.
 */
package businesscard.view2;

import ai.sync.calls.businesscard.feature.view.BusinessCardViewFragment;

import businesscard.view.BusinessCardRouter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class BusinessCardViewFragmentFactory implements Factory<BusinessCardRouter> {
  public static BusinessCardRouter provideFragment(BusinessCardViewModule instance,
      BusinessCardViewFragment fragment) {
    return Preconditions.checkNotNullFromProvides(instance.createPresenter(fragment));
  }
}
