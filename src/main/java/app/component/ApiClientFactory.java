/*
 * Dagger factory that turns a MessageDialogs instance into MessageActions through
 * FragmentModule.provideNavigation, resolving MessageDialogs anew on every get() call.
 */
package app.component;

import app.message2.MessageActions;
import app.message2.MessageDialogs;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiClientFactory
  implements Factory<MessageActions>
{
  private final FragmentModule module;
  private final Provider<MessageDialogs> provider;
  
  public ApiClientFactory(FragmentModule module, Provider<MessageDialogs> provider)
  {
    this.module = module;
    this.provider = provider;
  }
  
  public static ApiClientFactory create(FragmentModule module, Provider<MessageDialogs> provider)
  {
    return new ApiClientFactory(module, provider);
  }
  
  public static MessageActions createApiClient(FragmentModule module, MessageDialogs messageDialogs)
  {
    // checkNotNullFromProvides makes a null return from provideNavigation fail with
    // NullPointerException instead of reaching the injection site.
    return Preconditions.checkNotNullFromProvides(module.provideNavigation(messageDialogs));
  }
  
  @Override
  public MessageActions get()
  {
    return createApiClient(module, provider.get());
  }
}
