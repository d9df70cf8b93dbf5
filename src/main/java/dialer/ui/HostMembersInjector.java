/*
 * Two static setters assign a DiffListAdapter and a DialpadNavigation into DialerFragment fields,
 * which must be visible from this package. Either setter can run first.
 */
package dialer.ui;

import adapter.diff.DiffListAdapter;

import dagger.MembersInjector;

public abstract class HostMembersInjector implements MembersInjector<DialerFragment> {
    public static void injectAdapter(DialerFragment dialerFragment, DiffListAdapter diffListAdapter) {
        dialerFragment.adapter = diffListAdapter;
    }

    public static void injectNavigation(DialerFragment dialerFragment, DialpadNavigation dialpadNavigation) {
        dialerFragment.navigation = dialpadNavigation;
    }
}
