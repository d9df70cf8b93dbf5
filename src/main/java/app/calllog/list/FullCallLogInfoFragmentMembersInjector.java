/*
 * Sets the adapter field of a FullCallLogInfoFragment directly from an injected DiffListAdapter,
 * through one static helper.
 */
package app.calllog.list;

import ai.sync.calls.calls.info.log.full.FullCallLogInfoFragment;

import dagger.MembersInjector;

import adapter.diff.DiffListAdapter;

public abstract class FullCallLogInfoFragmentMembersInjector implements MembersInjector<FullCallLogInfoFragment> {
  public static void injectAdapter(FullCallLogInfoFragment instance, DiffListAdapter adapter) {
    // Direct assignment across packages means the fragment's adapter field must be visible from
    // here; changing its access breaks this line.
    instance.adapter = adapter;
  }
}
