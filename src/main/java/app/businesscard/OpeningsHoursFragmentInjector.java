/*
 * Static setters that Dagger members injection calls to put an OpeningHoursPresenter and a
 * WorkingHoursListener straight into fields of an OpeningsHoursFragment, each replacing any
 * earlier value.
 */
package app.businesscard;

import ai.sync.calls.businesscard.feature.openinghours.OpeningsHoursFragment;

import dagger.MembersInjector;

public abstract class OpeningsHoursFragmentInjector implements MembersInjector<OpeningsHoursFragment> {

    public static void injectPresenterFactory(OpeningsHoursFragment instance, OpeningHoursPresenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectRouter(OpeningsHoursFragment instance, WorkingHoursListener router) {
        instance.router = router;
    }
}
