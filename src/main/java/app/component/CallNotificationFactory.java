/*
 * Dagger factory that supplies a TagChangeSource by resolving a TagChangeHolder and passing it to
 * AfterCallModule.provideMessageListener. Nothing is cached, so each get() call invokes the module
 * again.
 */
package app.component;

import app.di.factory.TagChangeHolder;
import app.di.factory.TagChangeSource;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CallNotificationFactory
  implements Factory<TagChangeSource>
{
  private final AfterCallModule module;
  private final Provider<TagChangeHolder> provider;
  
  public CallNotificationFactory(AfterCallModule module, Provider<TagChangeHolder> provider)
  {
    this.module = module;
    this.provider = provider;
  }
  
  public static CallNotificationFactory create(AfterCallModule module, Provider<TagChangeHolder> provider)
  {
    return new CallNotificationFactory(module, provider);
  }
  
  public static TagChangeSource createCallNotification(AfterCallModule module, TagChangeHolder tagChangeHolder)
  {
    // A null from provideMessageListener causes a NullPointerException here instead of producing a
    // null TagChangeSource.
    return Preconditions.checkNotNullFromProvides(module.provideMessageListener(tagChangeHolder));
  }
  
  @Override
  public TagChangeSource get()
  {
    return createCallNotification(module, provider.get());
  }
}
