/*
 * Static setters that assign a dependency straight into three UpdateNumbersWorker fields, one
 * setter per field.
 */
package app.businesscard5;

import ai.sync.calls.businesscard.domain.card.UpdateNumbersWorker;

import app.context.di.UserStorage;
import app.workspace2.WorkspaceState;

import dagger.MembersInjector;

public abstract class UpdateNumbersWorkerInjector implements MembersInjector<UpdateNumbersWorker> {
    public static void injectSettings(UpdateNumbersWorker updateNumbersWorker, BusinessCardNumberUpdater businessCardNumberUpdater) {
        // The BusinessCardNumberUpdater is stored in the worker's businessCardSaver field.
        updateNumbersWorker.businessCardSaver = businessCardNumberUpdater;
    }

    public static void injectRepository(UpdateNumbersWorker updateNumbersWorker, UserStorage dataRepository) {
        updateNumbersWorker.userStorage = dataRepository;
    }

    public static void injectScheduler(UpdateNumbersWorker updateNumbersWorker, WorkspaceState logger) {
        // The WorkspaceState argument lands in the workspaceState field.
        updateNumbersWorker.workspaceState = logger;
    }
}
