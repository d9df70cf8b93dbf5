/*
 * Declares the Dagger Android injector for BusinessCardMessageFragment, with a nested Builder
 * serving as its AndroidInjector.Factory.
 */
package app.businesscard.cardmessage;

import app.factory.provide.BusinessCardMessageFragment;

import dagger.android.AndroidInjector;

public interface CardMessageSubcomponent extends AndroidInjector<BusinessCardMessageFragment> {
  interface Builder extends AndroidInjector.Factory<BusinessCardMessageFragment> {}
}
