/*
 * Assigns a BaseActivity's injected fields through two static setters: one stores the
 * DispatchingAndroidInjector in androidInjector and the other stores the FlowLogger in flowLogger.
 * Each call replaces the field's previous value, and neither setter checks for null.
 */
package app.inject.activity;

import ai.sync.base.ui.mvvm.FlowLogger;
import ai.sync.calls.common.presentation.BaseActivity;

import dagger.android.DispatchingAndroidInjector;

import dagger.MembersInjector;

public abstract class BaseActivityInjector implements MembersInjector<BaseActivity> {

    public static void injectAndroidInjector(BaseActivity barActivity, DispatchingAndroidInjector<Object> androidInjector) {
        barActivity.androidInjector = androidInjector;
    }

    public static void injectViewModelFactory(BaseActivity barActivity, FlowLogger flowLogger) {
        barActivity.flowLogger = flowLogger;
    }

}
