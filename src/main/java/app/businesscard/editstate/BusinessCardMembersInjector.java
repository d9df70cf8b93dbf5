/*
 * Static setters that assign an adapter, a navigation listener, an RxPermissions instance and an
 * image-request listener straight into fields of an EditBusinessCardFragment. Each setter writes
 * one field with no null check. The class is abstract and cannot be instantiated.
 */
package app.businesscard.editstate;

import adapter.diff.DiffListAdapter;

import dagger.MembersInjector;

import com.tbruyelle.rxpermissions2.RxPermissions;

public abstract class BusinessCardMembersInjector implements MembersInjector<EditBusinessCardFragment> {
    public static void injectAdapter(EditBusinessCardFragment fragment, DiffListAdapter adapter) {
        fragment.adapter = adapter;
    }

    public static void injectNavigation(EditBusinessCardFragment fragment, CardEditListener navigation) {
        fragment.navigation = navigation;
    }

    public static void injectRxPermissions(EditBusinessCardFragment fragment, RxPermissions rxPermissions) {
        fragment.rxPermissions = rxPermissions;
    }

    public static void injectTakeImageRequestListener(EditBusinessCardFragment fragment, EditBusinessCardFragment.TakeImageRequestListener takeImageRequestListener) {
        fragment.takeImageRequestListener = takeImageRequestListener;
    }
}
