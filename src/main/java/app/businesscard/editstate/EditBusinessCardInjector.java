/*
 * Static setters that write three fields of an EditBusinessCardActivity. injectPresenter stores an
 * AssistantMessageManager, injectRouter stores a LogoCacher, and injectAnalytics stores an
 * AppFlags. Each one is a plain field assignment with no null check.
 */
package app.businesscard.editstate;

import ai.sync.calls.businesscard.feature.edit.EditBusinessCardActivity;

import app.assistant.AssistantMessageManager;
import app.context.di.AppFlags;
import app.logo.LogoCacher;

import dagger.MembersInjector;

public abstract class EditBusinessCardInjector implements MembersInjector<EditBusinessCardActivity> {
    public static void injectPresenter(EditBusinessCardActivity activity, AssistantMessageManager assistantMessageManager) {
        activity.assistantMessageManager = assistantMessageManager;
    }

    public static void injectRouter(EditBusinessCardActivity activity, LogoCacher logoCacher) {
        activity.logoCacher = logoCacher;
    }

    public static void injectAnalytics(EditBusinessCardActivity activity, AppFlags appFlags) {
        activity.appFlags = appFlags;
    }
}
