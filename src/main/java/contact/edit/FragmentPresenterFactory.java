/*
 * Derives CreateContactArgs from a Fragment through EditContactModule.getContactPhoneNumber. The
 * factory keeps one module and a Fragment provider. Every get resolves the fragment again and
 * recomputes the args, which are returned without a null check.
 */
package contact.edit;

import androidx.fragment.app.Fragment;

import contact.create.CreateContactArgs;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class FragmentPresenterFactory implements Factory<CreateContactArgs> {
  private final Provider<Fragment> fragmentProvider;

  private final EditContactModule module;

  public FragmentPresenterFactory(EditContactModule module, Provider<Fragment> fragmentProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
  }

  public static CreateContactArgs providePresenter(EditContactModule instance, Fragment fragment) {
    return instance.getContactPhoneNumber(fragment);
  }

  @Override
  public CreateContactArgs get() {
    // Because this resolves the provider on each call, two gets can see different fragments if the
    // provider is unscoped.
    return providePresenter(module, fragmentProvider.get());
  }

  public static FragmentPresenterFactory create(EditContactModule module,
      Provider<Fragment> fragmentProvider) {
    return new FragmentPresenterFactory(module, fragmentProvider);
  }
}
