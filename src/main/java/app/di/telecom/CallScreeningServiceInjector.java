/*
 * Static setters that Dagger members injection calls to fill five fields of a
 * CallsAiCallScreeningService. Each one writes its argument straight into one field and replaces
 * any earlier value. Each method fills this field: injectConfig sets notificationHelper,
 * injectCallRepository sets contactRepository, injectPreferences sets callStateStore, injectLogger
 * sets phoneFormatter, and injectContactsHelper sets workspacePreferences.
 */
package app.di.telecom;

import ai.sync.calls.callinterceptor.callscreeningservice.CallsAiCallScreeningService;

import app.calls2.CallStateStore;
import app.contacts.dao.ContactRepository;
import app.inject.services.BlockNotificationHelper;
import app.util2.PhoneFormatter;
import app.workspace2.WorkspacePreferences;

import dagger.MembersInjector;

public abstract class CallScreeningServiceInjector implements MembersInjector<CallsAiCallScreeningService> {

    public static void injectConfig(CallsAiCallScreeningService instance, BlockNotificationHelper notificationHelper) {
        instance.notificationHelper = notificationHelper;
    }

    public static void injectCallRepository(CallsAiCallScreeningService instance, ContactRepository contactRepository) {
        instance.contactRepository = contactRepository;
    }

    public static void injectPreferences(CallsAiCallScreeningService instance, CallStateStore callStateStore) {
        instance.callStateStore = callStateStore;
    }

    public static void injectLogger(CallsAiCallScreeningService instance, PhoneFormatter phoneFormatter) {
        instance.phoneFormatter = phoneFormatter;
    }

    public static void injectContactsHelper(CallsAiCallScreeningService instance, WorkspacePreferences workspacePreferences) {
        instance.workspacePreferences = workspacePreferences;
    }
}
