/*
 * Declares an AndroidInjector for OrganizationDetailsFragment, with a nested Builder interface
 * that serves as the AndroidInjector.Factory for that fragment.
 */
package app.fullreport.di;

import ai.sync.fullreport.organization.organization_details.OrganizationDetailsFragment;

import dagger.android.AndroidInjector;

public interface OrganizationDetailsFragmentSubcomponent extends AndroidInjector<OrganizationDetailsFragment> {
  interface Builder extends AndroidInjector.Factory<OrganizationDetailsFragment> {
  }
}
