/*
 * Dagger AndroidInjector for BusinessCardViewFragment; its nested Builder is the factory Dagger
 * uses to create it.
 */
package businesscard.view2;

import ai.sync.calls.businesscard.feature.view.BusinessCardViewFragment;

public interface BusinessCardViewFragmentSubcomponent extends dagger.android.AndroidInjector<BusinessCardViewFragment> {
  interface Builder extends dagger.android.AndroidInjector.Factory<BusinessCardViewFragment> {}
}
