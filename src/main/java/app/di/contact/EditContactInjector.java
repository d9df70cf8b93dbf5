/*
 * Declares the Dagger Android injector for CreateContactFragment, with a nested Builder as its
 * AndroidInjector.Factory.
 */
package app.di.contact;

import app.createcontact.CreateContactFragment;

import dagger.android.AndroidInjector;

public interface EditContactInjector  extends AndroidInjector<CreateContactFragment> {

    interface Builder extends AndroidInjector.Factory<CreateContactFragment> {
    }
}
