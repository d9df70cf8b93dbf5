/*
 * Dagger-android injector contract for EditBusinessCardActivity, with a nested factory type a
 * component binds to build the injector.
 */
package app.aftercall2;

import ai.sync.calls.businesscard.feature.edit.EditBusinessCardActivity;

import dagger.android.AndroidInjector;

public interface EditBusinessCardActivityInjector extends AndroidInjector<EditBusinessCardActivity>
{

    interface Builder extends AndroidInjector.Factory<EditBusinessCardActivity>
    {
    }
}
