/*
 * Builds a CalendarActionHandler from eight dependencies: an Android context, a calendar command
 * manager, call permissions, a contact store, a Gson instance, an event sink, a phone formatter
 * and an SMS delivery status observer. create captures the eight providers. get resolves them in
 * declaration order and forwards the values to newInstance, which calls the constructor in that
 * same order.
 */
package app.sms.messages;

import ai.sync.calls.sms.calendar.CalendarActionHandler;
import ai.sync.calls.sms.calendar.CalendarCommandManager;

import android.content.Context;

import analytics.EventSink;

import app.contacts.lookup.ContactStore;

import app.sms.status.SmsDeliveryStatusObserver;

import app.util2.PhoneFormatter;

import javax.inject.Provider;

import com.google.gson.Gson;

import permission.CallPermissions;

import dagger.internal.Factory;

public final class CalendarActionHandlerFactory implements Factory<CalendarActionHandler> {
  private final Provider<Context> context;

  private final Provider<CalendarCommandManager> commandManager;

  private final Provider<CallPermissions> calendarRepository;

  private final Provider<ContactStore> syncRepository;

  private final Provider<Gson> gson;

  private final Provider<EventSink> analytics;

  private final Provider<PhoneFormatter> preferences;

  private final Provider<SmsDeliveryStatusObserver> eventBus;

  public CalendarActionHandlerFactory(Provider<Context> context,
      Provider<CalendarCommandManager> commandManager,
      Provider<CallPermissions> calendarRepository,
      Provider<ContactStore> syncRepository, Provider<Gson> gson, Provider<EventSink> analytics,
      Provider<PhoneFormatter> preferences, Provider<SmsDeliveryStatusObserver> eventBus) {
    this.context = context;
    this.commandManager = commandManager;
    this.calendarRepository = calendarRepository;
    this.syncRepository = syncRepository;
    this.gson = gson;
    this.analytics = analytics;
    this.preferences = preferences;
    this.eventBus = eventBus;
  }

  public static CalendarActionHandlerFactory create(Provider<Context> context,
      Provider<CalendarCommandManager> commandManager,
      Provider<CallPermissions> calendarRepository,
      Provider<ContactStore> syncRepository, Provider<Gson> gson, Provider<EventSink> analytics,
      Provider<PhoneFormatter> preferences, Provider<SmsDeliveryStatusObserver> eventBus) {
    return new CalendarActionHandlerFactory(context, commandManager, calendarRepository,
        syncRepository, gson, analytics, preferences, eventBus);
  }

  public static CalendarActionHandler newInstance(Context context,
      CalendarCommandManager commandManager, CallPermissions calendarRepository,
      ContactStore syncRepository, Gson gson, EventSink analytics, PhoneFormatter preferences,
      SmsDeliveryStatusObserver eventBus) {
    // The parameter order here fixes what the constructor receives. All eight types differ, so any
    // misordering shows up as a compile error rather than as the wrong object in the wrong slot.
    return new CalendarActionHandler(context, commandManager, calendarRepository, syncRepository, gson, analytics, preferences, eventBus);
  }

  @Override
  public CalendarActionHandler get() {
    // Every call resolves all eight providers, left to right as Java evaluates arguments, and
    // yields a new handler. If any provider throws, no handler is built.
    return newInstance(context.get(), commandManager.get(), calendarRepository.get(), syncRepository.get(), gson.get(), analytics.get(), preferences.get(), eventBus.get());
  }
}
