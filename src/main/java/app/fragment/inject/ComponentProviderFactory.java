/*
 * Dagger provider function that produces the contact form's DiffListAdapter. It forwards eight row
 * delegates (web address, mobile, address, email, event, landline, fax, label) to
 * ContactFormModule and rejects a null adapter.
 */
package app.fragment.inject;

import app.contact.list.AddressItemDelegate;
import app.contact.list.EmailItemDelegate;
import app.contact.list.EventItemDelegate;
import app.contact.list.FaxContactDelegate;
import app.contact.list.LabelItemDelegate;
import app.contact.list.LandLineContactDelegate;
import app.contact.list.MobileContactDelegate;
import app.contact.list.WebAddressContactDelegate;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import adapter.diff.DiffListAdapter;

/**
 * Abstract with only a static method, so it is never instantiated; the Factory type parameter
 * records which binding it supplies.
 */
public abstract class ComponentProviderFactory implements Factory<DiffListAdapter> {

  /**
   * The adapter comes from module.provideContactForm with all eight delegates passed on unchanged,
   * and the result passes Preconditions.checkNotNull, so adding a delegate means changing both
   * signatures.
   */
  public static DiffListAdapter provideComponent(ContactFormModule module,
      WebAddressContactDelegate webAddressContactDelegate,
      MobileContactDelegate mobileContactDelegate, AddressItemDelegate addressItemDelegate,
      EmailItemDelegate emailItemDelegate, EventItemDelegate eventItemDelegate,
      LandLineContactDelegate landLineContactDelegate, FaxContactDelegate faxContactDelegate,
      LabelItemDelegate labelItemDelegate) {
    // checkNotNull throws NullPointerException when the module returns null, so a missing adapter
    // fails during injection rather than at first use.
    return Preconditions.checkNotNull(module.provideContactForm(webAddressContactDelegate,
        mobileContactDelegate, addressItemDelegate, emailItemDelegate, eventItemDelegate,
        landLineContactDelegate, faxContactDelegate, labelItemDelegate));
  }

}
