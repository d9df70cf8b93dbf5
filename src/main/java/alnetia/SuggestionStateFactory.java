/*
 * Creates CallViewModel instances that need no dependencies. The factory is a single instance,
 * created lazily when create first touches the holder class, but every get or
 * provideSuggestionState call constructs a new CallViewModel.
 */
package alnetia;

import dagger.internal.Factory;

public final class SuggestionStateFactory implements Factory<CallViewModel> {
  public static CallViewModel provideSuggestionState() {
    return new CallViewModel();
  }

  public static SuggestionStateFactory create() {
    return SuggestionStateHolder.instance();
  }

  @Override
  public CallViewModel get() {
    return provideSuggestionState();
  }

  private static final class SuggestionStateHolder {
    private static final SuggestionStateFactory INSTANCE = new SuggestionStateFactory();

    static SuggestionStateFactory instance() {
      return INSTANCE;
    }
  }
}
