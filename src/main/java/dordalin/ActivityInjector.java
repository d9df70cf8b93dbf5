/*
 * Declares the dagger.android injector, and its factory type, for ContactSearchViewModel
 * instances.
 */
package dordalin;

import dagger.android.AndroidInjector;

import ui.search.ContactSearchViewModel;

public interface ActivityInjector extends AndroidInjector<ContactSearchViewModel> {
  interface ActivityInjectorBuilder extends AndroidInjector.Factory<ContactSearchViewModel> {
  }
}
