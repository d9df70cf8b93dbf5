/*
 * Builds a GroupsSyncUseCase from an Android Context and a GetAllGroupsUseCase. The factory keeps
 * a provider for each and resolves both on every get, while the static newInstance constructs the
 * use case from values already in hand.
 */
package app.contacts.device;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CombinedContextFactory implements Factory<GroupsSyncUseCase> {
  private final Provider<Context> contextProvider;

  private final Provider<GetAllGroupsUseCase> getAllGroupsUseCaseProvider;

  public CombinedContextFactory(Provider<Context> contextProvider,
      Provider<GetAllGroupsUseCase> getAllGroupsUseCaseProvider) {
    this.contextProvider = contextProvider;
    this.getAllGroupsUseCaseProvider = getAllGroupsUseCaseProvider;
  }

  @Override
  public GroupsSyncUseCase get() {
    // Both providers are resolved on every call, so each GroupsSyncUseCase gets whatever Context
    // and GetAllGroupsUseCase the providers hand out at that moment.
    return newInstance(contextProvider.get(), getAllGroupsUseCaseProvider.get());
  }

  public static CombinedContextFactory create(Provider<Context> contextProvider,
      Provider<GetAllGroupsUseCase> getAllGroupsUseCaseProvider) {
    return new CombinedContextFactory(contextProvider, getAllGroupsUseCaseProvider);
  }

  public static GroupsSyncUseCase newInstance(Context context, GetAllGroupsUseCase getAllGroupsUseCase) {
    return new GroupsSyncUseCase(context, getAllGroupsUseCase);
  }
}
