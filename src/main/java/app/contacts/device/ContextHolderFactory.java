/*
 * Builds a GetAllGroupsUseCase from an Android Context, resolving the Context provider each time
 * get runs and constructing a fresh use case.
 */
package app.contacts.device;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContextHolderFactory implements Factory<GetAllGroupsUseCase> {
  private final Provider<Context> contextProvider;

  public ContextHolderFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GetAllGroupsUseCase get() {
    return newInstance(contextProvider.get());
  }

  public static ContextHolderFactory create(Provider<Context> contextProvider) {
    return new ContextHolderFactory(contextProvider);
  }

  /**
   * Used when a Context is already in hand, with no provider involved.
   */
  public static GetAllGroupsUseCase newInstance(Context context) {
    return new GetAllGroupsUseCase(context);
  }
}
