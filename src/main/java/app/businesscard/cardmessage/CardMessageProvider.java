/*
 * Supplies BusinessCardMessageFragment.Args for Dagger by asking CardMessageViewModelFactory to
 * extract them from a CardMessageActivity. The instance method get resolves the activity from its
 * Provider on each call, while the static provideCardMessage does the same work with values
 * already in hand.
 */
package app.businesscard.cardmessage;

import ai.sync.calls.businesscard.feature.cardmessage.CardMessageActivity;

import app.factory.provide.BusinessCardMessageFragment;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CardMessageProvider implements Factory<BusinessCardMessageFragment.Args> {
  private final CardMessageViewModelFactory builderFactory;

  private final Provider<CardMessageActivity> activityProvider;

  public CardMessageProvider(CardMessageViewModelFactory builderFactory,
      Provider<CardMessageActivity> activityProvider) {
    this.builderFactory = builderFactory;
    this.activityProvider = activityProvider;
  }

  public static CardMessageProvider create(CardMessageViewModelFactory builderFactory,
      Provider<CardMessageActivity> activityProvider) {
    return new CardMessageProvider(builderFactory, activityProvider);
  }

  public static BusinessCardMessageFragment.Args provideCardMessage(
      CardMessageViewModelFactory builderFactory, CardMessageActivity activity) {
    // checkNotNullFromProvides throws a NullPointerException when extractMessageId returns null,
    // so callers of this binding never receive null Args.
    return Preconditions.checkNotNullFromProvides(builderFactory.extractMessageId(activity));
  }

  @Override
  public BusinessCardMessageFragment.Args get() {
    // The activity is looked up at request time, not when the provider is constructed, so it must
    // be available in the graph whenever Args are first needed.
    return provideCardMessage(builderFactory, activityProvider.get());
  }
}
