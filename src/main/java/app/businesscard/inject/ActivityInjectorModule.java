package app.businesscard.inject;

import ai.sync.calls.businesscard.feature.preview.BusinessCardPreviewActivity;

import inject.ComponentBuilder;
import inject.Factory;

public final class ActivityInjectorModule implements Factory<BusinessCardPreviewActivity.BusinessCardPreviewArgs> {

  /**
   * The args are taken from the given activity, and the result passes
   * ComponentBuilder.checkNotNull before it is returned.
   */
  public static BusinessCardPreviewActivity.BusinessCardPreviewArgs provideInjector(
      BusinessCardPreviewFactory instance, BusinessCardPreviewActivity activity) {
    return ComponentBuilder.checkNotNull(instance.extractPreviewArgs(activity));
  }

}
