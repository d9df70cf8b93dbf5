/*
 * Supplies the Fragment for a ContactDetailsFragment through ContactDetailsModule.provideFragment.
 * checkNotNullFromProvides throws rather than returning a null fragment.
 */
package app.contactdetails;

import ai.sync.calls.contact.ContactDetailsFragment;

import androidx.fragment.app.Fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ContactDetailsFragmentModule implements Factory<Fragment> {
  public static Fragment provideContactDetailsFragment(ContactDetailsModule module,
      ContactDetailsFragment contactDetailsFragment) {
    return Preconditions.checkNotNullFromProvides(module.provideFragment(contactDetailsFragment));
  }
}
