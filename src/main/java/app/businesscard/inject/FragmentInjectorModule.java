package app.businesscard.inject;

import ai.sync.calls.businesscard.feature.preview.BusinessCardPreviewFragment;

import app.core.providers.PreviewResultListener;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class FragmentInjectorModule implements Factory<PreviewResultListener> {

  /**
   * The listener is built from the given fragment through providePresenter, and the result passes
   * Preconditions.checkNotNull.
   */
  public static PreviewResultListener provideFragmentInjector(
      BusinessCardPreviewFactory instance, BusinessCardPreviewFragment fragment) {
    return Preconditions.checkNotNull(instance.providePresenter(fragment));
  }

}
