/*
 * Declares an AndroidInjector for OrganizationDetailsActivity, with a nested Builder interface
 * that serves as the AndroidInjector.Factory for that activity.
 */
package app.fullreport.di;

import ai.sync.fullreport.organization.organization_details.OrganizationDetailsActivity;

import dagger.android.AndroidInjector;

public interface OrganizationDetailsActivitySubcomponent extends AndroidInjector<OrganizationDetailsActivity> {
  interface Builder extends AndroidInjector.Factory<OrganizationDetailsActivity> {
  }
}
