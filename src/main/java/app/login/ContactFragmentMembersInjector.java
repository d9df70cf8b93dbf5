/*
 * Sets four fields of a LoginFragment through static methods, one per dependency: a contact action
 * router, Google and Microsoft login handlers, and user storage. The interface method
 * injectMembers only throws UnsupportedOperationException, so these static methods are how this
 * class fills the fields.
 */
package app.login;

import app.context.di.UserStorage;

import app.dialer.ContactActionRouter;

import app.login2.GoogleLoginHandler;

import app.login2.MicrosoftLoginHandler;

import dagger.MembersInjector;

public final class ContactFragmentMembersInjector implements MembersInjector<LoginFragment> {
    @Override
    public void injectMembers(LoginFragment instance) {
        throw new UnsupportedOperationException();
    }

  public static void injectFirst(LoginFragment loginFragment, ContactActionRouter first) {
    loginFragment.activityNavigation = first;
  }

  public static void injectSecond(LoginFragment loginFragment, GoogleLoginHandler second) {
    loginFragment.googleDelegate = second;
  }

  public static void injectThird(LoginFragment loginFragment, MicrosoftLoginHandler third) {
    loginFragment.microsoftDelegate = third;
  }

  public static void injectFourth(LoginFragment loginFragment, UserStorage fourth) {
    loginFragment.analytics = fourth;
  }
}
