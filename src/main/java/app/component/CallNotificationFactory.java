package app.component;

import app.di.factory.TagChangeHolder;
import app.di.factory.TagChangeSource;
import bq.a_2;
import pp.d_2;
import pp.f_2;

/**
 * Supplies TagChangeSource, not a notification, through AfterCallModule.provideMessageListener
 * from a TagChangeHolder.
 */
public final class CallNotificationFactory
  implements d_2<TagChangeSource>
{
  private final AfterCallModule module;
  private final a_2<TagChangeHolder> provider;
  
  public CallNotificationFactory(AfterCallModule module, a_2<TagChangeHolder> provider)
  {
    this.module = module;
    this.provider = provider;
  }
  
  public static CallNotificationFactory create(AfterCallModule module, a_2<TagChangeHolder> provider)
  {
    return new CallNotificationFactory(module, provider);
  }
  
  public static TagChangeSource createCallNotification(AfterCallModule module, TagChangeHolder tagChangeHolder)
  {
    return f_2.f(module.provideMessageListener(tagChangeHolder));
  }
  
  @Override
  public TagChangeSource get()
  {
    // Resolves a TagChangeHolder on every call and passes it to the module again.
    return createCallNotification(module, provider.get());
  }
}
