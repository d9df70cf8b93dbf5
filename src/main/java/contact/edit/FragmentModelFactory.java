/*
 * Adapts a ContactInfoViewModel into a ContactForm through module.asEditContactView, and throws if
 * the module returns null.
 */
package contact.edit;

import app.settings.ContactForm;
import contact.create.ContactInfoViewModel;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class FragmentModelFactory implements Factory<ContactForm> {
  public static ContactForm provideModel(EditContactModule module, ContactInfoViewModel viewModel) {
    return Preconditions.checkNotNullFromProvides(module.asEditContactView(viewModel));
  }
}
