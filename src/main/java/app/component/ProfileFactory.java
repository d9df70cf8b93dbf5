package app.component;

import app.contact.actions.ContactActions;
import app.contact.actions.ContactActionsNavigator;
import bq.a_2;
import pp.d_2;
import pp.f_2;

/**
 * Supplies ContactActions through FragmentModule.provideJourneyNavigation, built from a
 * ContactActionsNavigator.
 */
public final class ProfileFactory
  implements d_2<ContactActions>
{
  private final FragmentModule module;
  private final a_2<ContactActionsNavigator> provider;
  
  public ProfileFactory(FragmentModule module, a_2<ContactActionsNavigator> provider)
  {
    this.module = module;
    this.provider = provider;
  }
  
  public static ProfileFactory create(FragmentModule module, a_2<ContactActionsNavigator> provider)
  {
    return new ProfileFactory(module, provider);
  }
  
  public static ContactActions createProfile(FragmentModule module, ContactActionsNavigator navigator)
  {
    return f_2.f(module.provideJourneyNavigation(navigator));
  }
  
  @Override
  public ContactActions get()
  {
    // Resolves the navigator on every call and passes it to the module again.
    return createProfile(module, provider.get());
  }
}
