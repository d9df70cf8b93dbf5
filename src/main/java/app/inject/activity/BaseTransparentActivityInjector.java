/*
 * Does for BaseTransparentActivity what the BaseActivity injector does: static setters write the
 * DispatchingAndroidInjector into androidInjector and the FlowLogger into flowLogger.
 */
package app.inject.activity;

import ai.sync.base.ui.mvvm.FlowLogger;
import ai.sync.calls.common.presentation.BaseTransparentActivity;

import dagger.android.DispatchingAndroidInjector;

import dagger.MembersInjector;

public abstract class BaseTransparentActivityInjector implements MembersInjector<BaseTransparentActivity> {

    public static void injectAndroidInjector(BaseTransparentActivity barActivity, DispatchingAndroidInjector<Object> androidInjector) {
        barActivity.androidInjector = androidInjector;
    }

    /**
     * Repeated calls simply overwrite flowLogger, and the argument is stored without a null check.
     */
    public static void injectViewModelFactory(BaseTransparentActivity barActivity, FlowLogger flowLogger) {
        barActivity.flowLogger = flowLogger;
    }

}
