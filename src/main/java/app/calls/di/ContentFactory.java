/*
 * Creates a ChooseTabUseCase on each get call by reading a TabBadgeCounter from the stored
 * provider and passing it to newInstance, which calls the ChooseTabUseCase constructor. create and
 * the constructor only keep the provider.
 */
package app.calls.di;

import app.inject.presenter.TabBadgeCounter;

import dagger.internal.Factory;

public final class ContentFactory implements Factory<ChooseTabUseCase> {
  private final javax.inject.Provider<TabBadgeCounter> tabBadgeCounterProvider;

  public ContentFactory(javax.inject.Provider<TabBadgeCounter> tabBadgeCounterProvider) {
    this.tabBadgeCounterProvider = tabBadgeCounterProvider;
  }

  public static ContentFactory create(javax.inject.Provider<TabBadgeCounter> tabBadgeCounterProvider) {
    return new ContentFactory(tabBadgeCounterProvider);
  }

  public static ChooseTabUseCase newInstance(TabBadgeCounter tabBadgeCounter) {
    return new ChooseTabUseCase(tabBadgeCounter);
  }

  @Override
  public ChooseTabUseCase get() {
    return newInstance(tabBadgeCounterProvider.get());
  }
}
