/*
 * Static Dagger provider that exposes a ContactInfoListFragment as a plain Fragment through
 * ContactFormModule.toFragment, and throws NullPointerException on a null result.
 */
package app.fragment.inject;

import androidx.fragment.app.Fragment;

import app.di.members.ContactInfoListFragment;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class FragmentModule implements Factory<Fragment> {

  public static Fragment provideFragment(ContactFormModule instance, ContactInfoListFragment fragment) {
    return Preconditions.checkNotNull(instance.toFragment(fragment));
  }

}
