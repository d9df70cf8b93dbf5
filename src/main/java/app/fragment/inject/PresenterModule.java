/*
 * Static Dagger provider that turns a ContactInfoListContract into the SendSmsListener binding
 * through ContactFormModule.toFormViewModel, and rejects a null result with NullPointerException.
 */
package app.fragment.inject;

import app.contact.list.SendSmsListener;
import app.di.members.ContactInfoListContract;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class PresenterModule implements Factory<SendSmsListener> {

  public static SendSmsListener providePresenter(ContactFormModule instance, ContactInfoListContract viewModel) {
    return Preconditions.checkNotNull(instance.toFormViewModel(viewModel));
  }

}
