/*
 * Exposes the EditContactActivity as a FragmentActivity through EditContactModule.provideActivity,
 * and throws NullPointerException if the module returns null.
 */
package app.di.contact;

import ai.sync.calls.calls.info.contact.edit.EditContactActivity;

import androidx.fragment.app.FragmentActivity;

public abstract class FragmentActivityProvider implements dagger.internal.Factory<FragmentActivity> {


    public static FragmentActivity provide(EditContactModule module, EditContactActivity activity) {

            return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideActivity(activity));

    }
}
