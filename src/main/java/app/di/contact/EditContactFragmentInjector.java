/*
 * Declares the Dagger Android injector for EditFullContactFragment, with a nested Builder as its
 * AndroidInjector.Factory.
 */
package app.di.contact;

import app.settings.EditFullContactFragment;

import dagger.android.AndroidInjector;

public interface EditContactFragmentInjector extends AndroidInjector<EditFullContactFragment> {

    interface Builder extends AndroidInjector.Factory<EditFullContactFragment> {
    }
}
