/*
 * Injects a Dialog's dependencies, using the injector held by the dialog's application object.
 */
package app.dialog3;

import android.app.Dialog;

import dagger.android.AndroidInjector;

import dagger.internal.Preconditions;

public final class DialogInjector {

	/**
	 * The dialog must implement ApplicationProvider, and its application() must implement
	 * DialogInjectorProvider; otherwise the casts throw ClassCastException.
	 */
	public static void injectDialog(final Dialog dialog) {
		Preconditions.checkNotNull(dialog, "dialog");

		// The dialog hands out the object that holds its injector.
		AndroidInjector<Dialog> injector = ((DialogInjectorProvider) ((ApplicationProvider) dialog).application()).dialogInjector();
		Preconditions.checkNotNull(injector, "%s.dialogInjector() returned null", ((ApplicationProvider) dialog).application().getClass());
		injector.inject(dialog);
	}
}
