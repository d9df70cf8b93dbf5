/*
 * Dagger Android subcomponent that injects a BusinessCardPreviewFragment; its nested Factory
 * creates the injector for a given fragment instance.
 */
package app.businesscard.inject;

import ai.sync.calls.businesscard.feature.preview.BusinessCardPreviewFragment;

import dagger.android.AndroidInjector;

public interface BusinessCardPreviewFragmentSubcomponent
    extends AndroidInjector<BusinessCardPreviewFragment> {

  interface Factory extends AndroidInjector.Factory<BusinessCardPreviewFragment> {}
}
