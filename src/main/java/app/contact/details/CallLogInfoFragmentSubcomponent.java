/*
 * Dagger Android injector for CallLogInfoFragment; the nested Builder is the factory that creates
 * it.
 */
package app.contact.details;

import dagger.android.AndroidInjector;

import app.di.fragment2.CallLogInfoFragment;

public interface CallLogInfoFragmentSubcomponent extends AndroidInjector<CallLogInfoFragment> {
    interface Builder extends AndroidInjector.Factory<CallLogInfoFragment> {}
}
