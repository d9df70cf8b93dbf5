/*
 * Supplies a FragmentActivity by asking the held TagSearchHost to view the held TagSearchActivity
 * as one. Both objects are fixed at construction, so every get() call repeats the same conversion.
 */
package dordalin;

import ai.sync.calls.activity.search.tag.TagSearchActivity;

import androidx.fragment.app.FragmentActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TagSearchActivityProvider implements Factory<FragmentActivity> {
  @Override
  public FragmentActivity get() {
    return provideActivity(instance, activity);
  }

  public static FragmentActivity provideActivity(TagSearchHost instance,
      TagSearchActivity activity) {
    // checkNotNullFromProvides throws if asFragmentActivity returns null, so get() never returns
    // null.
    return Preconditions.checkNotNullFromProvides(instance.asFragmentActivity(activity));
  }

  private final TagSearchHost instance;

  private final TagSearchActivity activity;

  private TagSearchActivityProvider(TagSearchHost instance, TagSearchActivity activity) {
    this.instance = instance;
    this.activity = activity;
  }
}
