/*
 * Sets a PersonalNotesFragment's activityNavigation field, which must be non-private, to the given
 * ContactActionRouter.
 */
package app.di.ui;

import app.dialer.ContactActionRouter;

import dagger.MembersInjector;

public abstract class FragmentMembersInjector implements MembersInjector<PersonalNotesFragment>{

  public static void injectService(PersonalNotesFragment instance, ContactActionRouter service) {
    instance.activityNavigation = service;
  }


}
