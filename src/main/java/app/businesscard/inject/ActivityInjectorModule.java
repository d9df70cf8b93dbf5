package app.businesscard.inject;

import ai.sync.calls.businesscard.feature.preview.BusinessCardPreviewActivity;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class ActivityInjectorModule implements Factory<BusinessCardPreviewActivity.BusinessCardPreviewArgs> {

  /**
   * The args are taken from the given activity, and the result passes
   * Preconditions.checkNotNull before it is returned.
   */
  public static BusinessCardPreviewActivity.BusinessCardPreviewArgs provideInjector(
      BusinessCardPreviewFactory instance, BusinessCardPreviewActivity activity) {
    return Preconditions.checkNotNull(instance.extractPreviewArgs(activity));
  }

}
