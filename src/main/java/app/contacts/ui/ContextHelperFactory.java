/*
 * Dagger factory that builds a ContactListMapper from a Context, a LetterFirstComparator and a
 * PermissionChecker. get resolves the three providers and hands them to newInstance, which calls
 * the mapper's constructor.
 */
package app.contacts.ui;

import android.content.Context;

import app.di3.LetterFirstComparator;

import javax.inject.Provider;

import permission.PermissionChecker;

import dagger.internal.Factory;

public final class ContextHelperFactory implements Factory<ContactListMapper> {
  private final Provider<Context> context;

  private final Provider<LetterFirstComparator> letterFirstComparator;

  private final Provider<PermissionChecker> permissionChecker;

  public ContextHelperFactory(Provider<Context> context,
      Provider<LetterFirstComparator> letterFirstComparator,
      Provider<PermissionChecker> permissionChecker) {
    this.context = context;
    this.letterFirstComparator = letterFirstComparator;
    this.permissionChecker = permissionChecker;
  }

  public static ContextHelperFactory create(Provider<Context> context,
      Provider<LetterFirstComparator> letterFirstComparator,
      Provider<PermissionChecker> permissionChecker) {
    return new ContextHelperFactory(context, letterFirstComparator, permissionChecker);
  }

  /**
   * Usable directly when the three dependencies are already in hand, with no providers involved.
   */
  public static ContactListMapper newInstance(Context context,
      LetterFirstComparator letterFirstComparator, PermissionChecker permissionChecker) {
    return new ContactListMapper(context, letterFirstComparator, permissionChecker);
  }

  @Override
  public ContactListMapper get() {
    // Resolves the providers in argument order on every call, so each get returns a newly
    // constructed mapper.
    return newInstance(context.get(), letterFirstComparator.get(), permissionChecker.get());
  }
}
