/*
 * Supplies CreateContactArgs by asking EditContactFragmentModule to derive them from a Fragment.
 * An instance holds the module and a Fragment provider, and get() delegates to the static provide,
 * which callers that already hold a fragment can use directly.
 */
package app.di.contact;

import androidx.fragment.app.Fragment;

import contact.create.CreateContactArgs;

public final class EditContactFragmentFactory implements dagger.internal.Factory<CreateContactArgs> {
    private final EditContactFragmentModule module;
    /**
     * Resolved only inside get(), not at construction, so each call asks the provider for the
     * fragment again.
     */
    private final javax.inject.Provider<Fragment> fragmentProvider;

    public EditContactFragmentFactory(EditContactFragmentModule module,
        javax.inject.Provider<Fragment> fragmentProvider) {
        this.module = module;
        this.fragmentProvider = fragmentProvider;
    }

    public static  EditContactFragmentFactory create(EditContactFragmentModule module,
        javax.inject.Provider<Fragment> fragmentProvider) {
        {
            return new EditContactFragmentFactory(module, fragmentProvider);
        }
    }

    /**
     * The module's result is returned as is, without going through dagger.internal.Preconditions.checkNotNullFromProvides like the other provide
     * methods here.
     */
    public static  CreateContactArgs provide(EditContactFragmentModule module,
        Fragment keypadFragment) {
        {
            return module.provideContactPhoneNumber(keypadFragment);
        }
    }

    @Override
    public  CreateContactArgs get() {
        {
            return EditContactFragmentFactory.provide(this.module, fragmentProvider.get());
        }
    }
}
