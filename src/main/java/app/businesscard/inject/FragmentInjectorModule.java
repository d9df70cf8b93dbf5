package app.businesscard.inject;

import ai.sync.calls.businesscard.feature.preview.BusinessCardPreviewFragment;

import app.core.providers.PreviewResultListener;

import inject.ComponentBuilder;
import inject.Factory;

public final class FragmentInjectorModule implements Factory<PreviewResultListener> {

  /**
   * The listener is built from the given fragment through providePresenter, and the result passes
   * ComponentBuilder.checkNotNull.
   */
  public static PreviewResultListener provideFragmentInjector(
      BusinessCardPreviewFactory instance, BusinessCardPreviewFragment fragment) {
    return ComponentBuilder.checkNotNull(instance.providePresenter(fragment));
  }

}
