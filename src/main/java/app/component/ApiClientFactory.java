package app.component;

import app.message2.MessageActions;
import app.message2.MessageDialogs;
import bq.a_2;
import pp.d_2;
import pp.f_2;

/**
 * Supplies MessageActions through FragmentModule.provideNavigation, built from MessageDialogs.
 */
public final class ApiClientFactory
  implements d_2<MessageActions>
{
  private final FragmentModule module;
  private final a_2<MessageDialogs> provider;
  
  public ApiClientFactory(FragmentModule module, a_2<MessageDialogs> provider)
  {
    this.module = module;
    this.provider = provider;
  }
  
  public static ApiClientFactory create(FragmentModule module, a_2<MessageDialogs> provider)
  {
    return new ApiClientFactory(module, provider);
  }
  
  public static MessageActions createApiClient(FragmentModule module, MessageDialogs messageDialogs)
  {
    return f_2.f(module.provideNavigation(messageDialogs));
  }
  
  @Override
  public MessageActions get()
  {
    // Resolves MessageDialogs on every call and runs it through the module again.
    return createApiClient(module, provider.get());
  }
}
