package app.calls.di;

import app.inject.presenter.TabBadgeCounter;

import pp.d_2;

/**
 * Builds ChooseTabUseCase from a TabBadgeCounter, returning a new instance on each get().
 */
public final class ContentFactory implements d_2<ChooseTabUseCase> {
  private final bq.a_2<TabBadgeCounter> tabBadgeCounterProvider;

  public ContentFactory(bq.a_2<TabBadgeCounter> tabBadgeCounterProvider) {
    this.tabBadgeCounterProvider = tabBadgeCounterProvider;
  }

  public static ContentFactory create(bq.a_2<TabBadgeCounter> tabBadgeCounterProvider) {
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
